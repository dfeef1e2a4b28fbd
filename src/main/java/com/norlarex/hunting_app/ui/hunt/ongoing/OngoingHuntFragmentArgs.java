/*
 * Holds the three navigation arguments of the ongoing-hunt screen (an access code, a hunt id and a
 * UserRole) in a private map keyed by argument name. fromBundle reads and checks them from an
 * Android Bundle, and toBundle writes them back under the same keys. The nested Builder assembles
 * a set from scratch or from an existing instance, and build hands its map to a new instance.
 * Equality and hashing use the three values, so two sets holding the same values compare equal.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.norlarex.hunting_app.data.other.hunt.ongoing.UserRole;

import java.io.Serializable;
import java.util.HashMap;

public class OngoingHuntFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value, so the primitive huntId is stored boxed as a Long and
   * unboxed again by the getters.
   */
  private final HashMap arguments = new HashMap();

  private OngoingHuntFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OngoingHuntFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later setter calls on the Builder that supplied the map do not
    // change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static OngoingHuntFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OngoingHuntFragmentArgs __result = new OngoingHuntFragmentArgs();
    // Uses this class's loader so a Parcelable or Serializable UserRole can be unmarshalled from
    // the bundle.
    bundle.setClassLoader(OngoingHuntFragmentArgs.class.getClassLoader());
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
    // Presence is checked first because getLong returns 0 for a missing key, which would otherwise
    // pass as a real id.
    if (bundle.containsKey("huntId")) {
      long huntId;
      huntId = bundle.getLong("huntId");
      __result.arguments.put("huntId", huntId);
    } else {
      throw new IllegalArgumentException("Required argument \"huntId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("userRole")) {
      UserRole userRole;
      // The test is on the class, not the value; an enum always passes through the Serializable
      // check.
      if (Parcelable.class.isAssignableFrom(UserRole.class) || Serializable.class.isAssignableFrom(UserRole.class)) {
        userRole = (UserRole) bundle.get("userRole");
      } else {
        throw new UnsupportedOperationException(UserRole.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but maps to null is rejected just like a missing key.
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userRole", userRole);
    } else {
      throw new IllegalArgumentException("Required argument \"userRole\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAccessCode() {
    return (String) arguments.get("accessCode");
  }

  @SuppressWarnings("unchecked")
  public long getHuntId() {
    // The cast unboxes the stored Long into the primitive return value.
    return (long) arguments.get("huntId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public UserRole getUserRole() {
    return (UserRole) arguments.get("userRole");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if present; instances from fromBundle or the Builder's required
    // constructor hold all three.
    if (arguments.containsKey("accessCode")) {
      String accessCode = (String) arguments.get("accessCode");
      __result.putString("accessCode", accessCode);
    }
    if (arguments.containsKey("huntId")) {
      long huntId = (long) arguments.get("huntId");
      __result.putLong("huntId", huntId);
    }
    if (arguments.containsKey("userRole")) {
      UserRole userRole = (UserRole) arguments.get("userRole");
      // Parcelable is preferred over Serializable, and a null value also takes this branch,
      // storing a null entry under the key.
      if (Parcelable.class.isAssignableFrom(UserRole.class) || userRole == null) {
        __result.putParcelable("userRole", (Parcelable) Parcelable.class.cast(userRole));
      } else if (Serializable.class.isAssignableFrom(UserRole.class)) {
        __result.putSerializable("userRole", (Serializable) Serializable.class.cast(userRole));
      } else {
        throw new UnsupportedOperationException(UserRole.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    OngoingHuntFragmentArgs that = (OngoingHuntFragmentArgs) object;
    // Key presence is compared before the values, so a set lacking a key never equals one that
    // holds it.
    if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) {
      return false;
    }
    if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) {
      return false;
    }
    if (arguments.containsKey("huntId") != that.arguments.containsKey("huntId")) {
      return false;
    }
    if (getHuntId() != that.getHuntId()) {
      return false;
    }
    if (arguments.containsKey("userRole") != that.arguments.containsKey("userRole")) {
      return false;
    }
    if (getUserRole() != null ? !getUserRole().equals(that.getUserRole()) : that.getUserRole() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
    // Folds the 64-bit id into an int by XOR of its high and low halves; for example id 1 gives 1
    // ^ 0 = 1, and the running result becomes 31 * previous + 1.
    result = 31 * result + (int)(getHuntId() ^ (getHuntId() >>> 32));
    result = 31 * result + (getUserRole() != null ? getUserRole().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OngoingHuntFragmentArgs{"
        + "accessCode=" + getAccessCode()
        + ", huntId=" + getHuntId()
        + ", userRole=" + getUserRole()
        + "}";
  }

  /**
   * Mutable counterpart of the argument set; each setter keeps the same non-null rules as
   * fromBundle.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing set, so one argument can be changed without touching the
     * original.
     */
    public Builder(OngoingHuntFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * All three arguments are required here, so build always yields a complete set; a null
     * accessCode or userRole throws before the builder can be used.
     */
    public Builder(@NonNull String accessCode, long huntId, @NonNull UserRole userRole) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      this.arguments.put("huntId", huntId);
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
    }

    @NonNull
    public OngoingHuntFragmentArgs build() {
      // The builder keeps its own map, so it can go on being changed and built again without
      // affecting earlier results.
      OngoingHuntFragmentArgs result = new OngoingHuntFragmentArgs(arguments);
      return result;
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
    public Builder setHuntId(long huntId) {
      // No range check on the id; any long, including 0 or negative, is accepted.
      this.arguments.put("huntId", huntId);
      return this;
    }

    @NonNull
    public Builder setUserRole(@NonNull UserRole userRole) {
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccessCode() {
      return (String) arguments.get("accessCode");
    }

    @SuppressWarnings("unchecked")
    public long getHuntId() {
      return (long) arguments.get("huntId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserRole getUserRole() {
      return (UserRole) arguments.get("userRole");
    }
  }
}
