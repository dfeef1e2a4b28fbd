/*
 * Builds the navigation actions that leave the basics step. One action leads on to the admin
 * emails step and carries associationData as an argument. The other goes to the association screen
 * with no arguments. The argument-carrying action keeps its value in a private map, turns it into
 * a Bundle in getArguments, and pairs it with a fixed action resource id. Its equals and hashCode
 * take both the data and that id into account.
 */
package com.norlarex.hunting_app.ui.associationCreation.basics;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi;

import java.io.Serializable;
import java.util.HashMap;

public class BasicsStepFragmentDirections {
  private BasicsStepFragmentDirections() {
  }

  @NonNull
  public static ActionAssociationStepOneFragmentToAssociationStepTwoFragment actionAssociationStepOneFragmentToAssociationStepTwoFragment(
      @Nullable AssociationDetailApi associationData) {
    return new ActionAssociationStepOneFragmentToAssociationStepTwoFragment(associationData);
  }

  @NonNull
  public static NavDirections actionAssociationStepOneFragmentToAssociation() {
    return new ActionOnlyNavDirections(R.id.action_associationStepOneFragment_to_association);
  }

  /**
   * The only constructor puts "associationData" into the map, so getArguments always writes that
   * key.
   */
  public static class ActionAssociationStepOneFragmentToAssociationStepTwoFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAssociationStepOneFragmentToAssociationStepTwoFragment(
        @Nullable AssociationDetailApi associationData) {
      this.arguments.put("associationData", associationData);
    }

    @NonNull
    public ActionAssociationStepOneFragmentToAssociationStepTwoFragment setAssociationData(
        @Nullable AssociationDetailApi associationData) {
      // Replaces the value in place and returns this, so calls can be chained before the
      // directions are used for navigation.
      this.arguments.put("associationData", associationData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("associationData")) {
        AssociationDetailApi associationData = (AssociationDetailApi) arguments.get("associationData");
        // As in the args class, a null value goes through putParcelable, which keeps the key
        // present with a null value.
        if (Parcelable.class.isAssignableFrom(AssociationDetailApi.class) || associationData == null) {
          __result.putParcelable("associationData", (Parcelable) Parcelable.class.cast(associationData));
        } else if (Serializable.class.isAssignableFrom(AssociationDetailApi.class)) {
          __result.putSerializable("associationData", (Serializable) Serializable.class.cast(associationData));
        } else {
          // Reaching this line means the data class supports neither interface, and building the
          // Bundle fails with UnsupportedOperationException.
          throw new UnsupportedOperationException(AssociationDetailApi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AssociationDetailApi getAssociationData() {
      return (AssociationDetailApi) arguments.get("associationData");
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_associationStepOneFragment_to_associationStepTwoFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAssociationStepOneFragmentToAssociationStepTwoFragment that = (ActionAssociationStepOneFragmentToAssociationStepTwoFragment) object;
      if (arguments.containsKey("associationData") != that.arguments.containsKey("associationData")) {
        return false;
      }
      if (getAssociationData() != null ? !getAssociationData().equals(that.getAssociationData()) : that.getAssociationData() != null) {
        return false;
      }
      // Two actions with equal data still differ if their ids differ, even though this class
      // returns only one id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAssociationData() != null ? getAssociationData().hashCode() : 0);
      // Example: null data gives 31, and this step then makes 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationStepOneFragmentToAssociationStepTwoFragment(actionId=" + getActionId() + "){"
          + "associationData=" + getAssociationData()
          + "}";
    }
  }
}
