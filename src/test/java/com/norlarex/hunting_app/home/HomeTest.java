package com.norlarex.hunting_app.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.navigation.Navigation;

import com.norlarex.hunting_app.AppTest;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.dao.AssociationDao;
import com.norlarex.hunting_app.data.db.entity.Association;
import com.norlarex.hunting_app.ui.main.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Seeds the backend over HTTP and drives the home screen, its lists, the code screen and the dashboard. */
public abstract class HomeTest extends AppTest {
    protected MainActivity main;

    /** POSTs an association (and its admin e-mails) to the backend; returns its id. */
    protected static long seed(String name, String state, String member, String guest, String... emails) {
        String body = http("POST", "association", null, "{\"name\":\"" + name + "\",\"state\":\"" + state
                + "\",\"memberCode\":\"" + member + "\",\"guestCode\":\"" + guest + "\"}");
        long id = Long.parseLong(body.replaceAll(".*\"associationId\":(\\d+).*", "$1"));
        StringBuilder data = new StringBuilder();
        for (String e : emails) data.append(data.length() == 0 ? "" : ",").append("{\"email\":\"").append(e).append("\"}");
        if (emails.length > 0) http("POST", "association/" + id + "/emails", member, "{\"data\":[" + data + "]}");
        return id;
    }

    /** The HTTP status the backend answers to GET association/{id} with the given code. */
    protected static int backendStatus(long id, String code) {
        return Integer.parseInt(http("GET", "association/" + id, code, null).substring(0, 3));
    }

    private static String http(String method, String path, String code, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/api/v1/" + path).openConnection();
            c.setRequestMethod(method);
            if (code != null) c.setRequestProperty("Access-Code", code);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
            }
            int status = c.getResponseCode();
            return status < 400 ? status + new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : String.valueOf(status);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The emulated device has a Wi-Fi network with internet access. */
    protected MainActivity startMain() {
        ConnectivityManager cm = connectivity();
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.editSearch) != null);
        return main;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    protected static void setOnline(boolean online) {
        shadowOf(connectivity()).setDefaultNetworkActive(online);
    }

    /** The association as the app stored it in Room (read off the main thread, as Room demands), or null. */
    protected static Association stored(long id) {
        AssociationDao dao = (AssociationDao) StandAloneContext.INSTANCE.getKoin().getInstanceRegistry().resolve(new InstanceRequest("",
                JvmClassMappingKt.getKotlinClass(AssociationDao.class), null, ParameterListKt.emptyParameterDefinition()));
        return CompletableFuture.supplyAsync(() -> dao.fetchAssociation(id)).join();
    }

    protected void waitForScreen(int destinationId) {
        waitUntil(() -> Navigation.findNavController(main, R.id.nav_host_container).getCurrentDestination().getId() == destinationId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<String> screenTexts() {
        return visibleTexts(main.findViewById(R.id.nav_host_container));
    }

    protected List<String> dialogTexts() {
        return shownDialog() == null ? List.of() : visibleTexts(shownDialog().getWindow().getDecorView());
    }

    /** Types into a search field and lets the debounce time pass. */
    protected void search(String query) {
        ((EditText) main.findViewById(R.id.editSearch)).setText(query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Clicks the list row that shows the text, once it appears. */
    protected void clickRow(int recyclerId, String text) {
        waitUntil(() -> visibleTexts(main.findViewById(recyclerId)).contains(text));
        ViewGroup list = main.findViewById(recyclerId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(text)) row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the PIN into the four fields of the code screen, one character each. */
    protected void enterCode(String code) {
        int[] fields = {R.id.field1, R.id.field2, R.id.field3, R.id.field4};
        for (int i = 0; i < 4; i++) ((EditText) main.findViewById(fields[i])).getText().append(code.charAt(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From home: search the association, open it and enter the code, up to its dashboard. */
    protected void openDashboard(String name, String code) {
        search(name);
        clickRow(R.id.recyclerSearch, name);
        waitForScreen(R.id.associationCode);
        enterCode(code);
        waitForScreen(R.id.associationDetail);
    }
}
