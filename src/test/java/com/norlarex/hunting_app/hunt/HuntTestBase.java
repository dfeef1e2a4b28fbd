/*
 * Seeds associations and hunts on the local backend over plain HTTP, then starts MainActivity and
 * navigates straight to an association's hunt list. Before that it writes the preferences and the
 * Room row the dashboard would have written. Tests build server data with association and chase,
 * call openDriveList to set main and nav, then drive and inspect the app with click, screen,
 * pressInDialog and prefs.
 */
package com.norlarex.hunting_app.hunt;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.AppPreferenceHelper;
import com.norlarex.hunting_app.data.db.dao.AssociationDao;
import com.norlarex.hunting_app.data.db.entity.Association;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.ui.drive.list.DriveListFragmentArgs;
import com.norlarex.hunting_app.ui.main.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Seeds the backend stand-in over HTTP and opens an association's hunt list in the app. */
public abstract class HuntTestBase extends AppTest {
    /**
     * Every seeded association uses these codes, so MEMBER always acts as member and GUEST as
     * guest.
     */
    protected static final String MEMBER = "1111", GUEST = "2222";
    /** The association's hunting ground, a square around 49.5 / 16.5. */
    protected static final String GROUND = "{\"data\":[{\"lat\":\"49.49\",\"lng\":\"16.49\"},{\"lat\":\"49.49\",\"lng\":\"16.51\"},"
            + "{\"lat\":\"49.51\",\"lng\":\"16.51\"},{\"lat\":\"49.51\",\"lng\":\"16.49\"}]}";
    protected MainActivity main;
    protected NavController nav;

    protected static String http(String method, String path, String code, String contentType, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/v1/" + path).openConnection();
            c.setRequestMethod(method);
            if (code != null) c.setRequestProperty("Access-Code", code);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
            }
            // Statuses of 400 and above are read from the error stream, so their body comes back
            // as the result instead of an exception.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) return "";
            // The \A delimiter makes one token of the whole stream; an empty stream gives an empty
            // string.
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) { return s.hasNext() ? s.next() : ""; }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static long idOf(String json, String key) {
        // Takes the first numeric value of the key; for example, key chaseId in {"chaseId":42}
        // gives 42. A missing or quoted value fails the test.
        Matcher m = Pattern.compile("\"" + key + "\":(\\d+)").matcher(json);
        if (!m.find()) throw new AssertionError(key + " not in " + json);
        return Long.parseLong(m.group(1));
    }

    /** An association with the given name and its hunting ground. */
    protected static long association(String name) {
        long id = idOf(http("POST", "association", MEMBER, "application/json", "{\"name\":\"" + name
                + "\",\"state\":\"CZE\",\"memberCode\":\"" + MEMBER + "\",\"guestCode\":\"" + GUEST + "\"}"), "associationId");
        // Each association gets the GROUND square, so later border points near 49.5 / 16.5 fall
        // inside it.
        http("POST", "association/" + id + "/hunting-ground", MEMBER, "application/json", GROUND);
        return id;
    }

    protected static long chase(long association, String name) {
        // Hunts are created with a form body rather than JSON, and the id is read from chaseId in
        // the reply.
        return idOf(http("POST", "association/" + association + "/chase", MEMBER, "application/x-www-form-urlencoded",
                "name=" + name), "chaseId");
    }

    /** Starts the app on the home screen and opens the association's hunt list with the given code. */
    protected void openDriveList(long association, String code, UserRole role) {
        // Written with commit, so the value is in place before the activity is built below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("WALKTHROUGH_PREF_KEY", true).commit();
        // The association dashboard (J07) saves the role, code and association before it opens the hunt list.
        new AppPreferenceHelper(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .saveAssociationData(role.getId(), code, association);
        // setup runs the activity through create, start and resume, so the nav host exists for
        // findNavController.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nav = Navigation.findNavController(main, R.id.nav_host_container);
        // The Room row is written between activity start and navigation, so it exists before the
        // hunt list opens.
        storeAssociation(association);
        Bundle args = new DriveListFragmentArgs.Builder(code, role, association).build().toBundle();
        nav.navigate(R.id.driveListFragment, args);
        waitUntil(() -> main.findViewById(R.id.btnCreateChase) != null);
    }

    /** Stores the association in the app's Room database, as its dashboard does before the hunt list opens. */
    protected static void storeAssociation(long id) {
        // The DAO is resolved from the app's Koin container rather than built by the test.
        AssociationDao dao = StandAloneContext.INSTANCE.getKoin().getInstanceRegistry().resolve(new InstanceRequest("",
                JvmClassMappingKt.getKotlinClass(AssociationDao.class), null, ParameterListKt.emptyParameterDefinition()));
        // The insert runs on its own thread and join waits for it, so the row is present when this
        // method returns; an interruption fails the test.
        Thread insert = new Thread(() -> dao.insertAssociation(new Association(id, "CZE", "Association " + id, "Czechia",
                MEMBER, GUEST, System.currentTimeMillis(), Collections.emptyList())));
        insert.start();
        try {
            insert.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected Fragment screens() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
    }

    protected Fragment screen() {
        // The nav host's primary navigation fragment is the destination now shown.
        return screens().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected void click(int id) {
        View v = main.findViewById(id);
        // Refuses to click a disabled view and fails with its resource name, so tests press only
        // what a user could.
        if (!v.isEnabled()) throw new AssertionError(main.getResources().getResourceEntryName(id) + " is disabled");
        v.performClick();
    }

    /** The showing dialog that holds the given view (android.R.id.button1 for an alert's positive button, button2 for its negative one), or null. */
    protected static android.app.Dialog dialogWith(int viewId) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it is showing and the view is both found in it and shown.
            if (d.isShowing() && d.findViewById(viewId) != null && d.findViewById(viewId).isShown()) return d;
        }
        return null;
    }

    /** Presses the given view of the dialog that holds it, once one shows. */
    protected static void pressInDialog(int viewId) {
        waitUntil(() -> dialogWith(viewId) != null);
        dialogWith(viewId).findViewById(viewId).performClick();
    }

    protected android.content.SharedPreferences prefs() {
        // The app's default shared preferences, which openDriveList wrote and the joining flow
        // saves hunt data into.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
