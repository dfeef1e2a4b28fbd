/*
 * Drives the four-step hunt wizard against seeded server data. It creates a hunt with a border and
 * two hunters' directions, leaves an empty wizard, edits a hunt loaded from the server, meets a
 * hunt deleted meanwhile, and opens the help screen from the border step. Steps advance with
 * btnContinue, and map input goes through tap on the step's map. Results are checked on screen and
 * by reading the hunt back over HTTP, and two tests also check that hint arguments default
 * showButtons to true.
 */
package com.norlarex.hunting_app.hunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.dao.HuntDao;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode;
import com.norlarex.hunting_app.other.Koin;
import com.norlarex.hunting_app.ui.help.HintFragmentArgs;
import com.norlarex.hunting_app.ui.hunt.newedit.NewHuntFragmentArgs;
import com.norlarex.hunting_app.ui.hunt.newedit.NewHuntFragmentDirections;

import org.junit.Test;

/** J14 creating a hunt in four steps, J15 editing one and J33 the help screen reached from a step. */
public class NewHuntTest extends HuntTestBase {

    private GoogleMap map() {
        MapView view = main.findViewById(R.id.mapView);
        // Null while no map view is on screen, so waits can poll it from any step.
        return view == null ? null : view.getMap();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void tap(double lat, double lng) {
        map().performMapClick(new LatLng(lat, lng));
    }

    /** Step one with the given name and the first species switched on. */
    private void stepOne(String name) {
        click(R.id.btnCreateChase);
        // Waits until the species list has rows, since the switch is taken from its first row.
        waitUntil(() -> main.findViewById(R.id.recyclerAnimals) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerAnimals)).getChildCount() > 0);
        ((EditText) main.findViewById(R.id.nameInputEdit)).setText(name);
        ((RecyclerView) main.findViewById(R.id.recyclerAnimals)).getChildAt(0).findViewById(R.id.switchAnimal).performClick();
    }

    private void waitForStepTwo() {
        // Step two is ready once the association's ground is drawn as a polygon and the
        // remove-point button shows.
        waitUntil(() -> map() != null && !map().getPolygons().isEmpty() && main.findViewById(R.id.btnRemovePoint).isShown());
    }

    @Test
    public void memberCreatesHuntWithBorderAndTwoHuntersDirections() {
        long oak = association("Oak Valley");
        openDriveList(oak, MEMBER, UserRole.MEMBER);
        stepOne("Morning drive");
        click(R.id.btnContinue);
        waitForStepTwo();
        // Going up from step two and coming back must keep the typed name.
        main.onSupportNavigateUp();
        waitUntil(() -> main.findViewById(R.id.nameInputEdit) != null);
        assertEquals("Morning drive", text(R.id.nameInputEdit));
        click(R.id.btnContinue);
        waitForStepTwo();

        // The three points lie inside the GROUND square, 49.49 to 49.51 by 16.49 to 16.51, and
        // form the border.
        tap(49.495, 16.495);
        tap(49.495, 16.505);
        tap(49.505, 16.505);
        click(R.id.btnCloseHuntingGround);
        click(R.id.btnContinue);
        // Step three shows the closed border as its single polygon, and the same button now reads
        // as next hunter.
        waitUntil(() -> map() != null && map().getPolygons().size() == 1
                && main.getString(R.string.newHunt_nextHunter).equals(text(R.id.btnCloseHuntingGround)));
        tap(49.496, 16.496);
        tap(49.497, 16.500);
        // Pressing next hunter ends the first two-point direction, so the following taps start a
        // second polyline.
        click(R.id.btnCloseHuntingGround);
        tap(49.496, 16.502);
        tap(49.500, 16.503);
        assertEquals(2, map().getPolylines().size());
        click(R.id.btnContinue);

        // Step four is the summary, showing the name and both directions.
        waitUntil(() -> main.findViewById(R.id.txtHuntName) != null && "Morning drive".equals(text(R.id.txtHuntName)));
        waitUntil(() -> map() != null && map().getPolylines().size() == 2);
        click(R.id.btnContinue);
        // After saving, a rating prompt appears; declining it returns to the list, which must show
        // the new hunt.
        pressInDialog(R.id.btnDontWantRate);
        waitUntil(() -> main.findViewById(R.id.recyclerView) != null
                && visibleTexts(main.findViewById(R.id.recyclerView)).contains("Morning drive"));

        String hunt = http("GET", "association/" + oak + "/chase", MEMBER, null, null);
        // The pattern requires one species id, three border points and two directions of two
        // points each.
        assertTrue(hunt, hunt.matches(".*\"chaseName\":\"Morning drive\",\"huntedAnimals\":\\[\\d+\\],\"chaseBorders\":\\[(\\{[^}]*\\},){2}\\{[^}]*\\}\\]"
                + ",\"chaseDirections\":\\[\\[\\{[^}]*\\},\\{[^}]*\\}\\],\\[\\{[^}]*\\},\\{[^}]*\\}\\]\\].*"));
    }

    @Test
    public void stepOneKeepsContinueDisabledWithoutNameAndCloseLeavesAfterAsking() {
        long oak = association("Oak Valley");
        openDriveList(oak, MEMBER, UserRole.MEMBER);
        stepOne("");
        // With an empty name, switching on a species alone does not enable continue.
        assertFalse(main.findViewById(R.id.btnContinue).isEnabled());
        shadowOf(main).clickMenuItem(R.id.close);
        pressInDialog(android.R.id.button1);
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.driveListFragment);
        // Closing after confirmation leaves no hunt on the server, so the list comes back with
        // empty items.
        assertTrue(http("GET", "association/" + oak + "/chase", MEMBER, null, null).contains("\"items\":[]"));
    }

    /** A hunt of a new association with a three-point border, one hunter's direction and one species. */
    private long seededHunt(long association) {
        long hunt = chase(association, "Evening drive");
        String json = "application/json";
        // The border is three points inside GROUND, the same points the create test taps.
        http("POST", "chase/" + hunt + "/border", MEMBER, json, "{\"data\":[{\"lat\":\"49.495\",\"lng\":\"16.495\"},"
                + "{\"lat\":\"49.495\",\"lng\":\"16.505\"},{\"lat\":\"49.505\",\"lng\":\"16.505\"}]}");
        // A direction numbered 1 is created first; its id then receives the two points.
        long direction = idOf(http("POST", "chase/" + hunt + "/direction", MEMBER, "application/x-www-form-urlencoded", "number=1"),
                "chaseDirectionId");
        http("POST", "direction/" + direction + "/point", MEMBER, json,
                "{\"data\":[{\"lat\":\"49.496\",\"lng\":\"16.496\"},{\"lat\":\"49.497\",\"lng\":\"16.500\"}]}");
        // One hunted species, id 2, which the edit test expects back as huntedAnimals [2].
        http("POST", "chase/" + hunt + "/hunted-animal", MEMBER, json, "{\"data\":[{\"animal\":\"2\"}]}");
        return hunt;
    }

    /** Opens the wizard in edit mode, as the ongoing-hunt menu does after the hunt was picked in the list. */
    private void openEdit(long association, long hunt) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        // Picking the row reaches the role screen, from which the wizard opens in edit mode with
        // the hunt id and the association id narrowed to int.
        list.getChildAt(0).performClick();
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.driveChooseRoleFragment);
        nav.navigate(R.id.newHuntFragment, new NewHuntFragmentArgs.Builder(hunt, MEMBER, NewHuntMode.Edit.INSTANCE,
                (int) association).build().toBundle());
    }

    @Test
    public void memberEditsHuntFilledFromServer() {
        long oak = association("Oak Valley");
        long hunt = seededHunt(oak);
        openDriveList(oak, MEMBER, UserRole.MEMBER);
        openEdit(oak, hunt);
        // The name field filled from the server shows that edit mode has loaded the hunt.
        waitUntil(() -> main.findViewById(R.id.nameInputEdit) != null && "Evening drive".equals(text(R.id.nameInputEdit)));
        ((EditText) main.findViewById(R.id.nameInputEdit)).setText("Evening drive east");
        click(R.id.btnContinue);
        waitForStepTwo();
        // Continue becomes enabled once the seeded border is loaded, shown by at least three
        // markers.
        waitUntil(() -> main.findViewById(R.id.btnContinue).isEnabled() && map().getMarkers().size() >= 3);
        click(R.id.btnContinue);
        waitUntil(() -> main.getString(R.string.newHunt_nextHunter).equals(text(R.id.btnCloseHuntingGround))
                && map() != null && map().getPolylines().size() == 1);
        click(R.id.btnContinue);
        waitUntil(() -> main.findViewById(R.id.txtHuntName) != null && "Evening drive east".equals(text(R.id.txtHuntName)));
        // the edited hunt is stored on the device by the time the wizard leaves
        String[] storedName = new String[1];
        // The name is read from Room the moment the role screen becomes current, so the assertion
        // sees what was stored when the wizard left.
        nav.addOnDestinationChangedListener((controller, destination, args) -> {
            if (destination.getId() == R.id.driveChooseRoleFragment) storedName[0] = Koin.db(() -> Koin.get(HuntDao.class).fetchHuntName(hunt));
        });
        click(R.id.btnContinue);
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.driveChooseRoleFragment);
        assertEquals("Evening drive east", storedName[0]);

        String saved = http("GET", "chase/" + hunt, MEMBER, null, null);
        assertTrue(saved, saved.contains("\"chaseName\":\"Evening drive east\",\"huntedAnimals\":[2]"));
        // The direction seeded with 16.500 is expected back as 16.5 and otherwise unchanged after
        // the edit.
        assertTrue(saved, saved.contains("\"chaseDirections\":[[{\"lat\":\"49.496\",\"lng\":\"16.496\"},{\"lat\":\"49.497\",\"lng\":\"16.5\"}]]"));
    }

    @Test
    public void editingHuntDeletedMeanwhileSaysSoAndReturnsToList() {
        long oak = association("Oak Valley");
        long hunt = seededHunt(oak);
        openDriveList(oak, MEMBER, UserRole.MEMBER);
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 1);
        // The hunt is deleted only after the list has shown it, so the wizard opens on a hunt that
        // no longer exists.
        http("DELETE", "chase/" + hunt, MEMBER, null, null);
        openEdit(oak, hunt);
        waitUntil(() -> dialogWith(android.R.id.button2) != null);
        // The deleted-hunt message sits in the dialog with the negative button, which returns to
        // the now empty list.
        assertTrue(visibleTexts(dialogWith(android.R.id.button2).getWindow().getDecorView()).contains(main.getString(R.string.huntDetail_hunt_deleted)));
        pressInDialog(android.R.id.button2);
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.driveListFragment
                && main.findViewById(R.id.chaseEmpty) != null && main.findViewById(R.id.chaseEmpty).isShown());
    }

    @Test
    public void helpFromBorderStepShowsInstructionVideo() {
        // Android creates the image loader's provider (declared in the manifest) at start; Robolectric leaves that to the test.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        openDriveList(association("Oak Valley"), MEMBER, UserRole.MEMBER);
        stepOne("Morning drive");
        click(R.id.btnContinue);
        waitForStepTwo();
        click(R.id.btnHint);
        // The help screen opened from a step shows the video preview and hides its buttons.
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.hintFragment && main.findViewById(R.id.previewPlay) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.videoPreview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.help_buttons).getVisibility());
        click(R.id.previewPlay);
        Intent video = shadowOf(main).getNextStartedActivity();
        // Playing starts an outside activity whose data must end with this fixed video identifier.
        assertTrue(video.getDataString(), video.getDataString().endsWith("hXb5AcBKySk"));
        shadowOf(main).clickMenuItem(R.id.close);
        // Closing the help screen returns to the wizard's border step.
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.newHuntFragment && main.findViewById(R.id.btnRemovePoint) != null);
        // a step's hint action left with its buttons shown by default compares, hashes and prints
        assertEquals(NewHuntFragmentDirections.actionNewHuntFragmentToHintFragment("DRIVE").setShowButtons(true).toString(),
                NewHuntFragmentDirections.actionNewHuntFragmentToHintFragment("DRIVE").toString());
        // Hash codes must match as well, so the default and an explicit true are the same argument
        // state.
        assertEquals(NewHuntFragmentDirections.actionNewHuntFragmentToHintFragment("DRIVE").setShowButtons(true).hashCode(),
                NewHuntFragmentDirections.actionNewHuntFragmentToHintFragment("DRIVE").hashCode());
    }

    @Test
    public void hintOpenedWithOnlyItsTypeShowsItsButtons() {
        Bundle onlyType = new Bundle();
        onlyType.putString("hintType", "DRIVE");
        HintFragmentArgs args = HintFragmentArgs.fromBundle(onlyType);
        // A bundle carrying only hintType still yields showButtons true, an equal result on a
        // second parse, and a toString that names it.
        assertTrue(args.getShowButtons());
        assertEquals(args, HintFragmentArgs.fromBundle(onlyType));
        assertTrue(args.toString().contains("showButtons=true"));
    }
}
