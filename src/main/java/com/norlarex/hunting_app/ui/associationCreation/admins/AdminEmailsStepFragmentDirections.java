/*
 * Offers the one navigation action out of the admin emails step, toward the education step,
 * carrying no arguments and identified only by its action resource id.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

public class AdminEmailsStepFragmentDirections {
  private AdminEmailsStepFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAssociationStepTwoFragmentToAssociationStepEducation(
      ) {
    return new ActionOnlyNavDirections(R.id.action_associationStepTwoFragment_to_associationStepEducation);
  }
}
