/*
 * Holds the arguments the association detail screen receives: a required AssociationDetailApi and
 * an int associationId. fromBundle reads them from a Bundle, rejecting a missing or null data and
 * defaulting associationId to 0. toBundle writes them back under the same keys, so the two methods
 * round-trip. Builder starts either from an existing instance or from data alone, and each build
 * creates a new instance from a copy of the builder's map.
 */
package com.norlarex.hunting_app.ui.associationdetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi;

import java.io.Serializable;
import java.util.HashMap;

public class AssociationDetailFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value. fromBundle or the Builder fills it, and this class has no setter
   * that changes it afterwards.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself.
   */
  private AssociationDetailFragmentArgs() {
  }

  private AssociationDetailFragmentArgs(HashMap argumentsMap) {
    // Copying the entries means later setter calls on the builder do not reach instances that were
    // already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AssociationDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AssociationDetailFragmentArgs __result = new AssociationDetailFragmentArgs();
    // The class loader is set first so the Bundle can rebuild an AssociationDetailApi from its
    // stored form when it is read.
    bundle.setClassLoader(AssociationDetailFragmentArgs.class.getClassLoader());
    // An absent associationId takes its default, 0.
    if (bundle.containsKey("associationId")) {
      int associationId = bundle.getInt("associationId");
      __result.arguments.put("associationId", associationId);
    } else {
      __result.arguments.put("associationId", 0);
    }
    if (bundle.containsKey("data")) {
      // The declared type is checked before anything is read, so a type a Bundle cannot hold fails
      // here with a named message.
      if (!Parcelable.class.isAssignableFrom(AssociationDetailApi.class) && !Serializable.class.isAssignableFrom(AssociationDetailApi.class)) {
        throw new UnsupportedOperationException(AssociationDetailApi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Bundle.get returns the stored object whichever put method wrote it, so this read covers
      // both the Parcelable and the Serializable paths of toBundle.
      AssociationDetailApi data = (AssociationDetailApi) bundle.get("data");
      // A key that is present but holds null is rejected just like an absent key, which keeps
      // getData non-null.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      // data has no default value, so a Bundle without it cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getAssociationId() {
    // This unboxes the stored Integer. fromBundle always puts a value under this key, either the
    // Bundle's value or 0.
    return (int) arguments.get("associationId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AssociationDetailApi getData() {
    return (AssociationDetailApi) arguments.get("data");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("associationId")) {
      int associationId = (int) arguments.get("associationId");
      __result.putInt("associationId", associationId);
    }
    if (arguments.containsKey("data")) {
      AssociationDetailApi data = (AssociationDetailApi) arguments.get("data");
      // Parcelable is tried first, and null also goes this way because casting null never fails;
      // Serializable is the fallback.
      if (Parcelable.class.isAssignableFrom(AssociationDetailApi.class) || data == null) {
        __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
      } else if (Serializable.class.isAssignableFrom(AssociationDetailApi.class)) {
        __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
      } else {
        throw new UnsupportedOperationException(AssociationDetailApi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AssociationDetailFragmentArgs that = (AssociationDetailFragmentArgs) object;
    if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
      return false;
    }
    if (getAssociationId() != that.getAssociationId()) {
      return false;
    }
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    // Null-safe: two null values are equal; otherwise AssociationDetailApi's equals decides.
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the same fields as equals. For example, associationId 2 gives 31*1+2 = 33, then 33*31
    // plus data's hash.
    result = 31 * result + getAssociationId();
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AssociationDetailFragmentArgs{"
        + "associationId=" + getAssociationId()
        + ", data=" + getData()
        + "}";
  }

  /**
   * A mutable companion that creates or copies an instance. build can be called repeatedly, and
   * each call takes a snapshot of the current map.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AssociationDetailFragmentArgs original) {
      // Only the entries are copied, so changes made through the builder leave the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull AssociationDetailApi data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      // Only data is stored here. Unless setAssociationId is called, toBundle writes no
      // associationId key, and fromBundle on the reading side fills in 0.
      this.arguments.put("data", data);
    }

    @NonNull
    public AssociationDetailFragmentArgs build() {
      AssociationDetailFragmentArgs result = new AssociationDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAssociationId(int associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @NonNull
    public Builder setData(@NonNull AssociationDetailApi data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getAssociationId() {
      return (int) arguments.get("associationId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AssociationDetailApi getData() {
      return (AssociationDetailApi) arguments.get("data");
    }
  }
}
