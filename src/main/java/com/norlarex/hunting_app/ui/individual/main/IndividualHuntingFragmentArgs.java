/*
 * Holds three required navigation arguments for the individual hunting screen, an association id,
 * a non-null access code string and a non-null UserRole, in a HashMap under their Bundle key
 * names. fromBundle rejects a Bundle with IllegalArgumentException if any key is missing or either
 * object value is null. The Builder's three-value constructor and its setters apply the same null
 * checks. toBundle writes the values back and picks putParcelable or putSerializable for the role
 * by what UserRole implements. equals and hashCode cover all three values, handling the two object
 * values in a null-safe way.
 */
package com.norlarex.hunting_app.ui.individual.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.norlarex.hunting_app.data.other.association.UserRole;

import java.io.Serializable;
import java.util.HashMap;

public class IndividualHuntingFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private IndividualHuntingFragmentArgs() {
  }

  private IndividualHuntingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IndividualHuntingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IndividualHuntingFragmentArgs __result = new IndividualHuntingFragmentArgs();
    bundle.setClassLoader(IndividualHuntingFragmentArgs.class.getClassLoader());
    // None of the three keys has a default, so each absent key throws before later keys are read;
    // a Bundle missing all three reports only associationId.
    if (bundle.containsKey("associationId")) {
      long associationId;
      associationId = bundle.getLong("associationId");
      __result.arguments.put("associationId", associationId);
    } else {
      throw new IllegalArgumentException("Required argument \"associationId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("accessCode")) {
      String accessCode;
      accessCode = bundle.getString("accessCode");
      // getString returns null both for a stored null and for a non-String value under the key,
      // and either case is refused here.
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("accessCode", accessCode);
    } else {
      throw new IllegalArgumentException("Required argument \"accessCode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("userRole")) {
      UserRole userRole;
      // Checks by class, not by value, that UserRole can travel in a Bundle; an enum qualifies
      // because every Java enum is Serializable.
      if (Parcelable.class.isAssignableFrom(UserRole.class) || Serializable.class.isAssignableFrom(UserRole.class)) {
        // bundle.get returns whatever object is stored, so the cast throws ClassCastException if
        // that object is not a UserRole.
        userRole = (UserRole) bundle.get("userRole");
      } else {
        throw new UnsupportedOperationException(UserRole.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userRole", userRole);
    } else {
      throw new IllegalArgumentException("Required argument \"userRole\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public long getAssociationId() {
    return (long) arguments.get("associationId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAccessCode() {
    return (String) arguments.get("accessCode");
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
    if (arguments.containsKey("associationId")) {
      long associationId = (long) arguments.get("associationId");
      __result.putLong("associationId", associationId);
    }
    if (arguments.containsKey("accessCode")) {
      String accessCode = (String) arguments.get("accessCode");
      __result.putString("accessCode", accessCode);
    }
    if (arguments.containsKey("userRole")) {
      UserRole userRole = (UserRole) arguments.get("userRole");
      // The role goes through putParcelable when UserRole implements Parcelable, otherwise through
      // putSerializable when it is Serializable; a null value also takes the first branch, since
      // casting null to Parcelable always succeeds.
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
    IndividualHuntingFragmentArgs that = (IndividualHuntingFragmentArgs) object;
    // Each value is compared only after both sides agree on whether its key is present.
    if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
      return false;
    }
    if (getAssociationId() != that.getAssociationId()) {
      return false;
    }
    if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) {
      return false;
    }
    // Strings are compared with equals, not identity, so two instances built from separately read
    // bundles still match.
    if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) {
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
    // Folds the 64-bit id into 32 bits as Long.hashCode does, then mixes in the String and role
    // hashes with multiplier 31; a null object contributes 0.
    result = 31 * result + (int)(getAssociationId() ^ (getAssociationId() >>> 32));
    result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
    result = 31 * result + (getUserRole() != null ? getUserRole().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IndividualHuntingFragmentArgs{"
        + "associationId=" + getAssociationId()
        + ", accessCode=" + getAccessCode()
        + ", userRole=" + getUserRole()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies an existing instance's entries, so setters change only this Builder's map.
     */
    public Builder(IndividualHuntingFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The id is stored before the null checks, but since this is a constructor, a thrown exception
     * leaves no Builder behind.
     */
    public Builder(long associationId, @NonNull String accessCode, @NonNull UserRole userRole) {
      this.arguments.put("associationId", associationId);
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
    }

    @NonNull
    public IndividualHuntingFragmentArgs build() {
      // The private constructor copies the map, so later setter calls leave arguments already
      // built unchanged.
      IndividualHuntingFragmentArgs result = new IndividualHuntingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAssociationId(long associationId) {
      this.arguments.put("associationId", associationId);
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
    public Builder setUserRole(@NonNull UserRole userRole) {
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getAssociationId() {
      return (long) arguments.get("associationId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccessCode() {
      return (String) arguments.get("accessCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserRole getUserRole() {
      return (UserRole) arguments.get("userRole");
    }
  }
}
