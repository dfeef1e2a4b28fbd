/*
 * Tests the individual-hunting map: ground, spot and shot-animal markers, the distance tool,
 * filtering spots by a reservation time window, the picker's date validation, reserving a free
 * spot and refusing an overlapping one. filter and pick type dates from day, and times, into the
 * picker. mode reads a pin's Spot mode, expected FULL or EMPTY when a window overlaps or misses a
 * reservation, and NEUTRAL with no window. Generated directions for the hunted-animal screens are
 * also compared and printed.
 */
package com.norlarex.hunting_app.individual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.entity.ShotAnimal;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.data.remote.response.individual.Spot;
import com.norlarex.hunting_app.data.remote.response.individual.SpotMode;
import com.norlarex.hunting_app.ui.individual.main.IndividualHuntingFragment;
import com.norlarex.hunting_app.ui.individual.map.SpotMapFragment;
import com.norlarex.hunting_app.ui.individual.map.SpotMapFragmentDirections;
import com.norlarex.hunting_app.ui.individual.map.SpotReservationPickerFragment;
import com.norlarex.hunting_app.ui.individual.spot.detail.SpotDetailFragment;
import com.norlarex.hunting_app.ui.individual.spot.reservation.SpotReservationFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J24 the map and its distance tool, J25 free spots in a time window, J26 reserving a spot. */
public class SpotMapTest extends IndividualTest {

