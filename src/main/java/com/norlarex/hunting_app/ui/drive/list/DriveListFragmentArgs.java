/*
 * Holds three required navigation arguments: an access code string, a UserRole and a long
 * association id. fromBundle checks them in the order accessCode, userRole, associationId. It
 * throws IllegalArgumentException at the first one that is missing or null, so it never returns a
 * partly filled instance. toBundle writes the values back under the same keys and stores the role
 * as a Parcelable or a Serializable, depending on what UserRole implements. The Builder applies
 * the same non-null rules in its constructor and in each setter, and build() copies its map into a
 * new instance that the getters, equals and hashCode read.
 */
package com.norlarex.hunting_app.ui.drive.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.norlarex.hunting_app.data.other.association.UserRole;

import java.io.Serializable;
import java.util.HashMap;

public class DriveListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DriveListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DriveListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static DriveListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DriveListFragmentArgs __result = new DriveListFragmentArgs();
    // The class loader matters here because userRole is read back as an object of an app class,
    // not as a primitive.
    bundle.setClassLoader(DriveListFragmentArgs.class.getClassLoader());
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
    if (bundle.containsKey("userRole")) {
      UserRole userRole;
      // The check is made on the UserRole class, not on the stored value. If UserRole is neither
      // Parcelable nor Serializable, every bundle fails here, even one that holds a role.
      if (Parcelable.class.isAssignableFrom(UserRole.class) || Serializable.class.isAssignableFrom(UserRole.class)) {
        // Bundle.get returns an Object, so the cast is unchecked until it runs, and a value of a
        // different type under this key fails with ClassCastException.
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
    if (bundle.containsKey("associationId")) {
      long associationId;
      // Only the key's presence is checked; any long value is accepted, including 0 and negative
      // ids.
      associationId = bundle.getLong("associationId");
      __result.arguments.put("associationId", associationId);
    } else {
      throw new IllegalArgumentException("Required argument \"associationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
  public long getAssociationId() {
    return (long) arguments.get("associationId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("accessCode")) {
      String accessCode  = (String) arguments.get("accessCode");
      __result.putString("accessCode", accessCode);
    }
    if (arguments.containsKey("userRole")) {
      UserRole userRole  = (UserRole) arguments.get("userRole");
      // Parcelable is tried first. A null role also goes through putParcelable, because the null
      // check comes before the Serializable branch.
      if (Parcelable.class.isAssignableFrom(UserRole.class) || userRole == null) {
        __result.putParcelable("userRole", Parcelable.class.cast(userRole));
      } else if (Serializable.class.isAssignableFrom(UserRole.class)) {
        __result.putSerializable("userRole", Serializable.class.cast(userRole));
      } else {
        throw new UnsupportedOperationException(UserRole.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("associationId")) {
      long associationId  = (long) arguments.get("associationId");
      __result.putLong("associationId", associationId);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object == null || getClass() != object.getClass()) return false;
    DriveListFragmentArgs that = (DriveListFragmentArgs) object;
    if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) return false;
    // Null-tolerant comparison: two nulls count as equal, and a non-null value is compared with
    // equals().
    if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) return false;
    if (arguments.containsKey("userRole") != that.arguments.containsKey("userRole")) return false;
    if (getUserRole() != null ? !getUserRole().equals(that.getUserRole()) : that.getUserRole() != null) return false;
    if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) return false;
    if (getAssociationId() != that.getAssociationId()) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier hash starting from 1, with a null field adding 0.
    result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
    result = 31 * result + (getUserRole() != null ? getUserRole().hashCode() : 0);
    // Folds the 64-bit id into an int by XORing its high and low halves. An id of 5 contributes 5,
    // and an id of 2^32 contributes 1, because 2^32 XOR 1 is cut down to its low 32 bits.
    result = 31 * result + (int) (getAssociationId() ^ (getAssociationId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "DriveListFragmentArgs{"
        + "accessCode=" + getAccessCode()
        + ", userRole=" + getUserRole()
        + ", associationId=" + getAssociationId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copy constructor: the copied map already holds whatever keys the original had, so no
     * validation runs here.
     */
    public Builder(DriveListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String accessCode, @NonNull UserRole userRole, long associationId) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      this.arguments.put("associationId", associationId);
    }

    @NonNull
    public DriveListFragmentArgs build() {
      DriveListFragmentArgs result = new DriveListFragmentArgs(arguments);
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
    public Builder setUserRole(@NonNull UserRole userRole) {
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      return this;
    }

    @NonNull
    public Builder setAssociationId(long associationId) {
      // A primitive long cannot be null, so no check is made and any value is stored.
      this.arguments.put("associationId", associationId);
      return this;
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
    public long getAssociationId() {
      // Unboxes a stored Long; both constructors store one, so this cast always has a value to
      // read.
      return (long) arguments.get("associationId");
    }
  }
}
