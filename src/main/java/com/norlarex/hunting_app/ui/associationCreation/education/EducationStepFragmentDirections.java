/*
 * Supplies the one navigation action out of the education step, toward the hunting ground creation
 * step, carrying no arguments and identified only by its action resource id.
 */
package com.norlarex.hunting_app.ui.associationCreation.education;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

public class EducationStepFragmentDirections {
  private EducationStepFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAssociationStepEducationToHuntingGroundCreationFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_associationStepEducation_to_huntingGroundCreationFragment);
  }
}
