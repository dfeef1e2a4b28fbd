/*
 * Base for the individual-hunting UI tests: before each test it seeds an association, its hunting
 * ground, two spots, three reservations and a shot animal over HTTP, and records the association
 * in the app's Room database. A test then calls open with a role, which writes the association
 * data to preferences, starts MainActivity and navigates to individual hunting. Tests drive the
 * screen through await, which lays the window out and advances the main looper until a condition
 * holds. Other helpers find the current destination fragment, the map and its spot pins, the
 * newest alert dialog and the names in a reservation list, so tests can check the UI and the
 * server side by side.
 */
package com.norlarex.hunting_app.individual;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.AppPreferenceHelper;
import com.norlarex.hunting_app.data.db.HuntingDatabase;
import com.norlarex.hunting_app.data.db.entity.Association;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.data.other.individual.ReservationOverview;
import com.norlarex.hunting_app.data.remote.response.individual.Spot;
import com.norlarex.hunting_app.ui.individual.main.IndividualHuntingFragmentArgs;
import com.norlarex.hunting_app.ui.individual.reservation.ReservationAdapter;
import com.norlarex.hunting_app.ui.main.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An association with ground, spots Oak and Pine, reservations and a shot animal, seeded over HTTP; opens its individual hunting. */
public abstract class IndividualTest extends AppTest {
    /**
     * MEMBER and GUEST are sent as the Access-Code header and registered as the association's
     * member and guest codes. OTHER has the same shape as me() but a fixed device part, so seeded
     * records made with it are not counted as this device's own.
     */
    static final String MEMBER = "1111", GUEST = "2222", OTHER = "t (x;other)";
    /**
     * Server ids filled in by seed: the association, then the spots Oak and Pine; later request
     * paths embed them.
     */
    long assoc, oak, pine;
    /**
     * Set by open; every helper that reads views or the map needs open to have run first.
     */
    MainActivity main;

