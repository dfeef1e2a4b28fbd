/*
 * Starts the hunt, enters record mode, moves the camera so the crosshair sits at 49.4, 16.6, and
 * saves. It then fills the create form as wounded with a note. It checks the wounded marker on the
 * map and the stored record in the hunt state that a second device fetches.
 */
package com.norlarex.hunting_app.ongoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.maps.model.LatLng;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.ui.hunt.ongoing.OngoingHuntFragment;
import com.norlarex.hunting_app.ui.huntedAnimal.CreateEditHuntedAnimalFragment;

import org.junit.Test;

/** J19: record a wounded animal at the crosshair of the running hunt's map. */
public class RecordAnimalTest extends OngoingTest {

    @Test
    public void woundedAnimalIsRecordedAtTheCrosshair() throws Exception {
        menu(R.id.item_start_or_end);
        View fab = screen().getView().findViewById(R.id.fabRecordHuntAnimal);
        // The record button is polled until it is enabled after the start request.
        waitUntil(fab::isEnabled);
        fab.performClick();
        waitUntil(() -> screen().getView().findViewById(R.id.recordActionLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.mapTarget).getVisibility());
        // The record's position is expected to come from the camera target, which is why the
        // server state must hold 49.4 and 16.6.
        map().performCameraMove(new LatLng(49.4, 16.6), 15f);
        screen().getView().findViewById(R.id.btnSave).performClick();

        waitUntil(() -> screen() instanceof CreateEditHuntedAnimalFragment && screen().getView() != null);
        View form = screen().getView();
        // The form is prefilled with the username saved in the session.
        assertEquals("Karel", ((EditText) form.findViewById(R.id.userName)).getText().toString());
        form.findViewById(R.id.radioWounded).performClick();
        ((EditText) form.findViewById(R.id.note)).setText("Ran to the brook");
        Button save = form.findViewById(R.id.btnSave);
        assertTrue(save.isEnabled());
        save.performClick();

        waitUntil(() -> screen() instanceof OngoingHuntFragment && map() != null
                && map().getMarkers().stream().anyMatch(m -> m.getIcon().getResourceId() == R.drawable.ic_wounded_animal));
        // A status post as the device "second" returns the hunt state including its records.
        String state = http("POST", "chase/1/status", "{\"firebaseToken\":\"t2\"}", "second");
        // The state string is the failure message, so a mismatch shows what the server returned.
        assertTrue(state, state.contains("\"type\":1,") && state.contains("\"lat\":\"49.4\",\"lng\":\"16.6\"")
                && state.contains("\"comment\":\"Ran to the brook\",\"username\":\"Karel\""));
    }
}
