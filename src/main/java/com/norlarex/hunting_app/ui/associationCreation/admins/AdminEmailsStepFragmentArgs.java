/*
 * Holds the single argument, associationData, that the admin emails step receives, keeping it in a
 * private map keyed by the argument name. fromBundle reads the value out of a navigation Bundle
 * and toBundle writes it back. The nested Builder assembles an instance in code, either from a
 * value or by copying another instance's map. equals, hashCode and toString all read the value
 * through getAssociationData, so two instances are equal when they hold equal data or both hold
 * null.
 */
package com.norlarex.hunting_app.ui.associationCreation.admins;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi;

import java.io.Serializable;
import java.util.HashMap;

public class AdminEmailsStepFragmentArgs implements NavArgs {
  /**
   * Keys are argument names; after fromBundle or Builder.build the map always holds
   * "associationData", though its value may be null.
   */
  private final HashMap arguments = new HashMap();

  private AdminEmailsStepFragmentArgs() {
  }

  private AdminEmailsStepFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AdminEmailsStepFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AdminEmailsStepFragmentArgs __result = new AdminEmailsStepFragmentArgs();
    // Setting the class loader first lets the Bundle unmarshal the app's own data class when it is
    // read below.
    bundle.setClassLoader(AdminEmailsStepFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("associationData")) {
      AssociationDetailApi associationData;
      // The branch depends on the declared class, not the stored value, so if that class is
      // neither Parcelable nor Serializable, reading throws even though the key exists.
      if (Parcelable.class.isAssignableFrom(AssociationDetailApi.class) || Serializable.class.isAssignableFrom(AssociationDetailApi.class)) {
        associationData = (AssociationDetailApi) bundle.get("associationData");
      } else {
        throw new UnsupportedOperationException(AssociationDetailApi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("associationData", associationData);
    } else {
      // A Bundle without the key fails here with IllegalArgumentException instead of yielding an
      // instance that has no data.
      throw new IllegalArgumentException("Required argument \"associationData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public AssociationDetailApi getAssociationData() {
    return (AssociationDetailApi) arguments.get("associationData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("associationData")) {
      AssociationDetailApi associationData = (AssociationDetailApi) arguments.get("associationData");
      // A null value takes the Parcelable branch because casting null always succeeds, so the key
      // is still written and reads back as null.
      if (Parcelable.class.isAssignableFrom(AssociationDetailApi.class) || associationData == null) {
        __result.putParcelable("associationData", (Parcelable) Parcelable.class.cast(associationData));
      } else if (Serializable.class.isAssignableFrom(AssociationDetailApi.class)) {
        __result.putSerializable("associationData", (Serializable) Serializable.class.cast(associationData));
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
    AdminEmailsStepFragmentArgs that = (AdminEmailsStepFragmentArgs) object;
    // Presence of the key is compared before the values, so a map holding the key with null
    // differs from a map lacking the key.
    if (arguments.containsKey("associationData") != that.arguments.containsKey("associationData")) {
      return false;
    }
    if (getAssociationData() != null ? !getAssociationData().equals(that.getAssociationData()) : that.getAssociationData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With null data the hash is 31 * 1 + 0 = 31.
    result = 31 * result + (getAssociationData() != null ? getAssociationData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdminEmailsStepFragmentArgs{"
        + "associationData=" + getAssociationData()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@Nullable AssociationDetailApi associationData) {
      // The value is stored even when null, so build always produces an instance that has the key.
      this.arguments.put("associationData", associationData);
    }

    public Builder(AdminEmailsStepFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AdminEmailsStepFragmentArgs build() {
      // The new instance copies this map into its own, so later setter calls on this builder leave
      // instances already built unchanged.
      AdminEmailsStepFragmentArgs result = new AdminEmailsStepFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAssociationData(@Nullable AssociationDetailApi associationData) {
      this.arguments.put("associationData", associationData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public AssociationDetailApi getAssociationData() {
      return (AssociationDetailApi) arguments.get("associationData");
    }
  }
}
