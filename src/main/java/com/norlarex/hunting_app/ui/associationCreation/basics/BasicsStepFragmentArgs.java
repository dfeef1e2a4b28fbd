/*
 * Holds the association id that the basics step receives, stored as a long in a private map.
 * fromBundle reads it from a navigation Bundle and toBundle writes it back, while the Builder
 * makes an instance from a plain value or from a copy of another instance. equals and hashCode
 * compare the id by value.
 */
package com.norlarex.hunting_app.ui.associationCreation.basics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BasicsStepFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private BasicsStepFragmentArgs() {
  }

  private BasicsStepFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static BasicsStepFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BasicsStepFragmentArgs __result = new BasicsStepFragmentArgs();
    bundle.setClassLoader(BasicsStepFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("associationId")) {
      long associationId;
      // This line is reached only when the key is present, so getLong never falls back to its 0
      // default for a missing key.
      associationId = bundle.getLong("associationId");
      __result.arguments.put("associationId", associationId);
    } else {
      throw new IllegalArgumentException("Required argument \"associationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getAssociationId() {
    // Unboxes the stored Long; every way of building an instance shown here puts the key, so this
    // lookup always finds an entry.
    return (long) arguments.get("associationId");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("associationId")) {
      long associationId = (long) arguments.get("associationId");
      __result.putLong("associationId", associationId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BasicsStepFragmentArgs that = (BasicsStepFragmentArgs) object;
    if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
      return false;
    }
    // The ids are compared as primitives, so 7 and 7 are equal even though they are stored as
    // separate Long objects.
    if (getAssociationId() != that.getAssociationId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into an int. For id 5 this gives 5 and a result of 36; for id -1 the two
    // halves cancel to 0, giving 31.
    result = 31 * result + (int) (getAssociationId() ^ (getAssociationId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "BasicsStepFragmentArgs{"
        + "associationId=" + getAssociationId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(long associationId) {
      this.arguments.put("associationId", associationId);
    }

    public Builder(BasicsStepFragmentArgs original) {
      // Copying the map lets a caller derive a changed copy through setAssociationId without
      // altering the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public BasicsStepFragmentArgs build() {
      BasicsStepFragmentArgs result = new BasicsStepFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAssociationId(long associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    public long getAssociationId() {
      return (long) arguments.get("associationId");
    }
  }
}
