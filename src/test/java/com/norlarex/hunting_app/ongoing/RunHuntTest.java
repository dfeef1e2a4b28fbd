/*
 * Runs an ongoing hunt on the map through the inherited test harness. The first test checks the
 * drawn ground, registers a second participant on the backend, and starts the hunt from the menu.
 * It then compares marker positions, changes the user's role, and ends the hunt, checking the
 * result on the server. The second test clears the border and arrows once they are drawn.
 */
package com.norlarex.hunting_app.ongoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.drive.HuntStatusUi;
import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole;
import com.norlarex.hunting_app.ui.hunt.ongoing.OngoingHuntFragment;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** J17: run an ongoing hunt on the live map. */
public class RunHuntTest extends OngoingTest {

    @Test
    public void memberStartsHuntSeesEveryParticipantChangesRoleAndEndsIt() throws Exception {
        GoogleMap map = map();
        assertEquals(1, map.getPolygons().size());
        assertEquals(2, map.getPolylines().size());
        assertTrue(map.isMyLocationEnabled());
        TextView state = main.findViewById(R.id.toolbarState);
        waitUntil(() -> state.getText().toString().equals(text(HuntStatusUi.NOT_STARTED.getText())));

        // A second participant with role 1 and a position is registered before the start, so a
        // second marker can appear once the hunt runs.
        http("POST", "chase/1/status", "{\"firebaseToken\":\"t2\",\"userChaseRole\":1,\"userPosition\":" + pt(2, 3) + "}", "second");
        menu(R.id.item_start_or_end);
        waitUntil(() -> map.getMarkers().size() == 2 && state.getText().toString().equals(text(HuntStatusUi.RUNNING.getText())));
        Set<String> positions = new HashSet<>();
        // Positions are kept as "lat,lng" strings in a set, so the check does not depend on marker
        // order.
        for (Marker m : map.getMarkers()) positions.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        assertEquals(Set.of("49.5,16.5", "49.2,16.3"), positions);

        menu(R.id.item_change_role);
        waitUntil(() -> visibleTexts(screen().getView()).contains(text(R.string.huntDetail_userRoleInfo, text(R.string.all_shooter))));
        assertEquals(UserRole.SHOOTER, prefs.getHuntUserRole().getValue());
        // Posting only the token answers with the participants as text. Splitting on
        // "userChaseRole":1 gives one more part than there are matches, so 2 means both users now
        // have role 1.
        String users = http("POST", "chase/1/status", "{\"firebaseToken\":\"t2\"}", "second");
        assertEquals(2, users.split("\"userChaseRole\":1").length - 1);

        menu(R.id.item_start_or_end);
        waitUntil(() -> state.getText().toString().equals(text(HuntStatusUi.TERMINATED.getText())));
        assertTrue(http("GET", "chase/1", null, "admin").contains("\"chaseState\":0"));
    }

    /** A markers update redraws the border and arrows; the border and directions observers then clear them to draw anew. */
    @Test
    public void borderAndArrowsClearedAfterARedrawLeaveTheMap() {
        OngoingHuntFragment hunt = (OngoingHuntFragment) screen();
        // Waits for both polylines, so the clear calls act on a drawn map and not an empty one.
        waitUntil(() -> map().getPolylines().size() == 2);
        hunt.clearMapExceptPermanentObjects();
        hunt.clearPermanentPolygones();
        hunt.clearPermanentPolylines();
        assertEquals(0, map().getPolygons().size());
        assertEquals(0, map().getPolylines().size());
    }
}
