/*
 * Carries two navigation arguments, a hunted-animal id and an individual-hunt flag, in a HashMap
 * keyed by their Bundle names. fromBundle reads an incoming Bundle, while the Builder sets values
 * directly, and toBundle writes them back under the same keys. Both paths hand a map to a private
 * constructor that copies it, so a built object never shares its map with a Builder. equals,
 * hashCode and toString all read the values through the getters.
 */
package com.norlarex.hunting_app.ui.huntedAnimal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateEditHuntedAnimalFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CreateEditHuntedAnimalFragmentArgs() {
  }

  private CreateEditHuntedAnimalFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CreateEditHuntedAnimalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Neither key is required here, so an empty bundle yields the nav graph defaults rather than
    // an exception.
    CreateEditHuntedAnimalFragmentArgs __result = new CreateEditHuntedAnimalFragmentArgs();
    // Sets the loader used to unmarshal the bundle's contents, so classes from this app can be
    // resolved when values are read.
    bundle.setClassLoader(CreateEditHuntedAnimalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("huntedAnimalId")) {
      long huntedAnimalId;
      huntedAnimalId = bundle.getLong("huntedAnimalId");
      __result.arguments.put("huntedAnimalId", huntedAnimalId);
    } else {
      // -1 is the id used when none is passed.
      __result.arguments.put("huntedAnimalId", -1L);
    }
    if (bundle.containsKey("individualHunt")) {
      boolean individualHunt;
      individualHunt = bundle.getBoolean("individualHunt");
      __result.arguments.put("individualHunt", individualHunt);
    } else {
      __result.arguments.put("individualHunt", false);
    }
    return __result;
  }

  public long getHuntedAnimalId() {
    return (long) arguments.get("huntedAnimalId");
  }

  @SuppressWarnings("unchecked")
  public boolean getIndividualHunt() {
    return (boolean) arguments.get("individualHunt");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written: a Bundle made from fromBundle output always holds
    // both keys, while one from a partly filled Builder may not.
    if (arguments.containsKey("huntedAnimalId")) {
      long huntedAnimalId = (long) arguments.get("huntedAnimalId");
      __result.putLong("huntedAnimalId", huntedAnimalId);
    }
    if (arguments.containsKey("individualHunt")) {
      boolean individualHunt = (boolean) arguments.get("individualHunt");
      __result.putBoolean("individualHunt", individualHunt);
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
    CreateEditHuntedAnimalFragmentArgs that = (CreateEditHuntedAnimalFragmentArgs) object;
    // Presence of each key is compared before its value, so one side holding a key the other lacks
    // is unequal.
    if (arguments.containsKey("huntedAnimalId") != that.arguments.containsKey("huntedAnimalId")) {
      return false;
    }
    if (getHuntedAnimalId() != that.getHuntedAnimalId()) {
      return false;
    }
    if (arguments.containsKey("individualHunt") != that.arguments.containsKey("individualHunt")) {
      return false;
    }
    if (getIndividualHunt() != that.getIndividualHunt()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits as Long.hashCode does. For id 5 and flag true this gives
    // 31*1+5 = 36, then 31*36+1 = 1117; the default id -1 folds to 0, so the defaults hash to 961.
    result = 31 * result + (int)(getHuntedAnimalId() ^ (getHuntedAnimalId() >>> 32));
    result = 31 * result + (getIndividualHunt() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CreateEditHuntedAnimalFragmentArgs{"
        + "huntedAnimalId=" + getHuntedAnimalId()
        + ", individualHunt=" + getIndividualHunt()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's values, so setters change the copy and leave
     * the original untouched.
     */
    public Builder(CreateEditHuntedAnimalFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts empty, so values not set before build() stay absent from the result rather than
     * taking the defaults fromBundle applies.
     */
    public Builder() {
    }

    @NonNull
    public CreateEditHuntedAnimalFragmentArgs build() {
      CreateEditHuntedAnimalFragmentArgs result = new CreateEditHuntedAnimalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setHuntedAnimalId(long huntedAnimalId) {
      this.arguments.put("huntedAnimalId", huntedAnimalId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setIndividualHunt(boolean individualHunt) {
      this.arguments.put("individualHunt", individualHunt);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getHuntedAnimalId() {
      return (long) arguments.get("huntedAnimalId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIndividualHunt() {
      return (boolean) arguments.get("individualHunt");
    }
  }
}
