/*
 * Checks an association's hunt list as a guest and as a member, then follows a member from the
 * list through the role screen, its hint and two permission pages to the ongoing hunt. The hunter
 * run grants everything and the courser run refuses everything. openDriveList sets main and nav,
 * and openRoleScreen prepares a fresh association with one hunt and GPS off. The saved preferences
 * and the menu's role names are checked against the role buttons' own labels.
 */
package com.norlarex.hunting_app.hunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.ui.drive.role.DriveChooseRoleFragmentDirections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J13 browsing an association's hunts and J16 joining one, the role named alike on the role screen and the hunt. */
public class DriveListTest extends HuntTestBase {

    @Test
    public void huntsAreListedWithTheirStateAndGuestsCannotCreate() {
        long pine = association("Pine Hill");
        chase(pine, "Dawn drive");
        // Only the second hunt is started on the server, which gives the list a running label to
        // show.
        http("PUT", "chase/" + chase(pine, "Noon drive") + "/start", MEMBER, null, null);
        openDriveList(pine, GUEST, UserRole.GUEST);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(visibleTexts(list).containsAll(java.util.Arrays.asList("Dawn drive", "Noon drive", main.getString(R.string.drive_running))));
        // The list was opened with the guest code and role, so the create button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btnCreateChase).getVisibility());

        long birch = association("Birch Field");
        // The new association gets its Room row before the member list opens on it, as
        // openDriveList does for the first one.
        storeAssociation(birch);
        nav.navigate(R.id.driveListFragment, new com.norlarex.hunting_app.ui.drive.list.DriveListFragmentArgs.Builder(
                MEMBER, UserRole.MEMBER, birch).build().toBundle());
        waitUntil(() -> main.findViewById(R.id.chaseEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnCreateChase).getVisibility());
    }

    /** Picks the only hunt of a new association as a member and returns to the role screen. */
    private long openRoleScreen() {
        long oak = association("Oak Valley");
        long hunt = chase(oak, "Dawn drive");
        openDriveList(oak, MEMBER, UserRole.MEMBER);
        // GPS starts off, so the hunter test has to switch it on before the location page lets it
        // through.
        gps(false);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitUntil(() -> "Dawn drive".contentEquals(main.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getTitle()));
        return hunt;
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) main.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void memberJoinsHuntAsHunterThroughHintAndPermissions() {
        long hunt = openRoleScreen();
        click(R.id.btnHunter);
        // Choosing a role first leads to a hint screen, where the buttons show and the video
        // preview is hidden.
        waitUntil(() -> main.findViewById(R.id.help_buttons) != null);
        assertEquals(View.GONE, main.findViewById(R.id.videoPreview).getVisibility());
        click(R.id.btnContinue);
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.permissionFragment);
        // The first permission page asks for push notifications; allowing it moves on to the
        // location page.
        assertEquals(main.getString(R.string.perm_push), visibleTexts(screen().requireView()).get(0));
        click(R.id.btnAllow);
        waitUntil(() -> main.getString(R.string.perm_yourLocation).equals(visibleTexts(screen().requireView()).get(0)));

        // Location is granted and GPS enabled before the second allow, which then leads to the
        // ongoing hunt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true);
        click(R.id.btnAllow);
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.ongoingFragment);
        assertEquals(hunt, prefs().getLong("HUNT_ID", 0));
        assertEquals(MEMBER, prefs().getString("ACCESS_CODE", null));
        assertEquals(UserRole.MEMBER.getId(), prefs().getInt("USER_ROLE", -1));
        // The hunter choice is stored as hunt role 1, while the courser test expects 0.
        assertEquals(1, prefs().getInt("HUNT_USER_ROLE", -1));

        // a hint action left with its buttons shown by default compares, hashes and prints as the set one
        DriveChooseRoleFragmentDirections.ActionDriveChooseRoleFragmentToHintFragment hint =
                DriveChooseRoleFragmentDirections.actionDriveChooseRoleFragmentToHintFragment("ONGOING_HUNT");
        // Directions built without setShowButtons are equal to, hash like and print like ones set
        // to true, so true is the default.
        assertEquals(DriveChooseRoleFragmentDirections.actionDriveChooseRoleFragmentToHintFragment("ONGOING_HUNT").setShowButtons(true), hint);
        assertEquals(java.util.Set.of(hint), java.util.Set.of(DriveChooseRoleFragmentDirections.actionDriveChooseRoleFragmentToHintFragment("ONGOING_HUNT")));
        assertTrue(hint.toString().contains("showButtons=true"));
    }

    @Test
    public void courserWhoDeniesLocationStillReachesTheHunt() {
        long hunt = openRoleScreen();
        String courser = ((TextView) main.findViewById(R.id.btnCourser)).getText().toString();
        String hunter = ((TextView) main.findViewById(R.id.btnHunter)).getText().toString();
        click(R.id.btnCourser);
        // The courser's hint is skipped with btnNotShow, which the test later finds recorded as
        // HELP_PREF_KEY true.
        waitUntil(() -> main.findViewById(R.id.btnNotShow) != null);
        click(R.id.btnNotShow);
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.permissionFragment);
        click(R.id.btnDontAllow);
        waitUntil(() -> main.getString(R.string.perm_yourLocation).equals(visibleTexts(screen().requireView()).get(0)));
        click(R.id.btnDontAllow);
        // Refusing both the push and the location page raises a dialog whose positive button still
        // continues to the hunt.
        pressInDialog(android.R.id.button1);
        waitUntil(() -> nav.getCurrentDestination().getId() == R.id.ongoingFragment);
        assertEquals(hunt, prefs().getLong("HUNT_ID", 0));
        assertEquals(0, prefs().getInt("HUNT_USER_ROLE", -1));
        assertTrue(prefs().getBoolean("HELP_PREF_KEY", false));

        // the hunt names the role and the other one as the role buttons do
        assertEquals(main.getString(R.string.huntDetail_changeRole, hunter.toLowerCase()), changeRoleTitle());
        // Before this click the menu offered the hunter role, named by the hunter button's
        // lower-cased label. After switching, the screen names the hunter role and the menu offers
        // the courser one.
        shadowOf(main).clickMenuItem(R.id.item_change_role);
        waitUntil(() -> visibleTexts(screen().requireView()).contains(main.getString(R.string.huntDetail_userRoleInfo, hunter)));
        waitUntil(() -> main.getString(R.string.huntDetail_changeRole, courser.toLowerCase()).equals(changeRoleTitle()));
    }

    private String changeRoleTitle() {
        // The menu is rebuilt and the main looper drained so the title reflects the current role,
        // not a stale one.
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return main.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.item_change_role).getTitle().toString();
    }
}
