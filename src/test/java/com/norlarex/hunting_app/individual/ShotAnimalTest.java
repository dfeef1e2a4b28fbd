package com.norlarex.hunting_app.individual;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.navigation.Navigation;

import com.google.android.gms.maps.model.LatLng;
import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.db.entity.ShotAnimal;
import com.norlarex.hunting_app.data.other.association.UserRole;

import org.junit.Test;

/** J32: a member records a shot animal from the individual-hunting map. */
public class ShotAnimalTest extends IndividualTest {

    @Test
    public void memberRecordsShotAnimalAtTheCrosshair() throws Exception {
        open(UserRole.MEMBER);
        click(R.id.fabRecordHuntAnimal);
        View panel = main.findViewById(R.id.recordActionLayout);
        await(() -> panel.getVisibility() == View.VISIBLE);
        map().performCameraMove(new LatLng(49.004, 16.005), 15f);
        panel.findViewById(R.id.btnSave).performClick();
        await(() -> Navigation.findNavController(main, R.id.nav_host_container).getCurrentDestination().getId() == R.id.createEditHuntedAnimalFragment);

        View form = screen().requireView();
        form.findViewById(R.id.radioKilled).performClick();
        ((EditText) form.findViewById(R.id.userName)).setText("Jan");
        ((EditText) form.findViewById(R.id.note)).setText("Roe buck");
        await(() -> form.findViewById(R.id.btnSave).isEnabled());
        form.findViewById(R.id.btnSave).performClick();

        await(() -> map() != null && map().getMarkers().stream().anyMatch(m -> m.getTag() instanceof ShotAnimal
                && ((ShotAnimal) m.getTag()).getComment().equals("Roe buck")));
        String summary = http("GET", "association/" + assoc + "/individual-hunting", MEMBER, me(), null);
        assertTrue(summary, summary.contains("\"lat\":\"49.004\"") && summary.contains("Jan"));
    }
}
