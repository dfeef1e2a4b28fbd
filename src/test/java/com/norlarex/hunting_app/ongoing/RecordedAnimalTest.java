/*
 * Posts two records to hunt 1's status: one from the device "second" by Jan, and one with the
 * app's own device id by Karel. After starting the hunt, it opens each record from its map marker.
 * The other hunter's record shows a read-only detail. The own record opens the edit form, whose
 * save and then delete are checked on the server. It ends by checking the defaults the two
 * screens' argument classes fill in from incomplete bundles.
 */
package com.norlarex.hunting_app.ongoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.ui.hunt.ongoing.HuntMarker;
import com.norlarex.hunting_app.ui.hunt.ongoing.OngoingHuntFragment;
import com.norlarex.hunting_app.ui.huntedAnimal.CreateEditHuntedAnimalFragment;
import com.norlarex.hunting_app.ui.huntedAnimal.CreateEditHuntedAnimalFragmentArgs;
import com.norlarex.hunting_app.ui.huntedAnimal.HuntedAnimalDetailFragment;
import com.norlarex.hunting_app.ui.huntedAnimal.HuntedAnimalDetailFragmentArgs;

import org.junit.Test;

/** J20: a recorded animal opens from its marker: read-only when another hunter recorded it, editable and deletable when it is one's own. */
public class RecordedAnimalTest extends OngoingTest {

    /**
     * Returns null while the map screen or map is absent, and otherwise the marker whose
     * HuntMarker tag carries the record id, so it works as a poll condition.
     */
    private Marker marker(long shotId) {
        if (!(screen() instanceof OngoingHuntFragment) || map() == null) return null;
        return map().getMarkers().stream().filter(m -> m.getTag() instanceof HuntMarker
                && Long.valueOf(shotId).equals(((HuntMarker) m.getTag()).getId())).findFirst().orElse(null);
    }

    /**
     * A non-empty userName view is taken as the sign that the opened screen has loaded its record.
     */
    private View open(long shotId, Class<?> screenType) {
        waitUntil(() -> marker(shotId) != null);
        // The marker is looked up again for the click, since the first lookup ran inside the poll.
        map().performMarkerClick(marker(shotId));
        waitUntil(() -> screenType.isInstance(screen()) && screen().getView() != null
                && ((TextView) screen().getView().findViewById(R.id.userName)).length() > 0);
        return screen().getView();
    }

    @Test
    public void othersRecordIsReadOnlyOwnIsEditedThenDeleted() throws Exception {
        // Status body holding one record: type, comment, username and position as a pt point.
        String shot = "{\"firebaseToken\":\"t\",\"chaseShotAnimal\":{\"type\":%d,\"comment\":\"%s\",\"username\":\"%s\",\"shotAnimalPosition\":%s}}";
        // The two posts are expected to create records 1 and 2 in this order, the ids the opens
        // below use.
        http("POST", "chase/1/status", String.format(shot, 0, "Big one", "Jan", pt(3, 3)), "second");
        // Sent with appDevice() as the device, so the app treats this record as its own and opens
        // it for editing.
        http("POST", "chase/1/status", String.format(shot, 1, "", "Karel", pt(4, 4)), appDevice());
        menu(R.id.item_start_or_end);

        View detail = open(1, HuntedAnimalDetailFragment.class);
        assertTrue(visibleTexts(detail).containsAll(java.util.List.of(text(R.string.killed_animal), "Jan", "Big one")));
        // Returns to the map so the next marker can be clicked.
        main.onBackPressed();

        View form = open(2, CreateEditHuntedAnimalFragment.class);
        assertEquals("Karel", ((EditText) form.findViewById(R.id.userName)).getText().toString());
        ((EditText) form.findViewById(R.id.note)).setText("Found it");
        form.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> screen() instanceof OngoingHuntFragment);
        // The edited note must have reached the server.
        assertTrue(http("GET", "shot-animal/2", null, "admin").contains("\"comment\":\"Found it\""));

        form = open(2, CreateEditHuntedAnimalFragment.class);
        // Only the own record's form is expected to show the delete button.
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnDelete).getVisibility());
        form.findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> screen() instanceof OngoingHuntFragment);
        assertTrue(http("GET", "shot-animal/2", null, "admin").contains("not found"));

        // the screens' arguments left without their optional entries take the nav graph defaults
        Bundle idOnly = new Bundle();
        idOnly.putLong("huntedAnimalId", 1L);
        // With only huntedAnimalId given, individualHunt falls back to false; with an empty bundle
        // the id falls back to -1 as well.
        assertEquals("HuntedAnimalDetailFragmentArgs{huntedAnimalId=1, individualHunt=false}", HuntedAnimalDetailFragmentArgs.fromBundle(idOnly).toString());
        assertEquals("CreateEditHuntedAnimalFragmentArgs{huntedAnimalId=-1, individualHunt=false}", CreateEditHuntedAnimalFragmentArgs.fromBundle(new Bundle()).toString());
    }
}
