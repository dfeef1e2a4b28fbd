/*
 * Covers recording a shot animal from the individual-hunting map, and editing an own record that
 * was opened while offline. Results are checked twice: as a map marker tagged with a ShotAnimal,
 * and as text in the server's responses fetched with this device's User-Agent.
 */
package com.norlarex.hunting_app.individual;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.Navigation;

import com.google.android.gms.maps.model.LatLng;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.entity.ShotAnimal;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.ui.huntedAnimal.CreateEditHuntedAnimalFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J32: a member records a shot animal from the individual-hunting map. */
public class ShotAnimalTest extends IndividualTest {

    @Test
    public void memberRecordsShotAnimalAtTheCrosshair() throws Exception {
        open(UserRole.MEMBER);
        // The FAB reveals recordActionLayout; the recorded position is where the camera points
        // when Save is pressed.
        click(R.id.fabRecordHuntAnimal);
        View panel = main.findViewById(R.id.recordActionLayout);
        await(() -> panel.getVisibility() == View.VISIBLE);
        // The camera moves to 49.004, 16.005, and the server summary must later contain lat
        // "49.004", showing the map centre became the animal's position.
        map().performCameraMove(new LatLng(49.004, 16.005), 15f);
        panel.findViewById(R.id.btnSave).performClick();
        // The nav controller's current destination confirms the form is shown, independent of
        // screen().
        await(() -> Navigation.findNavController(main, R.id.nav_host_container).getCurrentDestination().getId() == R.id.createEditHuntedAnimalFragment);

        View form = screen().requireView();
        form.findViewById(R.id.radioKilled).performClick();
        ((EditText) form.findViewById(R.id.userName)).setText("Jan");
        ((EditText) form.findViewById(R.id.note)).setText("Roe buck");
        // Waits until the form enables Save before clicking it.
        await(() -> form.findViewById(R.id.btnSave).isEnabled());
        form.findViewById(R.id.btnSave).performClick();

        // The new marker is matched by its comment, since its server id is not known here.
        await(() -> map() != null && map().getMarkers().stream().anyMatch(m -> m.getTag() instanceof ShotAnimal
                && ((ShotAnimal) m.getTag()).getComment().equals("Roe buck")));
        String summary = http("GET", "association/" + assoc + "/individual-hunting", MEMBER, me(), null);
        assertTrue(summary, summary.contains("\"lat\":\"49.004\"") && summary.contains("Jan"));
    }

    @Test
    public void ownRecordOpenedOfflineIsSavedOnlineWithItsPlaceAndTime() throws Exception {
        // Seeded with me() and myShot true so it counts as this device's own; the returned id lets
        // its marker be picked exactly.
        long own = new JSONObject(http("POST", "shot-animal/" + assoc, MEMBER, me(), "{\"type\":0,\"shotAnimalTimeStamp\":\"2024-11-03 09:00:00\","
                + "\"comment\":\"\",\"username\":\"Jan\",\"myShot\":true,\"shotAnimalPosition\":{\"lat\":\"49.006\",\"lng\":\"16.006\"}}")).getLong("shotAnimalId");
        open(UserRole.MEMBER);
        await(() -> map().getMarkers().stream().anyMatch(m -> m.getTag() instanceof ShotAnimal && ((ShotAnimal) m.getTag()).getShotAnimalId() == own));
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The default network is reported inactive before the record is opened, and the form must
        // still show its name.
        shadowOf(network).setDefaultNetworkActive(false);
        map().performMarkerClick(map().getMarkers().stream().filter(m -> m.getTag() instanceof ShotAnimal
                && ((ShotAnimal) m.getTag()).getShotAnimalId() == own).findFirst().get());
        await(() -> screen() instanceof CreateEditHuntedAnimalFragment && screen().getView() != null && text(screen().getView(), R.id.userName).equals("Jan"));

        // The network is restored before saving, so the change is sent to the server.
        shadowOf(network).setDefaultNetworkActive(true);
        View form = screen().requireView();
        ((EditText) form.findViewById(R.id.note)).setText("Found at dawn");
        form.findViewById(R.id.btnSave).performClick();
        await(() -> !(screen() instanceof CreateEditHuntedAnimalFragment));
        String saved = http("GET", "shot-animal/" + own, MEMBER, me(), null);
        // The server record has the new note but still its original position and timestamp.
        assertTrue(saved, saved.contains("Found at dawn") && saved.contains("\"lat\":\"49.006\"") && saved.contains("2024-11-03 09:00:00"));
    }
}
