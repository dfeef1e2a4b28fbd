/*
 * Builds the navigation request from the new-hunt screen to the hint screen, carrying a required
 * hintType string and a showButtons flag. The factory passes hintType to the private constructor,
 * and setters may then change either argument, each returning the same object for chaining.
 * getArguments writes both values into a new Bundle under their names for the destination to read,
 * and getActionId supplies the action the navigation library follows.
 */
package com.norlarex.hunting_app.ui.hunt.newedit;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.util.HashMap;

public class NewHuntFragmentDirections {
  private NewHuntFragmentDirections() {
  }

  @NonNull
  public static ActionNewHuntFragmentToHintFragment actionNewHuntFragmentToHintFragment(
      @NonNull String hintType) {
    return new ActionNewHuntFragmentToHintFragment(hintType);
  }

  /**
   * The hintType argument is required and is checked for null in the constructor and the setter.
   * The showButtons argument is optional and starts at its nav graph default, true.
   */
  public static class ActionNewHuntFragmentToHintFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the factory, which needs a hintType.
     */
    private ActionNewHuntFragmentToHintFragment(@NonNull String hintType) {
      if (hintType == null) {
          throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      // Stored here so both keys exist from construction on. getShowButtons can then unbox without
      // a missing value, and showButtons goes into every Bundle.
      this.arguments.put("showButtons", true);
    }

    @NonNull
    public ActionNewHuntFragmentToHintFragment setShowButtons(boolean showButtons) {
      this.arguments.put("showButtons", showButtons);
      return this;
    }

    @NonNull
    public ActionNewHuntFragmentToHintFragment setHintType(@NonNull String hintType) {
      if (hintType == null) {
          throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      return this;
    }

    @Override
    @NonNull
      public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("showButtons")) {
        boolean showButtons = (boolean) arguments.get("showButtons");
        // The destination reads it as a boolean under showButtons; a caller that never calls
        // setShowButtons still sends true.
        __result.putBoolean("showButtons", showButtons);
      }
      if (arguments.containsKey("hintType")) {
        String hintType = (String) arguments.get("hintType");
        // Written with putString, so the destination must read hintType as a String.
        __result.putString("hintType", hintType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_newHuntFragment_to_hintFragment;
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
      ActionNewHuntFragmentToHintFragment that = (ActionNewHuntFragmentToHintFragment) object;
      // Equal only when both flags, both hint types and both action ids match; the key checks pass
      // whenever both objects came from the factory.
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
      // A boolean adds 1 for true and 0 for false. With the default true, this step gives 31 * 1 +
      // 1 = 32; the hint type's String hash and the action id are then folded in with factor 31.
      result = 31 * result + (getShowButtons() ? 1 : 0);
      result = 31 * result + (getHintType() != null ? getHintType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewHuntFragmentToHintFragment(actionId=" + getActionId() + "){"
          + "showButtons=" + getShowButtons()
          + ", hintType=" + getHintType()
          + "}";
    }
  }
}
