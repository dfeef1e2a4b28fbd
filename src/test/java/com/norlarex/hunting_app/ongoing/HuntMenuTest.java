/*
 * Exercises the ongoing-hunt menu of the hunt that OngoingTest opens, checking the server over
 * HTTP and the Room copy together. The tests cover deleting the hunt after the confirmation
 * dialog, the legend's three marker labels, a refused start while a second hunt is already
 * started, and a hunt deleted on the server before the app acts on it.
 */
package com.norlarex.hunting_app.ongoing;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.dao.HuntDao;

import java.util.List;

import org.junit.Test;

/** J21 delete a hunt, the markers' legend, and the server's refusals J17 rests on (another hunt running, hunt deleted meanwhile). */
public class HuntMenuTest extends OngoingTest {

    @Test
    public void memberDeletesHuntAfterConfirmation() throws Exception {
        menu(R.id.item_delete);
        waitUntil(() -> dialogTexts().contains(text(R.string.huntDetail_delete_not_revert)));
        confirmDialog();
        // The server lookup and the Room lookup are each polled, so the test passes whichever
        // order the app applies the deletion in.
        waitUntil(() -> http("GET", "chase/1", null, "admin").contains("not found"));
        waitUntil(() -> io(() -> koin(HuntDao.class).fetchHuntName(1L)) == null);
    }

    @Test
    public void legendExplainsTheMarkers() {
        menu(R.id.item_legend);
        waitUntil(() -> dialogTexts().containsAll(List.of(text(R.string.all_hunter), text(R.string.all_shooter), text(R.string.killed_animal))));
    }

    @Test
    public void startWhileAnotherHuntRunsIsRefused() throws Exception {
        // Creates a second hunt in association 1. It is expected to get id 2, the hunt started by
        // the next request as the admin device.
        http("POST", "association/1/chase", "name=Evening+drive", "admin");
        http("PUT", "chase/2/start", null, "admin");
        menu(R.id.item_start_or_end);
        waitUntil(() -> dialogTexts().contains(text(R.string.huntDetail_hunt_the_same_running)));
        // The refused start must leave hunt 1 on the server with the chaseState value it had
        // before the menu click.
        assertTrue(http("GET", "chase/1", null, "admin").contains("\"chaseState\":0"));
    }

    @Test
    public void huntDeletedMeanwhileIsRemovedAndReported() throws Exception {
        // The hunt is deleted on the server as another device, so the app still holds it locally
        // until its next request finds it gone.
        http("DELETE", "chase/1", null, "admin");
        menu(R.id.item_change_role);
        waitUntil(() -> dialogTexts().contains(text(R.string.huntDetail_hunt_go_back)));
        // Besides the dialog, the refused action must have dropped hunt 1's row from Room.
        assertNull(io(() -> koin(HuntDao.class).fetchHuntName(1L)));
    }
}
