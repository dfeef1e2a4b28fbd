/*
 * Delivers push messages straight to a Robolectric-built HuntersFirebaseMessagingService and
 * inspects the notifications through the shadow notification manager. A marketing message in one
 * language posts nothing, while two in another each post a notification that opens the main
 * activity on its own campaign. A hunt message, with pushes allowed, updates the stored hunt. A
 * new token is stored in the preferences.
 */
package com.norlarex.hunting_app.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.data.AppPreferenceHelper;
import com.norlarex.hunting_app.data.db.dao.AssociationDao;
import com.norlarex.hunting_app.data.db.dao.HuntDao;
import com.norlarex.hunting_app.data.db.entity.Association;
import com.norlarex.hunting_app.data.db.entity.Hunt;
import com.norlarex.hunting_app.service.HuntersFirebaseMessagingService;
import com.norlarex.hunting_app.ui.main.MainActivity;
import com.norlarex.hunting_app.utils.extensions.StringsKt;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** J37: push messages delivered to the declared messaging service. */
public class PushTest extends AppTest {
    private final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private static HuntersFirebaseMessagingService service() {
        // Each call builds and creates a new service instance, so the hunt test keeps one instance
        // for both of its messages.
        return Robolectric.buildService(HuntersFirebaseMessagingService.class).create().get();
    }

    /** The title of the notification, checked to be posted to a channel the app created. */
    private String title(Notification n) {
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void marketingMessageOfTheAppLanguageOpensItsCampaign() {
        // The cs message posts nothing, while the en messages below each post one.
        service().onMessageReceived(new RemoteMessage(Map.of("topic", "marketing", "language", "cs", "title", "Hony", "campaignId", "2")));
        assertEquals(0, notifications.size());
        service().onMessageReceived(new RemoteMessage(Map.of("topic", "marketing", "language", "en",
                "title", "Autumn drive hunts", "campaignId", "1")));
        service().onMessageReceived(new RemoteMessage(Map.of("topic", "marketing", "language", "en",
                "title", "Reserve your spot", "body", "Book a spot", "campaignId", "3")));
        assertEquals(2, notifications.size());
        // each notification, the older one too, opens its own campaign
        for (Notification n : notifications.getAllNotifications()) {
            // The pending intent's saved intent starts MainActivity directly, and shownCampaign
            // reads the campaign it shows: 3 for "Reserve your spot", 1 for the other
            // notification.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
            assertEquals(title(n).equals("Reserve your spot") ? 3 : 1, CampaignTest.shownCampaign(main));
        }
    }

    @Test
    public void huntAndReservationMessagesWhenPushesAreAllowed() {
        AppPreferenceHelper prefs = Koin.get(AppPreferenceHelper.class);
        prefs.setArePushMessagesAllowed(true);
        // Hunt 7 is set as the user's hunt and stored with association 1, so the chaseStatus
        // message has a hunt to update.
        prefs.setHuntId(7);
        HuntDao hunts = Koin.get(HuntDao.class);
        Koin.db(() -> {
            Koin.get(AssociationDao.class).insertAssociation(new Association(1, "CZ", "Les", "Czechia", "1111", "2222", 0, Collections.emptyList()));
            hunts.insertHunt(new Hunt(7, 1, "Drive", 0, null));
            return null;
        });
        HuntersFirebaseMessagingService service = service();
        // The stored hunt is updated in the background, hence the wait for state 1 before its end
        // time is read.
        service.onMessageReceived(new RemoteMessage(Map.of("chaseStatus", "1", "endTimestamp", "2026-12-17 15:00:00"),
                new RemoteMessage.Notification("Drive started", "Drive", "notificationChannelActionId")));
        waitUntil(() -> Koin.db(() -> hunts.fetchHunt(7)).getHuntState() == 1);
        assertEquals(StringsKt.parseDate("2026-12-17 15:00:00"), Koin.db(() -> hunts.fetchHunt(7)).getEndTimestamp());
        // Read back by ids, the hunt notification is under 1 and the reservation one under 0.
        assertEquals("Drive started", title(notifications.getNotification(1)));

        service.onMessageReceived(new RemoteMessage(Map.of(),
                new RemoteMessage.Notification("Reservation ended", "Spot 1", "notificationReservationEnded")));
        assertEquals("Reservation ended", title(notifications.getNotification(0)));
    }

    @Test
    public void newTokenIsStored() {
        service().onNewToken("token-1");
        assertEquals("token-1", Koin.get(AppPreferenceHelper.class).getFirebaseToken());
    }
}