    @Before
    public void seed() throws Exception {
        // Created with no Access-Code; the id read from huntingAssociation.associationId is the
        // one every later path and the local row use.
        assoc = new JSONObject(http("POST", "association", null, OTHER,
                "{\"name\":\"Oak Valley\",\"state\":\"CZ\",\"memberCode\":\"1111\",\"guestCode\":\"2222\"}"))
                .getJSONObject("huntingAssociation").getLong("associationId");
        // The three corners form a triangle spanning lat 49.0 to 49.02 at lng 16.01, so both spots
        // (lat 49.005 and 49.01, lng 16.01) and the shot animal fall inside the ground.
        http("POST", "association/" + assoc + "/hunting-ground", MEMBER, OTHER,
                "{\"data\":[{\"lat\":\"49.0\",\"lng\":\"16.0\"},{\"lat\":\"49.0\",\"lng\":\"16.02\"},{\"lat\":\"49.02\",\"lng\":\"16.01\"}]}");
        // The association dashboard (J07) stores the association on entry; its spots and records refer to it.
        HuntingDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), HuntingDatabase.class, "HuntingDatabase").allowMainThreadQueries().build();
        // Keyed by the server-assigned assoc, with codes matching MEMBER and GUEST, so local rows
        // and server responses refer to the same association.
        db.associationDao().insertAssociation(new Association(assoc, "CZ", "Oak Valley", "Czechia", MEMBER, GUEST, 0L, List.of()));
        // Closed right after the insert; the app opens its own instance of the same named
        // database.
        db.close();
        // Spot bodies do not start with '{', so http sends them as forms.
        oak = spot("Oak", "49.005");
        pine = spot("Pine", "49.01");
        // The only reservation made with me(), so it is the device's single own reservation: Oak,
        // from day 2 to day 3 at 08:00, in the future.
        reserve(oak, me(), "Me", 2, 3);
        // Pine gets one future reservation (days 5 to 6) and one past one (three to two days ago),
        // both under OTHER. For example, a day 4 to 7 window then finds Pine taken and Oak free.
        reserve(pine, OTHER, "Karel", 5, 6);
        reserve(pine, OTHER, "Karel", -3, -2);
        // Recorded under OTHER with myShot false, at a point inside the ground, so its marker
        // shows on the map without being this device's own.
        http("POST", "shot-animal/" + assoc, MEMBER, OTHER, "{\"type\":0,\"shotAnimalTimeStamp\":\"2024-11-02 10:15:00\","
                + "\"comment\":\"\",\"username\":\"Karel\",\"myShot\":false,\"shotAnimalPosition\":{\"lat\":\"49.012\",\"lng\":\"16.012\"}}");
    }

    /**
     * Returns the new spotId; every spot shares lng 16.01 and only the latitude string varies.
     */
    long spot(String name, String lat) throws Exception {
        return new JSONObject(http("POST", "association/" + assoc + "/hunting-spot", MEMBER, OTHER,
                "name=" + name + "&lat=" + lat + "&lng=16.01")).getLong("spotId");
    }

    /** A reservation from now + [fromDays] to now + [toDays] days, made by the device in [agent]. */
    String reserve(long spot, String agent, String name, int fromDays, int toDays) throws Exception {
        // Both ends fall at 08:00 on their day (see wire); the empty comment and firebaseToken
        // fields are still sent. The raw body, or "HTTP n" on failure, is returned unchecked.
        return http("POST", "hunting-spot/" + spot + "/reservation", MEMBER, agent, "userName=" + name
                + "&dateTimeFrom=" + wire(fromDays) + "&dateTimeTo=" + wire(toDays) + "&comment=&firebaseToken=");
    }

    /**
     * Example: days = 2 gives the date two days from now at 08:00:00, formatted as "yyyy-MM-dd
     * HH:mm:ss" with the space turned into '+', which form decoding reads back as a space. The
     * fixed hour keeps day offsets comparable whenever the test runs.
     */
    static String wire(int days) {
        return LocalDateTime.now().plusDays(days).withHour(8).withMinute(0).withSecond(0).withNano(0)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).replace(' ', '+');
    }

    /** The User-Agent the app sends, so a seeded reservation counts as this device's own. */
    static String me() {
        // Built from the emulated ANDROID_ID in the same "t (x;…)" shape as OTHER, so the server
        // ties records sent with it to this device.
        return "t (x;" + Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) + ")";
    }

    /** Sends a request to the backend stand-in; a body starting with '{' goes as JSON, else as a form. Returns the body or "HTTP code". */
    static String http(String method, String path, String code, String agent, String body) throws Exception {
        // The path is relative to the API root. A null code sends no Access-Code header, and a
        // null body sends nothing, as for GET.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        if (code != null) c.setRequestProperty("Access-Code", code);
        c.setRequestProperty("User-Agent", agent);
        if (body != null) {
            c.setDoOutput(true);
            // The first character picks the encoding: a JSON object, or key=value pairs joined by
            // '&' as reserve and spot build them.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // Any status from 300 up yields "HTTP " plus the code instead of throwing, and the error
        // body is not read.
        if (c.getResponseCode() >= 300) return "HTTP " + c.getResponseCode();
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /**
     * Writes role id, access code and assoc to the default SharedPreferences before the activity
     * is built, so the app finds them on start. MEMBER gets the member code; every other role gets
     * GUEST.
     */
    void open(UserRole role) {
        // The association dashboard (J07) saves the role, code and association before it opens individual hunting.
        new AppPreferenceHelper(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .saveAssociationData(role.getId(), role == UserRole.MEMBER ? MEMBER : GUEST, assoc);
        // Robolectric's setup() carries the activity through create, start and resume before the
        // navigation below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(main, R.id.nav_host_container).navigate(R.id.individualHuntingFragment,
                new IndividualHuntingFragmentArgs.Builder(assoc, role == UserRole.MEMBER ? MEMBER : GUEST, role).build().toBundle());
        // Returns only once the map exists and Pine's pin is drawn, which means spots have loaded
        // from the server.
        await(() -> map() != null && pin("Pine") != null);
    }

    /** Like AppTest.waitUntil, but lays the window out and lets the clock run, as frames on a device would. */
    void await(BooleanSupplier condition) {
        // A real-time deadline of 60 s; the virtual clock is advanced separately inside the loop.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            View root = main.getWindow().getDecorView();
            // An exact 1080×1920 measure and layout on each pass gives views such as RecyclerView
            // a size, so they create the rows that getChildCount and clicks reach.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Advances the paused main looper by 50 ms of virtual time, running posted and delayed
            // work due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked only after a layout and idle pass, so even a condition that is already true
            // lets one frame run.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            // A short real pause gives background threads, such as network calls, time to finish
            // before the next pass.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    Fragment screen() {
        // The NavHostFragment's primary navigation fragment is the destination currently shown, so
        // this follows every navigation.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    GoogleMap map() {
        MapView view = main.findViewById(R.id.mapView);
        // Null until the map view is inflated; await conditions check this before calling pin,
        // which needs a map.
        return view == null ? null : view.getMap();
    }

    Marker pin(String name) {
        // Only markers tagged with a Spot count, matched by exact name, so shot-animal markers are
        // skipped.
        for (Marker m : map().getMarkers()) if (m.getTag() instanceof Spot && ((Spot) m.getTag()).getName().equals(name)) return m;
        return null;
    }

    void click(int id) { main.findViewById(id).performClick(); }

    /**
     * setText fills the field directly, with no keyboard, but still triggers the field's text
     * watchers.
     */
    void type(int id, String text) { ((EditText) main.findViewById(id)).setText(text); }

    String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** The newest alert dialog still showing. */
    AlertDialog dialog() {
        // Walks the shown dialogs from the end, so the most recently shown AlertDialog still on
        // screen wins. Dismissed dialogs and other dialog types are skipped, and null means none
        // is showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        return null;
    }

    /**
     * Assumes dialog() is non-null; callers first await a showing dialog.
     */
    String message() { return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString(); }

    /** The names (spot or user) of the rows of a reservation list. */
    static List<String> rows(View root, int id) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's current list rather than its child views, so the count does not
        // depend on how many rows are laid out; order is the adapter's.
        for (ReservationOverview r : ((ReservationAdapter) ((RecyclerView) root.findViewById(id)).getAdapter()).getCurrentList()) names.add(r.getName());
        return names;
    }
}
