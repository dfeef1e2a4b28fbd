/*
 * Builds the navigation requests that leave the association recapitulation screen. One goes to the
 * association screen with no arguments. The other goes to association detail and carries an
 * AssociationDetailApi and an int associationId. The carrying request keeps its values in a map
 * keyed by argument name, and getArguments turns that map into a Bundle when the navigation
 * framework asks for one. Setters return the same instance, so calls can be chained before the
 * object is passed on to navigate.
 */
package com.norlarex.hunting_app.ui.associationCreation.recapitulation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi;

import java.io.Serializable;
import java.util.HashMap;

public class RecapitulationStepFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only way in; the outer class holds
   * no state of its own.
   */
  private RecapitulationStepFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAssociationRecapitulationFragmentToAssociation() {
    // This action carries no arguments, so an ActionOnlyNavDirections holding just the action id
    // is enough.
    return new ActionOnlyNavDirections(R.id.action_associationRecapitulationFragment_to_association);
  }

  @NonNull
  public static ActionAssociationRecapitulationFragmentToAssociationDetail actionAssociationRecapitulationFragmentToAssociationDetail(
      @NonNull AssociationDetailApi data) {
    return new ActionAssociationRecapitulationFragmentToAssociationDetail(data);
  }

  public static class ActionAssociationRecapitulationFragmentToAssociationDetail implements NavDirections {
    /**
     * Maps each argument name to its value. The int is stored boxed, which is why the getters cast
     * it back and unbox it.
     */
    private final HashMap arguments = new HashMap();

    private ActionAssociationRecapitulationFragmentToAssociationDetail(
        @NonNull AssociationDetailApi data) {
      // The @NonNull annotation does not stop a null at run time. The check fails here instead of
      // on the receiving side, where AssociationDetailFragmentArgs.fromBundle would reject a null
      // data.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      // data is required, so the constructor stores it. associationId holds its default, 0, until
      // setAssociationId is called.
      this.arguments.put("data", data);
      this.arguments.put("associationId", 0);
    }

    @NonNull
    public ActionAssociationRecapitulationFragmentToAssociationDetail setAssociationId(
        int associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @NonNull
    public ActionAssociationRecapitulationFragmentToAssociationDetail setData(
        @NonNull AssociationDetailApi data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("associationId")) {
        // The cast unboxes the stored Integer. The value is written with putInt, so the receiver
        // must read this key as an int.
        int associationId = (int) arguments.get("associationId");
        __result.putInt("associationId", associationId);
      }
      if (arguments.containsKey("data")) {
        AssociationDetailApi data = (AssociationDetailApi) arguments.get("data");
        // The branch is chosen from the declared type, not the runtime object.
        // AssociationDetailApi goes through putParcelable if its class is Parcelable, otherwise
        // through putSerializable. A null value also takes the first branch, because casting null
        // never fails.
        if (Parcelable.class.isAssignableFrom(AssociationDetailApi.class) || data == null) {
          __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(AssociationDetailApi.class)) {
          __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
        } else {
          // This throw is reached only when AssociationDetailApi is neither Parcelable nor
          // Serializable, which depends on how the type is declared and not on the value passed.
          throw new UnsupportedOperationException(AssociationDetailApi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAssociationRecapitulationFragmentToAssociationDetail that = (ActionAssociationRecapitulationFragmentToAssociationDetail) object;
      // The presence of each key is compared before its value, mirroring getArguments, which
      // writes only the keys that are present.
      if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
        return false;
      }
      if (getAssociationId() != that.getAssociationId()) {
        return false;
      }
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      // Null-safe comparison: two null values count as equal; otherwise AssociationDetailApi's own
      // equals decides.
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The usual 31-multiplier hash over the same fields that equals checks, so equal requests
      // hash alike. For example, associationId 3 gives 31*1+3 = 34 before data's hash and the
      // action id are folded in.
      result = 31 * result + getAssociationId();
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationRecapitulationFragmentToAssociationDetail(actionId=" + getActionId() + "){"
          + "associationId=" + getAssociationId()
          + ", data=" + getData()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed action id from the navigation resources; equals, hashCode and toString all include
      // it.
      return R.id.action_associationRecapitulationFragment_to_associationDetail;
    }
  }
}
