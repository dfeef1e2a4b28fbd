/*
 * Tests the association wizard end to end, creating and editing associations. Each test opens the
 * main activity with the device marked online and drives the step screens through their views and
 * the navigation controller. It then checks the result twice: over HTTP against the local backend,
 * and in the Room database reached through the Koin container. The fields main and nav are set by
 * startOnHome and used by every helper, so that call comes before any other in a test. Helpers
 * that click or navigate idle the main looper afterwards, so the app's posted work runs before the
 * next assertion.
 */
package com.norlarex.hunting_app.association;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norlarex.hunting_app.AppTest;
import com.squareup.picasso.PicassoProvider;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.dao.AssociationDao;
import com.norlarex.hunting_app.data.db.entity.Association;
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi;
import com.norlarex.hunting_app.ui.associationCreation.basics.BasicsStepFragmentArgs;
import com.norlarex.hunting_app.ui.associationCreation.huntingGround.HuntingGroundStepFragmentDirections;
import com.norlarex.hunting_app.ui.associationCreation.recapitulation.RecapitulationStepFragmentDirections;
import com.norlarex.hunting_app.ui.main.MainActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import kotlin.jvm.JvmClassMappingKt;

/** J08/J09: the five-step association wizard, creating and editing an association. */
public class AssociationWizardTest extends AppTest {
    private MainActivity main;
    /**
     * Controller of the nav host container, read for the current destination and also used to
     * navigate directly, as the edit test does.
     */
    private NavController nav;

    @Test
    public void createAssociationThroughAllFiveSteps() throws Exception {
        startOnHome();
        main.findViewById(R.id.btnCreateAssociation).performClick();
        // The member and guest codes differ, so step one passes the equal-codes check tested
        // further down.
        fillStepOne("Lesy Pod Horou", "1234", "5678");
        waitForDestination(R.id.associationStepTwoFragment);

        // step 2: two e-mails, a third with a bad form is refused and then removed
        typeEmail(0, "boss@lesy.cz");
        click(R.id.add_email);
        typeEmail(1, "keeper@lesy.cz");
        click(R.id.add_email);
        // The third row gets a badly formed address, so Continue shows the format error instead of
        // moving on.
        typeEmail(2, "not-an-email");
        click(R.id.btnContinue);
        // The negative button only closes the error dialog; the bad row is then deleted by hand.
        assertDialogShows(R.string.email_format_error).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        emailRow(2).findViewById(R.id.delete).performClick();
        // The list's last item holds the add button (see the twelve-admin loop below), so 3 items
        // means two e-mail rows remain.
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        click(R.id.btnContinue);

        // step 3: the instruction video preview, then on
        waitForDestination(R.id.associationStepEducation);
        assertTrue(main.findViewById(R.id.previewImage).isShown());
        click(R.id.btnContinue);

        // step 4: four taps, the last point removed, polygon closed, a mid-edge point dragged out
        waitForDestination(R.id.huntingGroundCreationFragment);
        GoogleMap map = mapOnScreen();
        // a, b and c are the corners that are kept; d lies south of the edge from a to b and is
        // the drag target.
        LatLng a = new LatLng(50.0, 14.0), b = new LatLng(50.0, 14.5), c = new LatLng(50.5, 14.25), d = new LatLng(49.75, 14.25);
        // The fourth tap, at (50.5, 14.0), is removed right after, which leaves the triangle a, b,
        // c.
        for (LatLng p : new LatLng[]{a, b, c, new LatLng(50.5, 14.0)}) map.performMapClick(p);
        waitUntil(() -> main.findViewById(R.id.btnRemovePoint).isEnabled());
        click(R.id.btnRemovePoint);
        waitUntil(() -> main.findViewById(R.id.btnCloseHuntingGround).isEnabled());
        click(R.id.btnCloseHuntingGround);
        waitUntil(() -> map.getPolygons().size() == 1 && main.findViewById(R.id.btnContinue).isEnabled());
        // This marker sits halfway between a (50.0, 14.0) and b (50.0, 14.5), at (50.0, 14.25).
        // Dragging it to d makes d a new corner between them, which is why the stored ground below
        // reads a, d, b, c.
        Marker middle = markerAt(map, new LatLng(50.0, 14.25));
        assertTrue(map.performMarkerDrag(middle, d));
        click(R.id.btnContinue);

        // step 5: the summary, then Finish
        waitForDestination(R.id.associationRecapitulationFragment);
        // Texts are collected only under the nav host, so toolbar or dialog texts do not count
        // toward the summary.
        List<String> texts = visibleTexts(main.findViewById(R.id.nav_host_container));
        for (String s : new String[]{"Lesy Pod Horou", "1234", "5678", "boss@lesy.cz", "keeper@lesy.cz"}) assertTrue(s, texts.contains(s));
        // The state label may still be empty when the summary appears, so the test waits for it
        // before finishing.
        waitUntil(() -> ((TextView) main.findViewById(R.id.recap_state_txt)).getText().length() > 0);
        click(R.id.btnFinish);
        waitForDestination(R.id.associationDetail);

        // The first search hit is taken as the new association; its id then scopes the detail and
        // ground reads.
        long id = Backend.call("GET", "association/search?search=Lesy", null, null).getJSONArray("items")
                .getJSONObject(0).getLong("associationId");
        // Detail reads send the member code as the access code.
        JSONObject stored = Backend.call("GET", "association/" + id, "1234", null).getJSONObject("huntingAssociation");
        assertEquals("Lesy Pod Horou", stored.getString("associationName"));
        // The deleted bad address is not stored: only the two valid ones remain, in the order they
        // were typed.
        assertEquals("[\"boss@lesy.cz\",\"keeper@lesy.cz\"]", stored.getJSONArray("adminEmails").toString());
        JSONArray ground = Backend.call("GET", "association/" + id + "/individual-hunting", "1234", null).getJSONArray("huntingGround");
        LatLng[] expected = {a, d, b, c};
        assertEquals(4, ground.length());
        // Only latitudes are compared, with a tolerance of 1e-9: 50.0, 49.75, 50.0, 50.5, so d
        // must come second.
        for (int i = 0; i < 4; i++) assertEquals(expected[i].latitude, ground.getJSONObject(i).getDouble("lat"), 1e-9);
        // The app writes Room in the background, so the test polls until the row appears before
        // reading it.
        waitUntil(() -> inRoom(id) != null);
        Association local = inRoom(id);
        assertEquals("1234", local.getMemberCode());
        assertEquals("5678", local.getGuestCode());

        // Back on the new association's dashboard returns home
        main.onBackPressed();
        // Back from the new dashboard lands on the home destination, not on the wizard's last
        // step.
        waitForDestination(R.id.association);
    }

