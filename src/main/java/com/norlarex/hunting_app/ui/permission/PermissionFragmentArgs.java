/*
 * Carries the permission screen's one required argument, a non-null PermissionType under the key
 * permissionType. fromBundle reads and validates it, the getter returns it, and toBundle writes it
 * back.
 */
package com.norlarex.hunting_app.ui.permission;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PermissionFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PermissionFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PermissionFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PermissionFragmentArgs __result = new PermissionFragmentArgs();
    bundle.setClassLoader(PermissionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("permissionType")) {
      PermissionType permissionType;
      // The check looks at the PermissionType class, not the value, so it passes or throws
      // UnsupportedOperationException the same way for every bundle.
      if (Parcelable.class.isAssignableFrom(PermissionType.class) || Serializable.class.isAssignableFrom(PermissionType.class)) {
        // bundle.get returns whatever object is stored under the key, so a value of another type
        // fails this cast with ClassCastException.
        permissionType = (PermissionType) bundle.get("permissionType");
      } else {
        throw new UnsupportedOperationException(PermissionType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A missing key and a null value both throw IllegalArgumentException, so a built instance
      // always holds a value.
      if (permissionType == null) {
        throw new IllegalArgumentException("Argument \"permissionType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("permissionType", permissionType);
    } else {
      throw new IllegalArgumentException("Required argument \"permissionType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PermissionType getPermissionType() {
    return (PermissionType) arguments.get("permissionType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("permissionType")) {
      PermissionType permissionType = (PermissionType) arguments.get("permissionType");
      // Always written with putSerializable, so the value must be Serializable even though
      // fromBundle also accepts Parcelable types.
      __result.putSerializable("permissionType", (Serializable) Serializable.class.cast(permissionType));
    }
    return __result;
  }
}
