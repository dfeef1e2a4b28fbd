/*
 * Base class for the ongoing-hunt tests. Its @Before seeds the local backend over HTTP with an
 * association, a drive hunt with two species, a four-corner border and one direction of three
 * points. It then grants fine location with a GPS fix inside the border, puts the association in
 * Room, loads the hunt through DriveListViewModel and saves the session as member and hunter.
 * Finally it launches MainActivity on the ongoing-hunt map. The helpers send raw requests as a
 * named device, resolve Koin objects, run Room calls on a worker thread, and find the current
 * screen, its map and the shown dialog.
 */
package com.norlarex.hunting_app.ongoing;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.AppPreferenceHelper;
import com.norlarex.hunting_app.data.db.dao.AssociationDao;
import com.norlarex.hunting_app.data.db.dao.HuntDao;
import com.norlarex.hunting_app.data.db.entity.Association;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.data.repository.HuntRepository;
import com.norlarex.hunting_app.ui.drive.list.DriveListViewModel;
import com.norlarex.hunting_app.ui.main.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Before;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterList;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Seeds a drive hunt (border, one hunter's direction, two species) on the backend stand-in, stores it in Room and the
 * hunt session in the prefs as the drive list and role screens do, and opens it on the ongoing-hunt map.
 */
abstract class OngoingTest extends AppTest {
    /**
     * Access code of the seeded association: it is the memberCode in the association JSON, it goes
     * out as the Access-Code header on every request, and it is used for the Room row and session.
     */
    static final String CODE = "1234";
    final Application app = RuntimeEnvironment.getApplication();
    MainActivity main;
    NavController nav;
    AppPreferenceHelper prefs;

    @Before
    public void openHunt() throws Exception {
        // Order matters, because each later path uses ids created by the earlier posts:
        // association 1, chase 1 and direction 1.
        http("POST", "association", "{\"name\":\"Oak Wood\",\"state\":\"CZ\",\"memberCode\":\"1234\",\"guestCode\":\"5678\"}", "admin");
        http("POST", "association/1/chase", "name=Morning+drive", "admin");
        http("POST", "chase/1/hunted-animal", "{\"data\":[{\"animal\":\"3\"},{\"animal\":\"7\"}]}", "admin");
        // Square border with corners at 49.0/16.0, 49.0/16.9, 49.9/16.9 and 49.9/16.0, which
        // contains the GPS fix set below.
        http("POST", "chase/1/border", "{\"data\":[" + pt(0, 0) + "," + pt(0, 9) + "," + pt(9, 9) + "," + pt(9, 0) + "]}", "admin");
        http("POST", "chase/1/direction", "number=1", "admin");
        http("POST", "direction/1/point", "{\"data\":[" + pt(1, 1) + "," + pt(5, 5) + "," + pt(8, 5) + "]}", "admin");

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This fix becomes the device position that reports carry; ReportAnimalTest expects a seen
        // action at exactly 49.5, 16.5.
        moveTo(49.5, 16.5);

        prefs = koin(AppPreferenceHelper.class);
        io(() -> { koin(AssociationDao.class).insertAssociation(new Association(1L, "CZ", "Oak Wood", "Czechia", CODE, "5678", 0L, List.of())); return null; });
        DriveListViewModel list = new DriveListViewModel(koin(HuntRepository.class), koin(HuntDao.class), prefs);
        list.fetchAssociationHunts(CODE, 1L);
        // fetchAssociationHunts completes asynchronously; polling Room for hunt 1's name waits
        // until the fetched hunt is stored before the session refers to it.
        waitUntil(() -> io(() -> koin(HuntDao.class).fetchHuntName(1L)) != null);
        prefs.saveAssociationData(UserRole.MEMBER.getId(), CODE, 1L);
        list.saveHuntDataToPreference(CODE, 1L, UserRole.MEMBER);
        // The ongoing-hunt role is HUNTER and the username is "Karel", which the record forms in
        // the subclasses expect prefilled.
        prefs.setHuntUserRole(com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole.HUNTER);
        prefs.setUsername("Karel");

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(main, R.id.nav_host_container);
        nav.navigate(R.id.ongoingFragment);
        // A map with at least one polygon shows that the hunt's border has been drawn, so the
        // screen has loaded its data.
        waitUntil(() -> map() != null && !map().getPolygons().isEmpty());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Reports the active network as available to every registered network callback, so code
        // waiting for connectivity goes on.
        shadowOf(cm).getNetworkCallbacks().forEach(cb -> cb.onAvailable(cm.getActiveNetwork()));
    }

    /**
     * Builds a JSON point from single digits: pt(3, 4) gives lat "49.3" and lng "16.4".
     */
    static String pt(int lat, int lng) {
        return "{\"lat\":\"49." + lat + "\",\"lng\":\"16." + lng + "\"}";
    }

    void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** The ANDROID_ID the app sends in its User-Agent, so the backend counts a record as the app's own. */
    String appDevice() {
        return String.valueOf(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * Turns any failure from send into a RuntimeException, so tests and lambdas can call it
     * without checked exceptions.
     */
    static String http(String method, String path, String body, String device) {
        try {
            return send(method, path, body, device);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String send(String method, String path, String body, String device) throws Exception {
        // Every request goes to the local backend on port 8765 under api/v1.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Access-Code", CODE);
        // The device value lands in the User-Agent: appDevice() makes a record the app's own,
        // while "admin" or "second" act as other devices.
        c.setRequestProperty("User-Agent", "test (phone;" + device + ")");
        if (body != null) {
            c.setDoOutput(true);
            // A body starting with "{" is sent as JSON; anything else is sent form-encoded, such
            // as "number=1".
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        // For status 400 and above, getInputStream would throw, so the error stream is read
        // instead and callers can match bodies such as "not found".
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        // The error stream can be null when there is no body, which yields an empty string.
        return in == null ? "" : new String(in.readAllBytes(), UTF_8);
    }

    @SuppressWarnings("unchecked")
    static <T> T koin(Class<T> type) {
        // Resolves the Koin definition for the type under the empty name with an empty parameter
        // list, so tests get objects from the app's own Koin context.
        return (T) StandAloneContext.INSTANCE.getKoin().getInstanceRegistry().resolve(
                new InstanceRequest("", JvmClassMappingKt.getKotlinClass(type), null, () -> new ParameterList()));
    }

    /** Runs a Room call off the main thread, as the app's repositories do. */
    static <T> T io(Callable<T> call) {
        try {
            // Blocks until the call has finished on a fresh single-thread executor; any exception
            // it throws comes back wrapped in a RuntimeException.
            return Executors.newSingleThreadExecutor().submit(call).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Fragment screen() {
        // The nav host's primary navigation child is the destination currently shown.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    GoogleMap map() {
        Fragment f = screen();
        // Null while there is no screen, its view is not yet created, or it has no map view, so
        // callers can poll until a map appears.
        MapView view = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.mapView);
        return view == null ? null : view.getMap();
    }

    void menu(int itemId) {
        shadowOf(main).clickMenuItem(itemId);
    }

    /** The texts of the shown dialog, or an empty list. */
    static List<String> dialogTexts() {
        Dialog d = shownDialog();
        // With no dialog shown this returns an empty list rather than null, so contains checks
        // simply stay false while polling.
        return d == null ? List.of() : visibleTexts(d.getWindow().getDecorView());
    }

    static void confirmDialog() {
        // Clicks the positive button when it is visible and the negative one otherwise, so dialogs
        // that only offer a negative button can be confirmed too.
        AlertDialog d = (AlertDialog) shownDialog();
        (d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE
                ? d.getButton(DialogInterface.BUTTON_POSITIVE) : d.getButton(DialogInterface.BUTTON_NEGATIVE)).performClick();
    }

    String text(int resId, Object... args) {
        // Resolves strings through the activity's resources, so they match the texts the screens
        // display.
        return main.getString(resId, args);
    }
}
