/*
 * Supplies the navigation action from the individual hunting screen to the spot map screen as a
 * NavDirections object carrying no arguments.
 */
package com.norlarex.hunting_app.ui.individual.main;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

public class IndividualHuntingFragmentDirections {
  private IndividualHuntingFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionIndividualHuntingFragmentToSpotMapFragment() {
    return new ActionOnlyNavDirections(R.id.action_individualHuntingFragment_to_spotMapFragment);
  }
}
