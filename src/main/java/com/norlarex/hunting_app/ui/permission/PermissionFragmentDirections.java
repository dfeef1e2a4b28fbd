/*
 * Builds the navigation action that reopens the permission screen with a given permission type.
 * The static factory wraps the type in an action object. That object keeps the type in a map under
 * the key "permissionType", reports the self-action id, and copies the map into a fresh Bundle
 * each time navigation asks for its arguments.
 */
package com.norlarex.hunting_app.ui.permission;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.io.Serializable;
import java.util.HashMap;

public class PermissionFragmentDirections {
  private PermissionFragmentDirections() {
  }

  @NonNull
  public static ActionPermissionFragmentSelf actionPermissionFragmentSelf(@NonNull PermissionType permissionType) {
    return new ActionPermissionFragmentSelf(permissionType);
  }

  public static class ActionPermissionFragmentSelf implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPermissionFragmentSelf(@NonNull PermissionType permissionType) {
      // @NonNull is only an annotation, so this runtime check is what rejects null; without it the
      // failure would surface later, when the Bundle is built or read.
      if (permissionType == null) {
        throw new IllegalArgumentException("Argument \"permissionType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("permissionType", permissionType);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("permissionType")) {
        PermissionType permissionType = (PermissionType) arguments.get("permissionType");
        // Serializable.class.cast throws ClassCastException if the stored value is not
        // Serializable, so the type must be serializable to be put in the Bundle.
        __outBundle.putSerializable("permissionType", (Serializable) Serializable.class.cast(permissionType));
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PermissionType getPermissionType() {
      // Never null after construction, because the constructor refuses null and always puts the
      // key.
      return (PermissionType) arguments.get("permissionType");
    }

    @Override
    public int getActionId() {
      return R.id.action_permissionFragment_self;
    }
  }
}
