/*
 * Carries one integer navigation argument, stored under the key "screen_type", between an Android
 * Bundle and typed getters. fromBundle copies the bundle value, or the fallback 1, into a private
 * map. getScreenType reads the value from that map, and toBundle writes it back under the same
 * key. The Builder either starts empty or copies an existing instance's map, and build() copies
 * the builder's map into a new instance. equals, hashCode and toString all work from that one
 * value.
 */
package com.norlarex.hunting_app.ui.conditions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ConditionsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value, so every read casts back to the expected type.
   */
  private final HashMap arguments = new HashMap();

  private ConditionsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ConditionsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static ConditionsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConditionsFragmentArgs __result = new ConditionsFragmentArgs();
    // Sets the class loader before any read, so stored values are unparcelled with this app's
    // class loader.
    bundle.setClassLoader(ConditionsFragmentArgs.class.getClassLoader());
    // screen_type is optional here. A bundle without it gives the default 1 (TYPE_WITHOUT), not an
    // exception.
    if (bundle.containsKey("screen_type")) {
      int screenType;
      screenType = bundle.getInt("screen_type");
      __result.arguments.put("screen_type", screenType);
    } else {
      __result.arguments.put("screen_type", 1);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getScreenType() {
    // Unboxes the stored Integer; fromBundle always stores one.
    return (int) arguments.get("screen_type");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Instances made by fromBundle always hold the key, so the output always carries screen_type
    // and fromBundle(toBundle()) gives an equal object.
    if (arguments.containsKey("screen_type")) {
      int screenType  = (int) arguments.get("screen_type");
      __result.putInt("screen_type", screenType);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;
    ConditionsFragmentArgs that = (ConditionsFragmentArgs) object;
    // Presence is compared before value, so an instance without the key never equals one that has
    // it.
    if (arguments.containsKey("screen_type") != that.arguments.containsKey("screen_type")) return false;
    if (getScreenType() != that.getScreenType()) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 + screenType; for the fallback 1 that gives 32.
    result = 31 * result + getScreenType();
    return result;
  }

  @Override
  public String toString() {
    return "ConditionsFragmentArgs{"
        + "screenType=" + getScreenType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * putAll puts the entries into the builder's own map, so later setter calls on the builder
     * leave the original instance unchanged.
     */
    public Builder(ConditionsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ConditionsFragmentArgs build() {
      // The private constructor copies the builder's map, so changing the builder after build()
      // does not affect objects already built.
      ConditionsFragmentArgs result = new ConditionsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setScreenType(int screenType) {
      this.arguments.put("screen_type", screenType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getScreenType() {
      return (int) arguments.get("screen_type");
    }
  }
}
