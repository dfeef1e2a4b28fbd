/*
 * Builds the navigation request from the country list to the country detail screen, carrying a
 * code and a short name. The static factory passes both to a private constructor that rejects
 * null, and the resulting NavDirections object lets either value be replaced through chaining
 * setters. getArguments writes both strings into a new Bundle under the keys
 * CountryDetailFragmentArgs.fromBundle requires, and getActionId supplies the fixed resource id of
 * this action.
 */
package com.norlarex.hunting_app.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.util.HashMap;

public class CountryListFragmentDirections {
  private CountryListFragmentDirections() {
  }

  /**
   * Both values are required: if either is null, IllegalArgumentException is thrown and no action
   * is returned.
   */
  @NonNull
  public static ActionCountryListFragmentToCountryDetailFragment actionCountryListFragmentToCountryDetailFragment(
      @NonNull String selectedCountryCode, @NonNull String selectedCountryShortName) {
    return new ActionCountryListFragmentToCountryDetailFragment(selectedCountryCode, selectedCountryShortName);
  }

  public static class ActionCountryListFragmentToCountryDetailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The code is checked and stored before the name, so with both null the error names the code.
     */
    private ActionCountryListFragmentToCountryDetailFragment(@NonNull String selectedCountryCode,
        @NonNull String selectedCountryShortName) {
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryCode", selectedCountryCode);
      if (selectedCountryShortName == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryShortName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryShortName", selectedCountryShortName);
    }

    /**
     * Each setter rejects null, replaces one entry and returns this same action, so changes are
     * visible to any holder of it.
     */
    @NonNull
    public ActionCountryListFragmentToCountryDetailFragment setSelectedCountryCode(
        @NonNull String selectedCountryCode) {
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryCode", selectedCountryCode);
      return this;
    }

    @NonNull
    public ActionCountryListFragmentToCountryDetailFragment setSelectedCountryShortName(
        @NonNull String selectedCountryShortName) {
      if (selectedCountryShortName == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryShortName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryShortName", selectedCountryShortName);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Keys and String types match what CountryDetailFragmentArgs.fromBundle reads; renaming a
      // key on one side only makes fromBundle throw for a missing argument.
      Bundle __result = new Bundle();
      if (arguments.containsKey("selectedCountryCode")) {
        String selectedCountryCode = (String) arguments.get("selectedCountryCode");
        __result.putString("selectedCountryCode", selectedCountryCode);
      }
      if (arguments.containsKey("selectedCountryShortName")) {
        String selectedCountryShortName = (String) arguments.get("selectedCountryShortName");
        __result.putString("selectedCountryShortName", selectedCountryShortName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Constant for this class and mixed into equals and hashCode.
      return R.id.action_countryListFragment_to_countryDetailFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getSelectedCountryCode() {
      return (String) arguments.get("selectedCountryCode");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getSelectedCountryShortName() {
      return (String) arguments.get("selectedCountryShortName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCountryListFragmentToCountryDetailFragment that = (ActionCountryListFragmentToCountryDetailFragment) object;
      // Key presence is compared before each value, so an absent key and a null value count as
      // different.
      if (arguments.containsKey("selectedCountryCode") != that.arguments.containsKey("selectedCountryCode")) {
        return false;
      }
      if (getSelectedCountryCode() != null ? !getSelectedCountryCode().equals(that.getSelectedCountryCode()) : that.getSelectedCountryCode() != null) {
        return false;
      }
      if (arguments.containsKey("selectedCountryShortName") != that.arguments.containsKey("selectedCountryShortName")) {
        return false;
      }
      if (getSelectedCountryShortName() != null ? !getSelectedCountryShortName().equals(that.getSelectedCountryShortName()) : that.getSelectedCountryShortName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With hashes h1, h2 and action id a the result is 29791 + 961*h1 + 31*h2 + a, wrapping on
      // int overflow; a null value adds 0.
      int result = 1;
      result = 31 * result + (getSelectedCountryCode() != null ? getSelectedCountryCode().hashCode() : 0);
      result = 31 * result + (getSelectedCountryShortName() != null ? getSelectedCountryShortName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints both strings as they are, with the action id in the prefix.
      return "ActionCountryListFragmentToCountryDetailFragment(actionId=" + getActionId() + "){"
          + "selectedCountryCode=" + getSelectedCountryCode()
          + ", selectedCountryShortName=" + getSelectedCountryShortName()
          + "}";
    }
  }
}
