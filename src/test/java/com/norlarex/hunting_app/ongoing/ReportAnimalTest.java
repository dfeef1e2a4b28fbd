/*
 * Starts the hunt and opens the seen or shot dialog from the map; its species list holds the
 * hunt's two species. The first test posts Jan's record and reports the first species as seen. It
 * checks that the dialog and its LiveData observers are gone, and that the marker, the sent notice
 * and the server-side action at the GPS fix appear. It then opens the recorded animal while the
 * notice shows, and checks a null animal id in the converter. The second test stops the backend
 * before sending and expects the error dialog with retry.
 */
package com.norlarex.hunting_app.ongoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntAction;
import com.norlarex.hunting_app.data.other.hunt.ongoing.HuntActionId;
import com.norlarex.hunting_app.data.other.hunt.ongoing.MyHuntInfoConverter;
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole;
import com.norlarex.hunting_app.ui.drive.dialogs.AnimalLegendViewModel;
import com.norlarex.hunting_app.ui.hunt.ongoing.HuntMarker;
import com.norlarex.hunting_app.ui.huntedAnimal.HuntedAnimalDetailFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import backend.BackendServer;

import org.junit.Test;

/** J18: report a seen or shot animal of this hunt from the running hunt's map, then open a recorded one at once. */
public class ReportAnimalTest extends OngoingTest {

    /** Opens the seen/shot dialog and returns its species list. */
    private RecyclerView openAnimalDialog(int button) {
        // The hunt is started first; the seen and shot buttons are polled until they become
        // enabled.
        menu(R.id.item_start_or_end);
        View seen = screen().getView().findViewById(button);
        waitUntil(seen::isEnabled);
        seen.performClick();
        // Two rows means the dialog has loaded both species posted in the base class setup.
        waitUntil(() -> animals() != null && animals().getChildCount() == 2);
        return animals();
    }

    private RecyclerView animals() {
        // The dialog lives in the map screen's parent fragment manager under the tag
        // "animalDialog". This returns null before it is added or before its Dialog exists.
        DialogFragment d = (DialogFragment) screen().getParentFragmentManager().findFragmentByTag("animalDialog");
        return d == null || d.getDialog() == null ? null : d.getDialog().findViewById(R.id.recyclerView);
    }

    @Test
    public void seenAnimalIsSentWithPositionAndShownOnMap() throws Exception {
        http("POST", "chase/1/status", "{\"firebaseToken\":\"t2\",\"chaseShotAnimal\":{\"type\":0,\"comment\":\"\",\"username\":\"Jan\",\"shotAnimalPosition\":" + pt(3, 3) + "}}", "second");
        RecyclerView list = openAnimalDialog(R.id.txtSeen);
        List<String> species = new ArrayList<>();
        for (int i = 0; i < 2; i++) species.addAll(visibleTexts(list.getChildAt(i)));
        // Rows must follow the order the species were posted in.
        assertEquals(List.of(text(R.string.wild_pig), text(R.string.fox)), species);
        // The dialog's view model is captured before the click, so its LiveData can still be
        // checked after the dialog is gone.
        AnimalLegendViewModel dialogModel = new ViewModelProvider((DialogFragment) screen().getParentFragmentManager()
                .findFragmentByTag("animalDialog")).get(AnimalLegendViewModel.class);
        list.getChildAt(0).performClick();
        // the closed dialog leaves no observer holding it and its list
        waitUntil(() -> screen().getParentFragmentManager().findFragmentByTag("animalDialog") == null);
        assertFalse(dialogModel.getAnimalsFromHunt().hasObservers());
        // Either of the two seen icons counts as the new marker.
        waitUntil(() -> map().getMarkers().stream().anyMatch(m -> m.getIcon().getResourceId() == R.drawable.prase_seen || m.getIcon().getResourceId() == R.drawable.seen_animal_small));
        waitUntil(() -> visibleTexts(screen().getView()).contains(text(R.string.huntDetail_animalSent)));
        String state = http("POST", "chase/1/status", "{\"firebaseToken\":\"t2\"}", "second");
        // Row 0 maps to the first posted species. The action carries the GPS fix set in the base
        // class, not the camera position.
        assertTrue(state.contains("\"animal\":\"3\",\"action\":0,\"actionPosition\":{\"lat\":\"49.5\",\"lng\":\"16.5\"}"));
        // a recorded animal opened while "sent" still shows: the panel hides itself after 3 s, when the map has no view
        Supplier<Marker> recorded = () -> map().getMarkers().stream()
                .filter(m -> m.getTag() instanceof HuntMarker && Long.valueOf(1).equals(((HuntMarker) m.getTag()).getId())).findFirst().orElse(null);
        waitUntil(() -> recorded.get() != null);
        map().performMarkerClick(recorded.get());
        waitUntil(() -> screen() instanceof HuntedAnimalDetailFragment && screen().getView() != null && visibleTexts(screen().getView()).contains("Jan"));
        // Advances the main looper 4 s, past the 3 s hide delay; the detail screen must still be
        // the current one afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen() instanceof HuntedAnimalDetailFragment);
        // an action with no animal goes out with no animal, not the text "null"
        assertNull(new MyHuntInfoConverter().convert("t2", null, UserRole.HUNTER,
                new HuntAction(null, null, null, HuntActionId.SEEN, null, null), null).getHuntAction().getAnimalId());
    }

    @Test
    public void failedSendOffersRetry() {
        RecyclerView list = openAnimalDialog(R.id.txtShoot);
        // The backend is stopped after the dialog has loaded and before the click, so only the
        // send itself fails.
        backend.stop();
        list.getChildAt(1).performClick();
        waitUntil(() -> dialogTexts().contains(text(R.string.huntDetail_actionErrorDialogTitle)));
        assertTrue(dialogTexts().contains(text(R.string.all_tryAgain)));
        // Restarted on the same port and stored back in the backend field.
        backend = BackendServer.start(8765);
    }
}
