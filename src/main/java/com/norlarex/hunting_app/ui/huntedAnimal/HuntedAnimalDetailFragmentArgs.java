/*
 * Holds the arguments passed to the hunted-animal detail screen, a required id and an
 * individual-hunt flag, in a HashMap under their Bundle key names. fromBundle throws
 * IllegalArgumentException when the id is missing, and the Builder demands the id up front, so
 * every instance from either path carries an id. toBundle writes the stored values back under the
 * same keys, and equals, hashCode and toString read them through the getters.
 */
package com.norlarex.hunting_app.ui.huntedAnimal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HuntedAnimalDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private HuntedAnimalDetailFragmentArgs() {
  }

  private HuntedAnimalDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HuntedAnimalDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HuntedAnimalDetailFragmentArgs __result = new HuntedAnimalDetailFragmentArgs();
    bundle.setClassLoader(HuntedAnimalDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("huntedAnimalId")) {
      long huntedAnimalId;
      huntedAnimalId = bundle.getLong("huntedAnimalId");
      __result.arguments.put("huntedAnimalId", huntedAnimalId);
    } else {
      // Unlike the create/edit screen's arguments, a missing id is rejected here instead of being
      // replaced by -1.
      throw new IllegalArgumentException("Required argument \"huntedAnimalId\" is missing and does not have an android:defaultValue");
    }
    // individualHunt may be absent; it then takes its nav graph default, false.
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
    HuntedAnimalDetailFragmentArgs that = (HuntedAnimalDetailFragmentArgs) object;
    // Two instances are equal only when each key is present on both or on neither and the present
    // values match.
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
    // Combines id and flag as 31 * (31 + (int)(id ^ (id >>> 32))) + flag; for id 7 and flag false
    // this is 31 * 38 = 1178.
    result = 31 * result + (int)(getHuntedAnimalId() ^ (getHuntedAnimalId() >>> 32));
    result = 31 * result + (getIndividualHunt() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HuntedAnimalDetailFragmentArgs{"
        + "huntedAnimalId=" + getHuntedAnimalId()
        + ", individualHunt=" + getIndividualHunt()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of an existing instance, so edits made through this Builder do not reach
     * it.
     */
    public Builder(HuntedAnimalDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The id is the only value taken here, so individualHunt stays absent until setIndividualHunt
     * is called, and toBundle then omits it.
     */
    public Builder(long huntedAnimalId) {
      this.arguments.put("huntedAnimalId", huntedAnimalId);
    }

    @NonNull
    public HuntedAnimalDetailFragmentArgs build() {
      // The private constructor copies the map, so later setter calls on this Builder do not
      // change arguments already built.
      HuntedAnimalDetailFragmentArgs result = new HuntedAnimalDetailFragmentArgs(arguments);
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
