/*
 * Builds the navigation action from the association code screen to the association detail screen,
 * carrying one AssociationDetailApi under the key data; the static factory is the only way to
 * create the action.
 */
package com.norlarex.hunting_app.ui.main.code;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi;

import java.util.HashMap;

public class AssociationCodeFragmentDirections {
  private AssociationCodeFragmentDirections() {
  }

  @NonNull
  public static ActionAssociationCodeToAssociationDetail actionAssociationCodeToAssociationDetail(
      @NonNull AssociationDetailApi data) {
    return new ActionAssociationCodeToAssociationDetail(data);
  }

  public static class ActionAssociationCodeToAssociationDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAssociationCodeToAssociationDetail(@NonNull AssociationDetailApi data) {
      // Rejecting null here means getArguments always finds the data entry.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        AssociationDetailApi data = (AssociationDetailApi) arguments.get("data");
        // The value goes into the Bundle as a Parcelable; the cast throws ClassCastException if
        // the object is not Parcelable at runtime.
        __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The navigation controller uses this id to choose the destination.
      return R.id.action_associationCode_to_associationDetail;
    }

    @NonNull
    public AssociationDetailApi getData() {
      return (AssociationDetailApi) arguments.get("data");
    }
  }
}