    @Test
    public void takenNameIsRefusedAndCloseReturnsHome() throws Exception {
        // The name is taken in advance, as if by another user.
        Backend.createAssociation("Lesy Pod Horou", "1111", "2222");
        startOnHome();
        main.findViewById(R.id.btnCreateAssociation).performClick();
        // The same name in lower case is refused, so the duplicate check ignores case.
        fillStepOne("lesy pod horou", "1234", "5678");
        assertDialogShows(R.string.association_name_duplicated_error);
        // The refusal keeps the wizard on step one.
        assertEquals(R.id.associationStepOneFragment, nav.getCurrentDestination().getId());

        // The close menu item asks for confirmation; its positive button leaves the wizard and
        // returns home.
        shadowOf(main).clickMenuItem(R.id.close);
        assertDialogShows(R.string.cancel_assoc_edit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForDestination(R.id.association);
    }

    @Test
    public void equalCodesAreRefused() throws Exception {
        startOnHome();
        main.findViewById(R.id.btnCreateAssociation).performClick();
        fillStepOne("Lesy Pod Horou", "1234", "1234");
        assertDialogShows(R.string.create_association_code_error);
        assertEquals(R.id.associationStepOneFragment, nav.getCurrentDestination().getId());
        // The backend still has no association, so the refused step one created nothing.
        assertEquals(0, Backend.call("GET", "association/search", null, null).getJSONArray("items").length());
    }

    @Test
    public void editAssociationFromItsDashboard() throws Exception {
        // The association gets one admin address and a three-point ground over HTTP; it is then
        // put into Room so the app treats it as already entered.
        long id = Backend.createAssociation("Lesy Pod Horou", "1234", "5678");
        Backend.call("POST", "association/" + id + "/emails", "1234", "{\"data\":[{\"email\":\"boss@lesy.cz\"}]}");
        Backend.call("POST", "association/" + id + "/hunting-ground", "1234",
                "{\"data\":[{\"lat\":\"50.0\",\"lng\":\"14.0\"},{\"lat\":\"50.0\",\"lng\":\"14.5\"},{\"lat\":\"50.5\",\"lng\":\"14.25\"}]}");
        // the user has entered the association before: it is in Room
        Executors.newSingleThreadExecutor().submit(() -> dao().insertAssociation(new Association(id, "CZE", "Lesy Pod Horou",
                "", "1234", "5678", 0L, List.of("boss@lesy.cz")))).get();
        startOnHome();
        // the dashboard menu "update" (associationDetail) navigates so, with the association's id
        nav.navigate(R.id.associationStepOneFragment,
                new BasicsStepFragmentArgs.Builder(id).build().toBundle());
        // The wait is for step one to be filled from the stored association, not only for its view
        // to exist.
        waitUntil(() -> main.findViewById(R.id.association_name) != null
                && "Lesy Pod Horou".equals(text(R.id.association_name)));
        // The guest code field is prefilled with the seeded guest code before it is changed.
        assertEquals("5678", text(R.id.association_code_host));
        ((EditText) main.findViewById(R.id.association_code_host)).setText("4321");
        click(R.id.btnContinue); // unchanged name: no name check
        waitForDestination(R.id.associationStepTwoFragment);
        waitUntil(() -> emailRow(0) != null);
        assertEquals("boss@lesy.cz", ((EditText) emailRow(0).findViewById(R.id.inputEmail)).getText().toString());
        click(R.id.btnContinue);
        waitForDestination(R.id.associationStepEducation);
        click(R.id.btnContinue);
        waitForDestination(R.id.huntingGroundCreationFragment);
        GoogleMap map = mapOnScreen();
        // The seeded ground loads as one closed polygon, so Continue is enabled without any map
        // taps.
        waitUntil(() -> map.getPolygons().size() == 1 && main.findViewById(R.id.btnContinue).isEnabled());
        click(R.id.btnContinue);
        waitForDestination(R.id.associationRecapitulationFragment);
        click(R.id.btnFinish);
        waitForDestination(R.id.associationDetail);

        JSONObject stored = Backend.call("GET", "association/" + id, "1234", null).getJSONObject("huntingAssociation");
        // The changed guest code reaches the backend inside accessCodes.
        assertEquals("4321", stored.getJSONObject("accessCodes").getString("guestCode"));
        // The ground still has its three seeded points, since the map step was passed without
        // changes.
        assertEquals(3, Backend.call("GET", "association/" + id + "/individual-hunting", "1234", null).getJSONArray("huntingGround").length());
        // Room receives the new guest code too, after the save.
        waitUntil(() -> "4321".equals(inRoom(id).getGuestCode()));
    }

    @Test
    public void emptiedFieldStopsStepOneAndEmailRowsKeepTheirOwnText() {
        startOnHome();
        main.findViewById(R.id.btnCreateAssociation).performClick();
        waitUntil(() -> main.findViewById(R.id.association_name) != null);
        ((EditText) main.findViewById(R.id.association_name)).setText("Lesy Pod Horou");
        ((EditText) main.findViewById(R.id.association_code_member)).setText("1234");
        ((EditText) main.findViewById(R.id.association_code_host)).setText("5678");
        waitUntil(() -> main.findViewById(R.id.btnContinue).isEnabled());
        ((EditText) main.findViewById(R.id.association_code_member)).setText("");
        // One idle pass lets the text watcher's effect apply, so Continue is checked as disabled
        // without polling.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.btnContinue).isEnabled());
        ((EditText) main.findViewById(R.id.association_code_member)).setText("1234");
        waitUntil(() -> main.findViewById(R.id.btnContinue).isEnabled());
        click(R.id.btnContinue);
        waitForDestination(R.id.associationStepTwoFragment);

        // twelve admins: scrolling the list down and up rebinds its rows
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Each row after the first is added with the add button on the list's last item. That item
        // is scrolled into view first, because rows off screen have no view holder.
        for (int i = 0; i < 12; i++) {
            if (i > 0) scrollTo(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.add_email).performClick();
            scrollTo(list, i);
            typeEmail(i, "admin" + i + "@lesy.cz");
        }
        // Scrolling back to the top and down again rebinds recycled rows; each must still show its
        // own address, not another row's text.
        scrollTo(list, 0);
        for (int i = 0; i < 12; i++) {
            assertEquals("admin" + i + "@lesy.cz", ((EditText) scrollTo(list, i).findViewById(R.id.inputEmail)).getText().toString());
        }

        // the hint and dashboard actions carry the nav graph defaults when no setter was called
        HuntingGroundStepFragmentDirections.ActionHuntingGroundCreationFragmentToHintFragment hint =
                HuntingGroundStepFragmentDirections.actionHuntingGroundCreationFragmentToHintFragment("HUNTING_GROUND"),
                again = HuntingGroundStepFragmentDirections.actionHuntingGroundCreationFragmentToHintFragment("HUNTING_GROUND");
        // showButtons is never set, so the getter and the bundle both give the graph default true;
        // getBoolean's false fallback would show if the key were missing.
        assertTrue(hint.getShowButtons() && hint.getArguments().getBoolean("showButtons", false));
        // Two actions built with the same argument are equal and hash alike.
        assertEquals(hint, again);
        assertEquals(hint.hashCode(), again.hashCode());
        assertTrue(hint.toString().contains("showButtons=true"));
        RecapitulationStepFragmentDirections.ActionAssociationRecapitulationFragmentToAssociationDetail detail =
                RecapitulationStepFragmentDirections.actionAssociationRecapitulationFragmentToAssociationDetail(new AssociationDetailApi());
        // associationId is never passed to this action, so it reads its default 0; the second
        // build must hash the same.
        assertEquals(0, detail.getAssociationId());
        assertEquals(detail.hashCode(), RecapitulationStepFragmentDirections.actionAssociationRecapitulationFragmentToAssociationDetail(new AssociationDetailApi()).hashCode());
    }

    // ---- helpers driving the app's own views

    private void startOnHome() {
        // the device is online, and Picasso (a library content provider) is set up as Android would
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Capabilities with internet access on Wi-Fi are attached to the active network, so a
        // check like NetworkUtils.isInternetConnectionAvailable sees the device online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        Robolectric.setupContentProvider(PicassoProvider.class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.btnCreateAssociation) != null);
        // The controller is looked up only after the home screen's views exist, since it comes
        // from the nav host inside them.
        nav = Navigation.findNavController(main, R.id.nav_host_container);
    }

    private void fillStepOne(String name, String memberCode, String guestCode) {
        waitUntil(() -> main.findViewById(R.id.association_name) != null);
        ((EditText) main.findViewById(R.id.association_name)).setText(name);
        ((EditText) main.findViewById(R.id.association_code_member)).setText(memberCode);
        ((EditText) main.findViewById(R.id.association_code_host)).setText(guestCode);
        waitUntil(() -> main.findViewById(R.id.btnContinue).isEnabled());
        click(R.id.btnContinue);
    }

    private void waitForDestination(int id) {
        // Once the destination matches, a further idle lets the new fragment's posted view work
        // run before its views are looked up.
        waitUntil(() -> nav.getCurrentDestination().getId() == id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        View v = main.findViewById(id);
        // Fails on a disabled view, so a test never passes by clicking a button the user could not
        // press.
        assertTrue(v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private View emailRow(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) main.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        // Null while the row has no view holder, such as off screen or not yet laid out; callers
        // poll on that.
        return holder == null ? null : holder.itemView;
    }

    private static View scrollTo(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll; the holder exists only after layout, hence
        // the wait.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void typeEmail(int position, String email) {
        waitUntil(() -> emailRow(position) != null && emailRow(position).findViewById(R.id.inputEmail) != null);
        ((EditText) emailRow(position).findViewById(R.id.inputEmail)).setText(email);
    }

    private AlertDialog assertDialogShows(int titleRes) {
        // the preloader is a dialog too: wait for the one with the title
        waitUntil(() -> shownDialog() != null && visibleTexts(shownDialog().getWindow().getDecorView()).contains(main.getString(titleRes)));
        // The cast expects the titled dialog to be an AppCompat AlertDialog, as the button lookups
        // in the tests need.
        return (AlertDialog) shownDialog();
    }

    private GoogleMap mapOnScreen() {
        MapView view = main.findViewById(R.id.mapView);
        waitUntil(() -> view.getMap() != null);
        return view.getMap();
    }

    private static Marker markerAt(GoogleMap map, LatLng at) {
        for (Marker m : map.getMarkers()) {
            // Both coordinates must match within 1e-9 degrees, which tolerates rounding in a
            // computed position such as an edge midpoint.
            if (Math.abs(m.getPosition().latitude - at.latitude) < 1e-9 && Math.abs(m.getPosition().longitude - at.longitude) < 1e-9) return m;
        }
        throw new AssertionError("no marker at " + at);
    }

    private static AssociationDao dao() {
        // Resolves the DAO from the Koin container the app started, without parameters, so the
        // test reads the same database instance as the app.
        return StandAloneContext.INSTANCE.getKoin().getInstanceRegistry().resolve(new InstanceRequest("",
                JvmClassMappingKt.getKotlinClass(AssociationDao.class), null, ParameterListKt.emptyParameterDefinition()));
    }

    private static Association inRoom(long id) {
        Callable<Association> query = () -> dao().fetchAssociation(id);
        try {
            // Room refuses queries on the main thread, so the fetch runs on a separate
            // single-thread executor and the test waits for its result; any failure is rethrown
            // unchecked.
            return Executors.newSingleThreadExecutor().submit(query).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
