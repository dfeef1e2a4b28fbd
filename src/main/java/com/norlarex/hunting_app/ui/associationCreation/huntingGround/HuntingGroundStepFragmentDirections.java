/*
 * Builds the navigation actions leaving the hunting ground step. One opens a hint screen; the
 * other goes to the association recapitulation screen with no arguments. The hint action fills a
 * private map with hintType and showButtons in its constructor, lets the setters change those
 * values in place, and writes both into a Bundle in getArguments. Its equals, hashCode and
 * toString read the values through the getters together with the fixed action id.
 */
package com.norlarex.hunting_app.ui.associationCreation.huntingGround;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.util.HashMap;

public class HuntingGroundStepFragmentDirections {
  private HuntingGroundStepFragmentDirections() {
  }

  @NonNull
  public static ActionHuntingGroundCreationFragmentToHintFragment actionHuntingGroundCreationFragmentToHintFragment(
      @NonNull String hintType) {
    return new ActionHuntingGroundCreationFragmentToHintFragment(hintType);
  }

  @NonNull
  public static NavDirections actionHuntingGroundCreationFragmentToAssociationRecapitulationFragment(
      ) {
    // This action carries no arguments, so a plain ActionOnlyNavDirections holding just the
    // resource id is enough.
    return new ActionOnlyNavDirections(R.id.action_huntingGroundCreationFragment_to_associationRecapitulationFragment);
  }

  /**
   * hintType is required and set in the constructor. showButtons is optional and holds its nav
   * graph default, true, until setShowButtons is called.
   */
  public static class ActionHuntingGroundCreationFragmentToHintFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHuntingGroundCreationFragmentToHintFragment(@NonNull String hintType) {
      // The annotation does not stop a null at run time, so this explicit check rejects it before
      // it can reach the map.
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      // Putting the default here means getShowButtons always finds a value to unbox.
      this.arguments.put("showButtons", true);
    }

    @NonNull
    public ActionHuntingGroundCreationFragmentToHintFragment setShowButtons(boolean showButtons) {
      this.arguments.put("showButtons", showButtons);
      return this;
    }

    @NonNull
    public ActionHuntingGroundCreationFragmentToHintFragment setHintType(@NonNull String hintType) {
      // The setter applies the same check as the constructor, so neither path can leave a null
      // hint type in the map.
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only arguments in the map are written; showButtons is always there, at least its default.
      if (arguments.containsKey("showButtons")) {
        boolean showButtons = (boolean) arguments.get("showButtons");
        __result.putBoolean("showButtons", showButtons);
      }
      if (arguments.containsKey("hintType")) {
        String hintType = (String) arguments.get("hintType");
        // The value is non-null, because both the constructor and the setter reject null.
        __result.putString("hintType", hintType);
      }
      return __result;
    }

    public boolean getShowButtons() {
      // Unboxing always finds a value here, because the constructor stores the default and the
      // setter only replaces it.
      return (boolean) arguments.get("showButtons");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHintType() {
      return (String) arguments.get("hintType");
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_huntingGroundCreationFragment_to_hintFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHuntingGroundCreationFragmentToHintFragment that = (ActionHuntingGroundCreationFragmentToHintFragment) object;
      // The key-presence checks are kept for symmetry; both keys are present in every instance
      // built here, so only the values decide.
      if (arguments.containsKey("showButtons") != that.arguments.containsKey("showButtons")) {
        return false;
      }
      if (getShowButtons() != that.getShowButtons()) {
        return false;
      }
      if (arguments.containsKey("hintType") != that.arguments.containsKey("hintType")) {
        return false;
      }
      if (getHintType() != null ? !getHintType().equals(that.getHintType()) : that.getHintType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: showButtons true with hintType hash h gives 31 + 1 = 32, then 992 + h, then 31 *
      // (992 + h) + actionId.
      result = 31 * result + (getShowButtons() ? 1 : 0);
      result = 31 * result + (getHintType() != null ? getHintType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id first and then each argument, read through the getters.
      return "ActionHuntingGroundCreationFragmentToHintFragment(actionId=" + getActionId() + "){"
          + "showButtons=" + getShowButtons()
          + ", hintType=" + getHintType()
          + "}";
    }
  }
}