    @Test
    public void mapShowsGroundSpotsShotAnimalsMeasuresDistanceAndPinOpensMemberOptions() {
        // Fine location is granted and a GPS fix at 49.0, 16.0 (a corner of the ground) is fed
        // before the map opens, so the map screen has a current location to measure from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(49.0);
        here.setLongitude(16.0);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        open(UserRole.MEMBER);
        // Waits for shot-animal markers and the ground polygon, which load alongside the spots.
        await(() -> map().getMarkers().stream().anyMatch(m -> m.getTag() instanceof ShotAnimal) && !map().getPolygons().isEmpty());
        assertEquals(1, map().getPolygons().size());
        assertTrue(pin("Oak") != null);

        click(R.id.fabMeasureDistance);
        await(() -> main.findViewById(R.id.measureDistanceHint).getVisibility() == View.VISIBLE && mapScreen().getCurrentLocation() != null);
        // The map click lies 0.01° north of the fix; at about 111.2 km per degree of latitude that
        // is about 1.11 km, shown to one decimal as "1.1 km".
        map().performMapClick(new LatLng(49.01, 16.0));
        await(() -> map().getPolylines().size() == 1 && map().getInfoWindowView() != null);
        assertEquals("1.1 km", ((TextView) map().getInfoWindowView().findViewById(R.id.distance)).getText().toString());

        map().performMarkerClick(pin("Pine"));
        // A member's pin dialog carries edit controls and shows the spot name as its title.
        await(() -> dialog() != null && dialog().findViewById(R.id.btnEdit) != null);
        assertEquals("Pine", ((TextView) dialog().findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void pickedTimeWindowShowsFreeAndTakenSpotsDatesCanChangeAndFilterClears() {
        open(UserRole.MEMBER);
        // The window runs from day 4 08:00 to day 7 08:00. Oak's reservation ends on day 3, so Oak
        // is EMPTY, while Pine's days 5 to 6 overlap, so filter waits for FULL.
        filter(4, "08:00", 7, "08:00");
        assertEquals(SpotMode.EMPTY, mode("Oak"));
        assertTrue(text(main.getWindow().getDecorView(), R.id.available_dates_desc).length() > 0);

        // Change date reopens the picker with the chosen start kept.
        click(R.id.btn_change_date);
        await(() -> screen() instanceof SpotReservationPickerFragment);
        assertEquals(day(4), text(screen().getView(), R.id.startDate));
        // The end moves to day 4 20:00, before Pine's reservation starts on day 5, so Pine turns
        // EMPTY as well.
        type(R.id.endDate, day(4));
        type(R.id.endTime, "20:00");
        click(R.id.show_reservations);
        await(() -> screen() instanceof IndividualHuntingFragment && map() != null && pin("Pine") != null && mode("Pine") == SpotMode.EMPTY);

        // Closing the filter panel brings back the normal bottom panel, and pins turn NEUTRAL.
        click(R.id.btn_close_panel);
        await(() -> main.findViewById(R.id.bottomPanel).getVisibility() == View.VISIBLE && mode("Pine") == SpotMode.NEUTRAL);
        assertEquals(View.GONE, main.findViewById(R.id.bottomPanelFilter).getVisibility());
    }

    @Test
    public void pickerRefusesAnEndBeforeTheStart() {
        open(UserRole.MEMBER);
        click(R.id.btn_pick_date_reservation);
        await(() -> screen() instanceof SpotReservationPickerFragment);
        // The end (day 7 to day 4) lies before the start, so the picker shows
        // individual_dialog_error_date_desc and stays open.
        pick(7, "08:00", 4, "08:00");
        click(R.id.show_reservations);
        await(() -> dialog() != null && dialog().isShowing());
        assertEquals(main.getString(R.string.individual_dialog_error_date_desc), message());
        assertTrue(screen() instanceof SpotReservationPickerFragment);
    }

    @Test
    public void freeSpotFromTheFilteredMapIsReservedAndListedAsOwnFuture() throws Exception {
        open(UserRole.MEMBER);
        filter(4, "08:00", 7, "08:00");
        // A pin for a free spot on the filtered map asks to reserve; positive opens the form with
        // the spot and the start date taken from the window.
        map().performMarkerClick(pin("Oak"));
        await(() -> dialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> screen() instanceof SpotReservationFragment && text(screen().getView(), R.id.spotName).equals("Oak"));
        assertEquals(day(4), text(screen().getView(), R.id.startDate));
        type(R.id.nameSurname, "Jan Novak");
        type(R.id.note, "North side");
        click(R.id.btnSave);
        await(() -> dialog() != null && dialog().isShowing() && message().contains("Oak"));
        // The negative button dismisses the success dialog that names the spot.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(http("GET", "hunting-spot/" + oak + "/reservation", MEMBER, OTHER, null).contains("\"userName\":\"Jan Novak\""));
        // Two own future reservations now: the seeded Oak one for days 2 to 3 plus this one.
        await(() -> screen() instanceof IndividualHuntingFragment && mineFuture() == 2);
    }

    @Test
    public void overlappingReservationFromSpotDetailIsRefusedAsSpotTaken() throws Exception {
        open(UserRole.MEMBER);
        map().performMarkerClick(pin("Pine"));
        await(() -> dialog() != null && dialog().findViewById(R.id.btnDetail) != null);
        dialog().findViewById(R.id.btnDetail).performClick();
        await(() -> screen() instanceof SpotDetailFragment);
        click(R.id.btnSpotReservation);
        await(() -> screen() instanceof SpotReservationFragment);
        type(R.id.nameSurname, "Jan Novak");
        // Day 5 10:00 to 12:00 falls inside Pine's seeded reservation from day 5 08:00 to day 6
        // 08:00.
        pick(5, "10:00", 5, "12:00");
        click(R.id.btnSave);
        await(() -> dialog() != null && dialog().isShowing() && message().equals(main.getString(R.string.individual_dialog_error_spot_taken_desc)));
        // Still two Pine reservations (the seeded future and past ones), so nothing was added.
        assertEquals(2, http("GET", "hunting-spot/" + pine + "/reservation", MEMBER, OTHER, null).split("reservationId").length - 1);
    }

    @Test
    public void animalDirectionsWithOnlyRequiredArgumentsCompareHashAndPrint() {
        // The bare direction equals one given huntedAnimalId -1 and individualHunt false, so those
        // are the defaults.
        assertEquals(SpotMapFragmentDirections.actionSpotMapFragmentToCreateEditHuntedAnimalFragment(),
                SpotMapFragmentDirections.actionSpotMapFragmentToCreateEditHuntedAnimalFragment().setHuntedAnimalId(-1L).setIndividualHunt(false));
        assertEquals(SpotMapFragmentDirections.actionSpotMapFragmentToCreateEditHuntedAnimalFragment().hashCode(),
                SpotMapFragmentDirections.actionSpotMapFragmentToCreateEditHuntedAnimalFragment().hashCode());
        // Only the id is passed, and the printed form still shows the default
        // individualHunt=false.
        assertTrue(SpotMapFragmentDirections.actionSpotMapFragmentToHuntedAnimalDetail(7L).toString().contains("individualHunt=false"));
        assertEquals(SpotMapFragmentDirections.actionSpotMapFragmentToHuntedAnimalDetail(7L),
                SpotMapFragmentDirections.actionSpotMapFragmentToHuntedAnimalDetail(7L).setIndividualHunt(false));
    }

    /** Opens the picker from the map, picks the window and shows the map filtered to it. */
    private void filter(int fromDay, String fromTime, int toDay, String toTime) {
        // Waits for Pine to be FULL, so the window given must overlap Pine's days 5 to 6
        // reservation, or filter never returns.
        click(R.id.btn_pick_date_reservation);
        await(() -> screen() instanceof SpotReservationPickerFragment);
        pick(fromDay, fromTime, toDay, toTime);
        click(R.id.show_reservations);
        await(() -> screen() instanceof IndividualHuntingFragment && map() != null && pin("Pine") != null && mode("Pine") == SpotMode.FULL);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomPanelFilter).getVisibility());
    }

    private void pick(int fromDay, String fromTime, int toDay, String toTime) {
        // Fields are set as text directly, with no date or time dialogs; dates use day's format.
        type(R.id.startDate, day(fromDay));
        type(R.id.startTime, fromTime);
        type(R.id.endDate, day(toDay));
        type(R.id.endTime, toTime);
    }

    private static String day(int days) {
        // Formats now plus days as "dd. MM. yyyy" in the default time zone; for example, days = 4
        // gives the date four days ahead. Unlike wire, only the date is produced, not a time.
        return new SimpleDateFormat("dd. MM. yyyy").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days)));
    }

    private SpotMapFragment mapScreen() {
        // The map is a child fragment of the current screen; null until it is attached.
        for (androidx.fragment.app.Fragment f : screen().getChildFragmentManager().getFragments()) if (f instanceof SpotMapFragment) return (SpotMapFragment) f;
        return null;
    }

    private SpotMode mode(String name) {
        // Null when the pin is not drawn; otherwise the mode stored on the marker's Spot tag.
        Marker m = pin(name);
        return m == null ? null : ((Spot) m.getTag()).getMode();
    }

    private int mineFuture() {
        for (androidx.fragment.app.Fragment f : screen().getChildFragmentManager().getFragments()) {
            // Finds the own-reservations tab by its myReservation argument and counts its future
            // list; -1 while that tab has no view.
            if (f.getView() != null && f.getArguments() != null && f.getArguments().getBoolean("myReservation")
                    && f.getView().findViewById(R.id.futureRecyclerView) != null) return rows(f.getView(), R.id.futureRecyclerView).size();
        }
        return -1;
    }
}
