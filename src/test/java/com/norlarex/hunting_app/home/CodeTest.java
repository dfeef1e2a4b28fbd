/*
 * Tests the access-code screen on top of HomeTest's helpers for seeding, searching, entering codes
 * and reading the screen. Each test seeds an association, finds it by search from home and opens
 * its code screen. A wrong code shows an error that includes the entered digits, together with the
 * forgotten-code button. The code 2222 opens the dashboard showing the host text. The
 * forgotten-code dialog is filled and sent with its negative button. Its reply dialog differs
 * depending on whether the address is the seeded admin address.
 */
package com.norlarex.hunting_app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.ui.associationdetail.AssociationDetailFragmentArgs;
import com.norlarex.hunting_app.ui.home.HomeFragmentDirections;

import org.junit.Test;

/** J05 enter an association with its access code, J06 ask for a forgotten code by e-mail. */
public class CodeTest extends HomeTest {

    private void openCodeScreen() {
        startMain();
        search("Forest Club");
        clickRow(R.id.recyclerSearch, "Forest Club");
        waitForScreen(R.id.associationCode);
    }

    @Test
    public void wrongCodeIsRefusedAndGuestCodeOpensTheDashboard() {
        seed("Forest Club", "CZ", "1111", "2222");
        openCodeScreen();
        enterCode("9999");
        // The error string is formatted with the entered code, so 9999 must appear in it.
        waitUntil(() -> screenTexts().contains(main.getString(R.string.association_code_assoc_code_error, "9999")));
        assertTrue(screenTexts().contains(main.getString(R.string.association_code_forgotten)));
        enterCode("2222");
        waitForScreen(R.id.associationDetail);
        assertTrue(screenTexts().contains(main.getString(R.string.association_host)));
    }

    @Test
    public void codeScreenShownAgainTakesThePinAndDashboardArgsDefaultTheId() {
        seed("Forest Club", "CZ", "1111", "2222");
        openCodeScreen();
        // another screen over the code screen, then back: its view is made anew
        Navigation.findNavController(main, R.id.nav_host_container).navigate(R.id.conditions);
        waitForScreen(R.id.conditions);
        // Going back recreates the code screen's view; the code entered next must work on that new
        // view.
        main.onBackPressed();
        waitForScreen(R.id.associationCode);
        enterCode("2222");
        waitForScreen(R.id.associationDetail);
        // the code screen passes no associationId: the dashboard's arguments read the default 0
        Fragment dashboard = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        AssociationDetailFragmentArgs args = AssociationDetailFragmentArgs.fromBundle(dashboard.requireArguments());
        // The code screen passes no id, so the dashboard's argument reads its default 0, and
        // parsing the same bundle twice gives equal args.
        assertEquals(0, args.getAssociationId());
        assertEquals(args, AssociationDetailFragmentArgs.fromBundle(dashboard.requireArguments()));
        assertTrue(args.toString().contains("associationId=0"));
        HomeFragmentDirections.ActionAssociationToAssociationDetail toDashboard =
                HomeFragmentDirections.actionAssociationToAssociationDetail(args.getData());
        // The action built from the same data also defaults its id to 0 and hashes the same when
        // rebuilt.
        assertEquals(0, toDashboard.getAssociationId());
        assertEquals(toDashboard.hashCode(), HomeFragmentDirections.actionAssociationToAssociationDetail(args.getData()).hashCode());
    }

    private void askForCode(String email) {
        main.findViewById(R.id.association_code_forgotten_btn).performClick();
        // The dialog is taken right after the click, without waiting, so it must already be
        // showing.
        AlertDialog dialog = (AlertDialog) shownDialog();
        ((EditText) dialog.findViewById(R.id.user_email)).setText(email);
        // Sending happens on the dialog's negative button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void forgottenCodeIsSentOnlyToAnAdminAddress() {
        seed("Forest Club", "CZ", "1111", "2222", "admin@club.test");
        openCodeScreen();
        enterCode("9999");
        waitUntil(() -> screenTexts().contains(main.getString(R.string.association_code_forgotten)));
        // An address that is not an admin gets the no-admin reply; the seeded admin address then
        // gets the not-sent title.
        askForCode("someone@else.test");
        waitUntil(() -> dialogTexts().contains(main.getString(R.string.association_code_send_no_admin_title)));
        askForCode("admin@club.test");
        waitUntil(() -> dialogTexts().contains(main.getString(R.string.association_code_not_send_title)));
    }
}
