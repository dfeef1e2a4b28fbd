/*
 * Holds the four arguments the new-hunt screen is opened with: a long hunt id, a non-null access
 * code, a non-null NewHuntMode and an int association id. fromBundle reads all four keys and
 * throws IllegalArgumentException if any is missing, or if either object argument is null;
 * toBundle writes them back under the same names and types. The Builder is a second way to
 * assemble the same map, and build copies that map into a new instance. Every path either sets all
 * four keys or throws, so the getters, equals, hashCode and toString always find each key.
 */
package com.norlarex.hunting_app.ui.hunt.newedit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class NewHuntFragmentArgs implements NavArgs {
  /**
   * Keys are the argument names used in the Bundle; values are a boxed Long, String, NewHuntMode
   * and Integer.
   */
  private final HashMap arguments = new HashMap();

  private NewHuntFragmentArgs() {
  }

  /**
   * Copies the entries into this object's own map, so later setter calls on the Builder that built
   * it do not change this instance.
   */
  private NewHuntFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NewHuntFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NewHuntFragmentArgs __result = new NewHuntFragmentArgs();
    // Set before any value is read, so a Parcelable or Serializable NewHuntMode in the Bundle can
    // be rebuilt with this app's classes.
    bundle.setClassLoader(NewHuntFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("huntId")) {
      long huntId;
      // Read with getLong, so the sender must have written huntId with putLong.
      huntId = bundle.getLong("huntId");
      __result.arguments.put("huntId", huntId);
    } else {
      throw new IllegalArgumentException("Required argument \"huntId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("accessCode")) {
      String accessCode;
      accessCode = bundle.getString("accessCode");
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("accessCode", accessCode);
    } else {
      throw new IllegalArgumentException("Required argument \"accessCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("newHuntMode")) {
      NewHuntMode newHuntMode;
      // Checks the declared type before reading. Any Java enum passes the Serializable test, since
      // every enum is Serializable.
      if (Parcelable.class.isAssignableFrom(NewHuntMode.class) || Serializable.class.isAssignableFrom(NewHuntMode.class)) {
        newHuntMode = (NewHuntMode) bundle.get("newHuntMode");
      } else {
        throw new UnsupportedOperationException(NewHuntMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (newHuntMode == null) {
        throw new IllegalArgumentException("Argument \"newHuntMode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("newHuntMode", newHuntMode);
    } else {
      throw new IllegalArgumentException("Required argument \"newHuntMode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("associationId")) {
      int associationId;
      // Read with getInt, so associationId must have been written as an int.
      associationId = bundle.getInt("associationId");
      __result.arguments.put("associationId", associationId);
    } else {
      throw new IllegalArgumentException("Required argument \"associationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
    public long getHuntId() {
    return (long) arguments.get("huntId");
  }

  @SuppressWarnings("unchecked")
    @NonNull
    public String getAccessCode() {
    return (String) arguments.get("accessCode");
  }

  @SuppressWarnings("unchecked")
    @NonNull
    public NewHuntMode getNewHuntMode() {
    return (NewHuntMode) arguments.get("newHuntMode");
  }

  @SuppressWarnings("unchecked")
    public int getAssociationId() {
    return (int) arguments.get("associationId");
  }

  @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
    // Writes each key with the put method that matches the getter fromBundle uses for it, so a
    // Bundle from toBundle can be passed back to fromBundle.
    Bundle __result = new Bundle();
    if (arguments.containsKey("huntId")) {
      long huntId = (long) arguments.get("huntId");
      __result.putLong("huntId", huntId);
    }
    if (arguments.containsKey("accessCode")) {
      String accessCode = (String) arguments.get("accessCode");
      __result.putString("accessCode", accessCode);
    }
    if (arguments.containsKey("newHuntMode")) {
      NewHuntMode newHuntMode = (NewHuntMode) arguments.get("newHuntMode");
      // If the type implements both Parcelable and Serializable, it is written as Parcelable.
      if (Parcelable.class.isAssignableFrom(NewHuntMode.class) || newHuntMode == null) {
        __result.putParcelable("newHuntMode", (Parcelable) Parcelable.class.cast(newHuntMode));
      } else if (Serializable.class.isAssignableFrom(NewHuntMode.class)) {
        __result.putSerializable("newHuntMode", (Serializable) Serializable.class.cast(newHuntMode));
      } else {
        throw new UnsupportedOperationException(NewHuntMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("associationId")) {
      int associationId = (int) arguments.get("associationId");
      __result.putInt("associationId", associationId);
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
    NewHuntFragmentArgs that = (NewHuntFragmentArgs) object;
    // Compares key presence and then value for each of the four arguments in turn; any difference
    // returns false.
    if (arguments.containsKey("huntId") != that.arguments.containsKey("huntId")) {
      return false;
    }
    if (getHuntId() != that.getHuntId()) {
      return false;
    }
    if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) {
      return false;
    }
    if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) {
      return false;
    }
    if (arguments.containsKey("newHuntMode") != that.arguments.containsKey("newHuntMode")) {
      return false;
    }
    if (getNewHuntMode() != null ? !getNewHuntMode().equals(that.getNewHuntMode()) : that.getNewHuntMode() != null) {
      return false;
    }
    if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
      return false;
    }
    if (getAssociationId() != that.getAssociationId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit hunt id by XOR of its halves: 7 gives 7, and 2^32 gives 1. The access code,
    // mode and association id are then each combined with factor 31.
    result = 31 * result + (int) (getHuntId() ^ (getHuntId() >>> 32));
    result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
    result = 31 * result + (getNewHuntMode() != null ? getNewHuntMode().hashCode() : 0);
    result = 31 * result + getAssociationId();
    return result;
  }

  @Override
  public String toString() {
    return "NewHuntFragmentArgs{"
        + "huntId=" + getHuntId()
        + ", accessCode=" + getAccessCode()
        + ", newHuntMode=" + getNewHuntMode()
        + ", associationId=" + getAssociationId()
        + "}";
  }

  /**
   * A mutable way to create the arguments. The four-argument constructor sets every key and
   * rejects a null access code or mode.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(long huntId, @NonNull String accessCode, @NonNull NewHuntMode newHuntMode,
        int associationId) {
      this.arguments.put("huntId", huntId);
      if (accessCode == null) {
          throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (newHuntMode == null) {
          throw new IllegalArgumentException("Argument \"newHuntMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newHuntMode", newHuntMode);
      this.arguments.put("associationId", associationId);
    }

    /**
     * Copies the entries of an existing instance, so all four keys are present and only some need
     * to be changed before build.
     */
    public Builder(NewHuntFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public NewHuntFragmentArgs build() {
      // The new instance copies the map, so the builder can be changed and reused after build
      // without affecting the result.
      NewHuntFragmentArgs result = new NewHuntFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setHuntId(long huntId) {
      this.arguments.put("huntId", huntId);
      return this;
    }

    @NonNull
    public Builder setAccessCode(@NonNull String accessCode) {
      if (accessCode == null) {
          throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      return this;
    }

    @NonNull
    public Builder setNewHuntMode(@NonNull NewHuntMode newHuntMode) {
      if (newHuntMode == null) {
          throw new IllegalArgumentException("Argument \"newHuntMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newHuntMode", newHuntMode);
      return this;
    }

    @NonNull
    public Builder setAssociationId(int associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @SuppressWarnings("unchecked")
      public long getHuntId() {
      return (long) arguments.get("huntId");
    }

    @SuppressWarnings("unchecked")
      @NonNull
      public String getAccessCode() {
      return (String) arguments.get("accessCode");
    }

    @SuppressWarnings("unchecked")
      @NonNull
      public NewHuntMode getNewHuntMode() {
      return (NewHuntMode) arguments.get("newHuntMode");
    }

    @SuppressWarnings("unchecked")
      public int getAssociationId() {
      return (int) arguments.get("associationId");
    }
  }
}
