/*
 * Each test seeds one association and opens its dashboard from home with member code 1111 through
 * openDashboard. It then checks either what the dashboard shows, or what a menu item does to the
 * backend and to the Room copy that stored reads.
 */
package com.norlarex.hunting_app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.norlarex.hunting_app.R;

import java.util.List;

import org.junit.Test;

/** J07 the association dashboard, J10 delete an association, J11 forget it on this device. */
public class DashboardTest extends HomeTest {

    @Test
    public void memberSeesRoleCodesAndButtonsAndTheAssociationIsStored() {
        long id = seed("Forest Club", "CZ", "1111", "2222");
        startMain();
        openDashboard("Forest Club", "1111");
        List<String> texts = screenTexts();
        assertTrue(texts.contains("Forest Club"));
        assertTrue(texts.contains(main.getString(R.string.association_member)));
        assertTrue(texts.contains("1111") && texts.contains("2222"));
        assertTrue(texts.contains(main.getString(R.string.association_detail_chase)));
        assertTrue(texts.contains(main.getString(R.string.association_detail_hunting)));
        // The app writes the association to Room asynchronously, so the test polls until the row
        // exists before reading the guest code kept in it.
        waitUntil(() -> stored(id) != null);
        assertEquals("2222", stored(id).getGuestCode());
    }

    @Test
    public void memberDeletesTheAssociationOnServerAndDevice() {
        long id = seed("Forest Club", "CZ", "1111", "2222");
        startMain();
        openDashboard("Forest Club", "1111");
        waitUntil(() -> stored(id) != null);
        // Deleting asks for confirmation; its positive button sends the delete, after which the
        // app returns to the home screen.
        shadowOf(main).clickMenuItem(R.id.item_association_delete);
        ((AlertDialog) shownDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForScreen(R.id.association);
        // 404 proves the server copy is gone, and the null from stored proves the device copy is
        // gone too.
        assertEquals(404, backendStatus(id, "1111"));
        assertNull(stored(id));
    }

    @Test
    public void forgettingKeepsTheAssociationOnTheServer() {
        long id = seed("Forest Club", "CZ", "1111", "2222");
        startMain();
        openDashboard("Forest Club", "1111");
        waitUntil(() -> stored(id) != null);
        shadowOf(main).clickMenuItem(R.id.item_association_logout);
        waitForScreen(R.id.association);
        waitUntil(() -> stored(id) == null);
        // Forgetting clears only the device; the backend still answers 200 to the member code.
        assertEquals(200, backendStatus(id, "1111"));
    }
}
