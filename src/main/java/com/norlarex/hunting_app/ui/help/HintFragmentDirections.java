/*
 * Builds the single navigation action from the hint screen to the permission screen, carrying one
 * required PermissionType. The static factory is the only way to create it, because the
 * constructor is private and rejects null. getArguments turns the stored value into a Bundle
 * entry, and getActionId supplies the destination id the navigation component follows.
 */
package com.norlarex.hunting_app.ui.help;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.ui.permission.PermissionType;

import java.io.Serializable;
import java.util.HashMap;

public class HintFragmentDirections {
  private HintFragmentDirections() {
  }

  @NonNull
  public static ActionHintFragmentToPermissionFragment actionHintFragmentToPermissionFragment(
      @NonNull PermissionType permissionType) {
    return new ActionHintFragmentToPermissionFragment(permissionType);
  }

  public static class ActionHintFragmentToPermissionFragment implements NavDirections {
    /**
     * Raw map holding the single permissionType entry, under the same key getArguments writes to
     * the Bundle.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionHintFragmentToPermissionFragment(@NonNull PermissionType permissionType) {
      if (permissionType == null) {
        throw new IllegalArgumentException("Argument \"permissionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionType", permissionType);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionHintFragmentToPermissionFragment setPermissionType(
        @NonNull PermissionType permissionType) {
      // Rechecks null so the stored value keeps the non-null guarantee the constructor sets up.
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
        // The Bundle method is picked from PermissionType's declared class: Parcelable types use
        // putParcelable, otherwise Serializable types (every enum is one) use putSerializable, and
        // any other type throws UnsupportedOperationException each time arguments are requested.
        if (Parcelable.class.isAssignableFrom(PermissionType.class) || permissionType == null) {
          __outBundle.putParcelable("permissionType", (Parcelable) Parcelable.class.cast(permissionType));
        } else if (Serializable.class.isAssignableFrom(PermissionType.class)) {
            __outBundle.putSerializable("permissionType", (Serializable) Serializable.class.cast(permissionType));
        } else {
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
      ActionHintFragmentToPermissionFragment that = (ActionHintFragmentToPermissionFragment) object;
      if (arguments.containsKey("permissionType") != that.arguments.containsKey("permissionType")) {
        return false;
      }
      // Values are compared null-safely after both sides are checked for the key, then the action
      // id, so two such actions with equal permission types compare equal.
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
      // For a permission type whose hash is p, result becomes 31 * 1 + p, then that times 31 plus
      // the action id, that is (31 + p) * 31 + id.
      result = 31 * result + (getPermissionType() != null ? getPermissionType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHintFragmentToPermissionFragment(actionId=" + getActionId() + "){"
          + "permissionType=" + getPermissionType()
          + "}";
    }

    @Override
    public int getActionId() {
      return com.norlarex.hunting_app.R.id.action_hintFragment_to_permissionFragment;
    }
  }
}
