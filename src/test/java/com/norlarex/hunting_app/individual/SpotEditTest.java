/*
 * Covers the member flows that create, rename and move, and delete a hunting spot; each starts
 * from the map and is confirmed against the server's individual-hunting summary. Generated
 * navigation directions for the hint screen are also checked. Placement goes through placeAndSave,
 * which waits for the ground polygon and, when editing, for the camera to rest on the spot, then
 * moves the camera and saves, so a spot lands where the map is centred.
 */
package com.norlarex.hunting_app.individual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.google.android.gms.maps.model.LatLng;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.ui.individual.main.IndividualHuntingFragment;
import com.norlarex.hunting_app.ui.individual.spot.newSpot.NewSpotFragment;
import com.norlarex.hunting_app.ui.individual.spot.newSpot.NewSpotFragmentDirections;
import com.norlarex.hunting_app.ui.individual.spot.newSpot.NewSpotNameFragment;

import org.junit.Test;

/** J29 create, J30 rename and move, J31 delete a hunting spot (members). */
public class SpotEditTest extends IndividualTest {

    @Test
    public void newSpotIsNamedThenPlacedAtTheMapCentre() throws Exception {
        open(UserRole.MEMBER);
        click(R.id.btn_add_spot);
        await(() -> screen() instanceof NewSpotNameFragment);
        type(R.id.spotName, "Beech");
        // Naming comes first; Continue leads to the placement screen.
        click(R.id.btnContinue);
        // null because a new spot has no earlier position for the camera to settle on.
        placeAndSave(new LatLng(49.015, 16.005), null);
        String onServer = http("GET", "association/" + assoc + "/individual-hunting", MEMBER, OTHER, null);
        // The stored position equals the camera centre, with coordinates kept as strings.
        assertTrue(onServer, onServer.contains("\"spotName\":\"Beech\",\"spotPosition\":{\"lat\":\"49.015\",\"lng\":\"16.005\"}"));
        await(() -> screen() instanceof IndividualHuntingFragment && map() != null && pin("Beech") != null);
    }

    @Test
    public void spotIsRenamedAndMovedFromItsPin() throws Exception {
        open(UserRole.MEMBER);
        // The pin's dialog offers edit, and the name field opens filled with the current name.
        spotAction("Pine", R.id.btnEdit);
        await(() -> screen() instanceof NewSpotNameFragment && text(screen().getView(), R.id.spotName).equals("Pine"));
        type(R.id.spotName, "Pine Hill");
        click(R.id.btnContinue);
        // 49.01 is Pine's seeded latitude; the camera must first centre on the existing spot.
        placeAndSave(new LatLng(49.011, 16.011), 49.01);
        // The same spotId now carries the new name and position, so the spot was updated and not
        // recreated.
        assertTrue(http("GET", "association/" + assoc + "/individual-hunting", MEMBER, OTHER, null)
                .contains("\"spotId\":" + pine + ",\"spotName\":\"Pine Hill\",\"spotPosition\":{\"lat\":\"49.011\""));
        await(() -> screen() instanceof IndividualHuntingFragment && map() != null && pin("Pine Hill") != null);
    }

    @Test
    public void spotIsDeletedFromItsPinAfterConfirming() throws Exception {
        open(UserRole.MEMBER);
        spotAction("Oak", R.id.btnDelete);
        // Deletion asks for confirmation; the pin disappears only after the positive button.
        await(() -> dialog() != null && dialog().getButton(DialogInterface.BUTTON_POSITIVE) != null);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> pin("Oak") == null);
        assertFalse(http("GET", "association/" + assoc + "/individual-hunting", MEMBER, OTHER, null).contains("\"spotName\":\"Oak\""));
    }

    @Test
    public void hintDirectionWithOnlyItsTypeComparesHashesAndPrints() {
        // Only the required type is given. Setting showButtons to true yields an equal direction
        // with an equal hash, so true is its default, and toString prints it.
        NewSpotFragmentDirections.ActionSpotNewFragmentToHintFragment hint = NewSpotFragmentDirections.actionSpotNewFragmentToHintFragment("HUNTING_GROUND");
        assertEquals(hint, NewSpotFragmentDirections.actionSpotNewFragmentToHintFragment("HUNTING_GROUND").setShowButtons(true));
        assertEquals(hint.hashCode(), NewSpotFragmentDirections.actionSpotNewFragmentToHintFragment("HUNTING_GROUND").hashCode());
        assertTrue(hint.toString().contains("showButtons=true"));
    }

    private void spotAction(String spot, int button) {
        // Opens the pin's dialog and clicks one of its action buttons once it exists.
        map().performMarkerClick(pin(spot));
        await(() -> dialog() != null && dialog().findViewById(button) != null);
        dialog().findViewById(button).performClick();
    }

    /** Waits for the ground (and for an edited spot, the camera on it), then centres the map on [centre] and saves. */
    private void placeAndSave(LatLng centre, Double spotLat) {
        // A non-empty polygon list means the ground has loaded. The latitude check, within 1e-6,
        // waits for an edited spot's camera to settle before the move below.
        await(() -> screen() instanceof NewSpotFragment && map() != null && !map().getPolygons().isEmpty()
                && (spotLat == null || Math.abs(map().getCameraPosition().target.latitude - spotLat) < 1e-6));
        // The server checks show this camera centre is what Save stores as the spot position.
        map().performCameraMove(centre, 16f);
        click(R.id.btnSave);
        // Done when a dialog shows and the placement screen has been left.
        await(() -> dialog() != null && dialog().isShowing() && !(screen() instanceof NewSpotFragment));
    }
}
