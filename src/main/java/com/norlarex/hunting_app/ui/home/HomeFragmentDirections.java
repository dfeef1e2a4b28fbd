/*
 * Builds the navigation requests that leave the home screen: each static factory returns a
 * NavDirections object that pairs an action resource id with the arguments its destination
 * expects. Two actions carry no arguments and use ActionOnlyNavDirections. The other three have
 * nested classes that keep their arguments in a private HashMap keyed by argument name. A caller
 * gets an object from a factory, may chain setters that each return that same object, and passes
 * it to the navigation library, which reads getActionId and getArguments; getArguments copies the
 * map into a new Bundle under the same key names, so the destination must read each key with the
 * matching type.
 */
package com.norlarex.hunting_app.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.remote.response.association.AssociationDetailApi;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class HomeFragmentDirections {
  /**
   * Private, so the class is only used through its static factories.
   */
  private HomeFragmentDirections() {
  }

  /**
   * Sends only the action id; the destination receives no arguments from this direction.
   */
  @NonNull
  public static NavDirections actionAssociationToCountryListFragment() {
    return new ActionOnlyNavDirections(R.id.action_association_to_countryListFragment);
  }

  @NonNull
  public static NavDirections actionAssociationToInappropriateContent() {
    return new ActionOnlyNavDirections(R.id.action_association_to_inappropriate_content);
  }

  @NonNull
  public static ActionAssociationToAssociationStepOneFragment actionAssociationToAssociationStepOneFragment(
      long associationId) {
    return new ActionAssociationToAssociationStepOneFragment(associationId);
  }

  @NonNull
  public static ActionAssociationToAssociationCode actionAssociationToAssociationCode(
      @NonNull String[] associationData) {
    return new ActionAssociationToAssociationCode(associationData);
  }

  @NonNull
  public static ActionAssociationToAssociationDetail actionAssociationToAssociationDetail(
      @NonNull AssociationDetailApi data) {
    return new ActionAssociationToAssociationDetail(data);
  }

  /**
   * Carries one long argument, associationId. The factory requires it and the constructor stores
   * it, so the key is present from construction on and getAssociationId never unboxes a missing
   * value.
   */
  public static class ActionAssociationToAssociationStepOneFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAssociationToAssociationStepOneFragment(long associationId) {
      this.arguments.put("associationId", associationId);
    }

    @NonNull
    public ActionAssociationToAssociationStepOneFragment setAssociationId(long associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @Override
    @NonNull
      public Bundle getArguments() {
      // A new Bundle is built on each call, so changing a returned Bundle does not change the
      // arguments stored in this object.
      Bundle __result = new Bundle();
      if (arguments.containsKey("associationId")) {
        long associationId = (long) arguments.get("associationId");
        // Written with putLong, so the destination has to read associationId as a long; reading it
        // with getInt yields the default instead of this value.
        __result.putLong("associationId", associationId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_association_to_associationStepOneFragment;
    }

    @SuppressWarnings("unchecked")
    public long getAssociationId() {
      return (long) arguments.get("associationId");
    }

    @Override
    public boolean equals(Object object) {
      // Two directions are equal only when they have the same class, the same keys, the same
      // associationId and the same action id.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAssociationToAssociationStepOneFragment that = (ActionAssociationToAssociationStepOneFragment) object;
      if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
        return false;
      }
      if (getAssociationId() != that.getAssociationId()) {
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
      // Folds the 64-bit id into 32 bits by XOR of its halves: id 5 gives 5, and id 4294967296
      // (2^32) gives 1, because its high half is 1 and its low half is 0.
      result = 31 * result + (int) (getAssociationId() ^ (getAssociationId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationToAssociationStepOneFragment(actionId=" + getActionId() + "){"
          + "associationId=" + getAssociationId()
          + "}";
    }
  }

  /**
   * Carries a required String array. The constructor and setter reject null with
   * IllegalArgumentException, so the key is present and non-null from construction on.
   */
  public static class ActionAssociationToAssociationCode implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAssociationToAssociationCode(@NonNull String[] associationData) {
      if (associationData == null) {
          throw new IllegalArgumentException("Argument \"associationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("associationData", associationData);
    }

    @NonNull
    public ActionAssociationToAssociationCode setAssociationData(
        @NonNull String[] associationData) {
      if (associationData == null) {
          throw new IllegalArgumentException("Argument \"associationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("associationData", associationData);
      return this;
    }

    @Override
    @NonNull
      public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("associationData")) {
        String[] associationData = (String[]) arguments.get("associationData");
        // Stored with putStringArray, so the destination must read associationData as a String
        // array.
        __result.putStringArray("associationData", associationData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_association_to_associationCode;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String[] getAssociationData() {
      return (String[]) arguments.get("associationData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAssociationToAssociationCode that = (ActionAssociationToAssociationCode) object;
      if (arguments.containsKey("associationData") != that.arguments.containsKey("associationData")) {
        return false;
      }
      if (getAssociationData() != null ? !getAssociationData().equals(that.getAssociationData()) : that.getAssociationData() != null) {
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
      // Arrays.hashCode hashes the array by its elements, so two arrays with the same strings in
      // the same order give the same hash; the action id is then folded in with factor 31.
      result = 31 * result + Arrays.hashCode(getAssociationData());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationToAssociationCode(actionId=" + getActionId() + "){"
          + "associationData=" + getAssociationData()
          + "}";
    }
  }

  /**
   * The data argument is required and checked for null. The associationId argument has no
   * constructor parameter, so it holds its default, 0, until setAssociationId is called.
   */
  public static class ActionAssociationToAssociationDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAssociationToAssociationDetail(@NonNull AssociationDetailApi data) {
      if (data == null) {
          throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      // Stored as a boxed Integer so getAssociationId's int cast can unbox it; unlike the step-one
      // action's long id, this associationId is an int throughout.
      this.arguments.put("associationId", 0);
    }

    @NonNull
    public ActionAssociationToAssociationDetail setAssociationId(int associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @NonNull
    public ActionAssociationToAssociationDetail setData(@NonNull AssociationDetailApi data) {
      if (data == null) {
          throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @Override
    @NonNull
      public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An associationId that was never set is written as its default, 0.
      if (arguments.containsKey("associationId")) {
        int associationId = (int) arguments.get("associationId");
        // Written with putInt, so the destination must read associationId as an int.
        __result.putInt("associationId", associationId);
      }
      if (arguments.containsKey("data")) {
        AssociationDetailApi data = (AssociationDetailApi) arguments.get("data");
        // The branch follows the declared class, not the runtime object: a Parcelable
        // AssociationDetailApi is put as a Parcelable, otherwise a Serializable one is put as
        // Serializable. data is not null here, because the constructor and setData both reject
        // null.
        if (Parcelable.class.isAssignableFrom(AssociationDetailApi.class) || data == null) {
          __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(AssociationDetailApi.class)) {
          __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
        } else {
          // Thrown when getArguments is called, not when the object is built, and only if the type
          // is neither Parcelable nor Serializable.
          throw new UnsupportedOperationException(AssociationDetailApi.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_association_to_associationDetail;
    }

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
      ActionAssociationToAssociationDetail that = (ActionAssociationToAssociationDetail) object;
      if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
        return false;
      }
      if (getAssociationId() != that.getAssociationId()) {
        return false;
      }
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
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
      // Combines associationId, data and action id in that order; with the default associationId 0
      // the first step gives 31 * 1 + 0 = 31.
      result = 31 * result + getAssociationId();
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationToAssociationDetail(actionId=" + getActionId() + "){"
          + "associationId=" + getAssociationId()
          + ", data=" + getData()
          + "}";
    }
  }
}
