/*
 * Supplies the one navigation action from the spot-name screen to the new-spot screen; because it
 * carries no arguments, ActionOnlyNavDirections wraps only the action's resource id.
 */
package com.norlarex.hunting_app.ui.individual.spot.newSpot;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

public class NewSpotNameFragmentDirections {
  private NewSpotNameFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSpotNewNameFragmentToSpotNewFragment() {
    return new ActionOnlyNavDirections(R.id.action_spotNewNameFragment_to_spotNewFragment);
  }
}
