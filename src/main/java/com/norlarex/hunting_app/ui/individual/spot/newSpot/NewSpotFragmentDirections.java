/*
 * Creates the single navigation action from the new-spot screen to the hint screen. It carries a
 * required hintType string and a showButtons flag. The factory passes the hint type to the
 * constructor, which rejects null and fills in showButtons. Setters can then replace either value,
 * and getArguments copies both into a Bundle for the navigation library. Equality and hashing
 * compare the flag, the hint type by value and the action id.
 */
package com.norlarex.hunting_app.ui.individual.spot.newSpot;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.util.HashMap;

public class NewSpotFragmentDirections {
  /**
   * The private constructor leaves the static factory as the only way to get an action.
   */
  private NewSpotFragmentDirections() {
  }

  /**
   * hintType is required. showButtons is optional: it holds the nav graph default true until
   * setShowButtons changes it.
   */
  @NonNull
  public static ActionSpotNewFragmentToHintFragment actionSpotNewFragmentToHintFragment(
      @NonNull String hintType) {
    return new ActionSpotNewFragmentToHintFragment(hintType);
  }

  public static class ActionSpotNewFragmentToHintFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSpotNewFragmentToHintFragment(@NonNull String hintType) {
      // The @NonNull annotation does not stop a null at run time, so this check throws instead;
      // that keeps getHintType's @NonNull return true.
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      this.arguments.put("showButtons", true);
    }

    @NonNull
    public ActionSpotNewFragmentToHintFragment setShowButtons(boolean showButtons) {
      this.arguments.put("showButtons", showButtons);
      return this;
    }

    @NonNull
    public ActionSpotNewFragmentToHintFragment setHintType(@NonNull String hintType) {
      // The setter repeats the constructor's check, so no path can store a null hint type.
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
      // Both keys are set by the constructor and never removed, so getArguments always fills both;
      // the order of the puts does not matter, because a Bundle is looked up by key.
      if (arguments.containsKey("showButtons")) {
        boolean showButtons = (boolean) arguments.get("showButtons");
        __result.putBoolean("showButtons", showButtons);
      }
      if (arguments.containsKey("hintType")) {
        String hintType = (String) arguments.get("hintType");
        __result.putString("hintType", hintType);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowButtons() {
      return (boolean) arguments.get("showButtons");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHintType() {
      return (String) arguments.get("hintType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSpotNewFragmentToHintFragment that = (ActionSpotNewFragmentToHintFragment) object;
      if (arguments.containsKey("showButtons") != that.arguments.containsKey("showButtons")) {
        return false;
      }
      if (getShowButtons() != that.getShowButtons()) {
        return false;
      }
      if (arguments.containsKey("hintType") != that.arguments.containsKey("hintType")) {
        return false;
      }
      // Strings are compared with equals rather than ==, so two actions built from distinct String
      // objects with the same text count as equal.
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
      result = 31 * result + (getShowButtons() ? 1 : 0);
      // With showButtons true and hintType "a", whose hash is 97, the result is 1, then 32, then
      // 32*31+97 = 1089, then 1089*31 plus the action id, that is 33759 plus the action id.
      result = 31 * result + (getHintType() != null ? getHintType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSpotNewFragmentToHintFragment(actionId=" + getActionId() + "){"
          + "showButtons=" + getShowButtons()
          + ", hintType=" + getHintType()
          + "}";
    }

    @Override
    public int getActionId() {
      // The NavController resolves the hint screen destination from this nav graph action id.
      return R.id.action_spotNewFragment_to_hintFragment;
    }
  }
}
