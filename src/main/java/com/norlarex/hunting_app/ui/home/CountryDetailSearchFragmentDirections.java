/*
 * Provides the one navigation request out of the country search screen: a static factory wraps a
 * non-null string array in a NavDirections object tied to a fixed action id. The action keeps the
 * array in a private HashMap, lets a chaining setter replace it, and puts the same array reference
 * into a new Bundle on each getArguments call.
 */
package com.norlarex.hunting_app.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.util.Arrays;
import java.util.HashMap;

public class CountryDetailSearchFragmentDirections {
  private CountryDetailSearchFragmentDirections() {
  }

  /**
   * A null array throws IllegalArgumentException in the constructor; an empty array passes.
   */
  @NonNull
  public static ActionCountryDetailSearchFragmentToAssociationCode actionCountryDetailSearchFragmentToAssociationCode(
      @NonNull String[] associationData) {
    return new ActionCountryDetailSearchFragmentToAssociationCode(associationData);
  }

  public static class ActionCountryDetailSearchFragmentToAssociationCode implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCountryDetailSearchFragmentToAssociationCode(@NonNull String[] associationData) {
      if (associationData == null) {
        throw new IllegalArgumentException("Argument \"associationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("associationData", associationData);
    }

    /**
     * Replaces the stored array with the new reference and returns this action for chaining.
     */
    @NonNull
    public ActionCountryDetailSearchFragmentToAssociationCode setAssociationData(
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
      // The constructor always sets this key and nothing removes it, so the array is always
      // included.
      if (arguments.containsKey("associationData")) {
        String[] associationData = (String[]) arguments.get("associationData");
        __result.putStringArray("associationData", associationData);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_countryDetailSearchFragment_to_associationCode;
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
      ActionCountryDetailSearchFragmentToAssociationCode that = (ActionCountryDetailSearchFragmentToAssociationCode) object;
      if (arguments.containsKey("associationData") != that.arguments.containsKey("associationData")) {
        return false;
      }
      // Compares array references, not elements, because arrays inherit identity equals.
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
      // For the array {"A"} Arrays.hashCode gives 31 + 65 = 96, so the result is 31 * 127 + a =
      // 3937 + a for action id a.
      result = 31 * result + Arrays.hashCode(getAssociationData());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The array prints through its default toString, showing type and identity hash rather than
      // its elements.
      return "ActionCountryDetailSearchFragmentToAssociationCode(actionId=" + getActionId() + "){"
          + "associationData=" + getAssociationData()
          + "}";
    }
  }
}
