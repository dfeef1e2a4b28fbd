/*
 * Builds the navigation requests for leaving the country detail screen: one static factory per
 * outgoing action returns a NavDirections object that pairs a fixed resource action id with its
 * arguments. Each action keeps its arguments in a private HashMap, rejects null values in its
 * constructor and setters, and turns them into a fresh Bundle each time getArguments is called.
 * The holder class has a private constructor and only exposes the factories.
 */
package com.norlarex.hunting_app.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.util.Arrays;
import java.util.HashMap;

public class CountryDetailFragmentDirections {
  private CountryDetailFragmentDirections() {
  }

  /**
   * Takes only the code; this action carries no short name.
   */
  @NonNull
  public static ActionCountryDetailFragmentToCountryDetailSearchFragment actionCountryDetailFragmentToCountryDetailSearchFragment(
      @NonNull String selectedCountryCode) {
    return new ActionCountryDetailFragmentToCountryDetailSearchFragment(selectedCountryCode);
  }

  /**
   * The action stores the given array object itself, not a copy, so changing its elements before
   * navigating changes what is sent.
   */
  @NonNull
  public static ActionCountryDetailFragmentToAssociationCode actionCountryDetailFragmentToAssociationCode(
      @NonNull String[] associationData) {
    return new ActionCountryDetailFragmentToAssociationCode(associationData);
  }

  public static class ActionCountryDetailFragmentToCountryDetailSearchFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the factory above; a null code throws
     * IllegalArgumentException naming the argument.
     */
    private ActionCountryDetailFragmentToCountryDetailSearchFragment(
        @NonNull String selectedCountryCode) {
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryCode", selectedCountryCode);
    }

    /**
     * Mutates this action and returns it, so calls can be chained before the action is handed to
     * navigation.
     */
    @NonNull
    public ActionCountryDetailFragmentToCountryDetailSearchFragment setSelectedCountryCode(
        @NonNull String selectedCountryCode) {
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryCode", selectedCountryCode);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle per call, so callers may alter the result without touching this action's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedCountryCode")) {
        String selectedCountryCode = (String) arguments.get("selectedCountryCode");
        __result.putString("selectedCountryCode", selectedCountryCode);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed per class; it takes part in equals and hashCode alongside the arguments.
      return R.id.action_countryDetailFragment_to_countryDetailSearchFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getSelectedCountryCode() {
      return (String) arguments.get("selectedCountryCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCountryDetailFragmentToCountryDetailSearchFragment that = (ActionCountryDetailFragmentToCountryDetailSearchFragment) object;
      if (arguments.containsKey("selectedCountryCode") != that.arguments.containsKey("selectedCountryCode")) {
        return false;
      }
      if (getSelectedCountryCode() != null ? !getSelectedCountryCode().equals(that.getSelectedCountryCode()) : that.getSelectedCountryCode() != null) {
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
      // For the code's hash h and action id a this gives 961 + 31*h + a; the code "A" (hash 65)
      // gives 2976 + a.
      result = 31 * result + (getSelectedCountryCode() != null ? getSelectedCountryCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCountryDetailFragmentToCountryDetailSearchFragment(actionId=" + getActionId() + "){"
          + "selectedCountryCode=" + getSelectedCountryCode()
          + "}";
    }
  }

  public static class ActionCountryDetailFragmentToAssociationCode implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null array throws IllegalArgumentException; an empty array is accepted.
     */
    private ActionCountryDetailFragmentToAssociationCode(@NonNull String[] associationData) {
      if (associationData == null) {
        throw new IllegalArgumentException("Argument \"associationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("associationData", associationData);
    }

    @NonNull
    public ActionCountryDetailFragmentToAssociationCode setAssociationData(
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
        // The Bundle receives the same array reference the map holds.
        __result.putStringArray("associationData", associationData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_countryDetailFragment_to_associationCode;
    }

    @NonNull
    @SuppressWarnings("unchecked")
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
      ActionCountryDetailFragmentToAssociationCode that = (ActionCountryDetailFragmentToAssociationCode) object;
      if (arguments.containsKey("associationData") != that.arguments.containsKey("associationData")) {
        return false;
      }
      // Arrays inherit identity equals, so this compares array references: two actions built from
      // different arrays with the same elements are not equal.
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
      // Arrays.hashCode hashes the elements and gives 0 for null; since equals only accepts the
      // same array, equal actions always hash alike. For the array {"A"} the element hash is 96,
      // giving 3937 + the action id.
      result = 31 * result + Arrays.hashCode(getAssociationData());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Concatenating an array uses its default toString, so this prints the array type and
      // identity hash rather than the elements.
      return "ActionCountryDetailFragmentToAssociationCode(actionId=" + getActionId() + "){"
          + "associationData=" + getAssociationData()
          + "}";
    }
  }
}
