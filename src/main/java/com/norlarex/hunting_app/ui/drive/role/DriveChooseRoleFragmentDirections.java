/*
 * Builds the two navigation actions that leave the drive role-choosing screen. One goes to a hint
 * screen and carries a hint type string and a showButtons flag. The other goes to a permission
 * screen and carries a PermissionType. Constructors are private, so the static factories are the
 * only way in, and callers may then chain setters. Each action keeps its arguments in a private
 * map. It hands them to the navigation component as a Bundle through getArguments, together with
 * the destination id from getActionId.
 */
package com.norlarex.hunting_app.ui.drive.role;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.ui.permission.PermissionType;

import java.io.Serializable;
import java.util.HashMap;

public class DriveChooseRoleFragmentDirections {
  private DriveChooseRoleFragmentDirections() {
  }

  /**
   * hintType is required and checked on construction. showButtons starts at its nav graph default,
   * true, until setShowButtons is called.
   */
  @NonNull
  public static ActionDriveChooseRoleFragmentToHintFragment actionDriveChooseRoleFragmentToHintFragment(
      @NonNull String hintType) {
    return new ActionDriveChooseRoleFragmentToHintFragment(hintType);
  }

  /**
   * Like the hint factory but with a single required PermissionType; a null argument throws
   * IllegalArgumentException from the private constructor, before any navigation can start.
   */
  @NonNull
  public static ActionDriveChooseRoleFragmentToPermissionFragment actionDriveChooseRoleFragmentToPermissionFragment(
      @NonNull PermissionType permissionType) {
    return new ActionDriveChooseRoleFragmentToPermissionFragment(permissionType);
  }

  public static class ActionDriveChooseRoleFragmentToHintFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value; its keys are the Bundle keys getArguments writes
     * and HintFragmentArgs.fromBundle reads, so renaming one means renaming all three.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionDriveChooseRoleFragmentToHintFragment(@NonNull String hintType) {
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      // Storing the default here keeps the key present from the start, so getArguments always
      // writes showButtons and getShowButtons never unboxes a missing entry.
      this.arguments.put("showButtons", true);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDriveChooseRoleFragmentToHintFragment setShowButtons(boolean showButtons) {
        this.arguments.put("showButtons", showButtons);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDriveChooseRoleFragmentToHintFragment setHintType(@NonNull String hintType) {
      // Repeats the constructor's null check so the stored hintType stays non-null after any
      // change, as getHintType's NonNull promise requires.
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
      // A fresh Bundle is built on every call; both keys are set by the constructor and never
      // removed, so both containsKey guards pass.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("showButtons")) {
        boolean showButtons = (boolean) arguments.get("showButtons");
        __outBundle.putBoolean("showButtons", showButtons);
      }
      if (arguments.containsKey("hintType")) {
        String hintType = (String) arguments.get("hintType");
        __outBundle.putString("hintType", hintType);
      }
      return __outBundle;
    }

    /**
     * The stored value is unboxed; the constructor stores the default, so it is never missing.
     */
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
      ActionDriveChooseRoleFragmentToHintFragment that = (ActionDriveChooseRoleFragmentToHintFragment) object;
      // Key presence is compared before each value, then the action id; the exact getClass
      // comparison means an action of another class never equals this one, even with identical
      // arguments.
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
      // With showButtons true and a hintType whose hash is h, result goes from 1 to 31 + 1 = 32,
      // then 32 * 31 + h = 992 + h, then that times 31 plus the action id; int overflow simply
      // wraps.
      result = 31 * result + (getShowButtons() ? 1 : 0);
      result = 31 * result + (getHintType() != null ? getHintType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDriveChooseRoleFragmentToHintFragment(actionId=" + getActionId() + "){"
          + "showButtons=" + getShowButtons()
          + ", hintType=" + getHintType()
          + "}";
    }

    /**
     * The id that identifies this action in the navigation graph; equals and hashCode include it.
     */
    @Override
    public int getActionId() {
      return com.norlarex.hunting_app.R.id.action_driveChooseRoleFragment_to_hintFragment;
    }
  }

  /**
   * Carries one required PermissionType, set at construction and replaceable only through
   * setPermissionType, which repeats the null check.
   */
  public static class ActionDriveChooseRoleFragmentToPermissionFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionDriveChooseRoleFragmentToPermissionFragment(@NonNull PermissionType permissionType) {
      if (permissionType == null) {
        throw new IllegalArgumentException("Argument \"permissionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionType", permissionType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDriveChooseRoleFragmentToPermissionFragment setPermissionType(
        @NonNull PermissionType permissionType) {
      if (permissionType == null) {
        throw new IllegalArgumentException("Argument \"permissionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionType", permissionType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("permissionType")) {
        PermissionType permissionType = (PermissionType) arguments.get("permissionType");
        // The branch follows PermissionType's declared class, not the runtime value: a Parcelable
        // type goes in through putParcelable, otherwise a Serializable type (any enum is one) goes
        // in through putSerializable.
        if (Parcelable.class.isAssignableFrom(PermissionType.class) || permissionType == null) {
          __outBundle.putParcelable("permissionType", (Parcelable) Parcelable.class.cast(permissionType));
        } else if (Serializable.class.isAssignableFrom(PermissionType.class)) {
            __outBundle.putSerializable("permissionType", (Serializable) Serializable.class.cast(permissionType));
        } else {
          // Reached only when PermissionType is neither Parcelable nor Serializable, and then
          // every getArguments call throws.
          throw new UnsupportedOperationException(PermissionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PermissionType getPermissionType() {
      return (PermissionType) arguments.get("permissionType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDriveChooseRoleFragmentToPermissionFragment that = (ActionDriveChooseRoleFragmentToPermissionFragment) object;
      if (arguments.containsKey("permissionType") != that.arguments.containsKey("permissionType")) {
        return false;
      }
      if (getPermissionType() != null ? !getPermissionType().equals(that.getPermissionType()) : that.getPermissionType() != null) {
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
      // Null-safe hash of the permission type, then the action id, matching the fields equals
      // compares.
      result = 31 * result + (getPermissionType() != null ? getPermissionType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDriveChooseRoleFragmentToPermissionFragment(actionId=" + getActionId() + "){"
          + "permissionType=" + getPermissionType()
          + "}";
    }

    @Override
    public int getActionId() {
      return com.norlarex.hunting_app.R.id.action_driveChooseRoleFragment_to_permissionFragment;
    }
  }
}
