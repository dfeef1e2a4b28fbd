/*
 * Holds the single code argument for the country search destination in a private HashMap and
 * converts it to and from a Bundle. fromBundle requires the key to be present and non-null,
 * toBundle writes it back under the same name, and the nested Builder assembles a map that build
 * copies into a new instance. equals, hashCode and toString read the same entry through the
 * getter.
 */
package com.norlarex.hunting_app.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CountryDetailSearchFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CountryDetailSearchFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes in the Builder's map do not reach this instance.
   */
  private CountryDetailSearchFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CountryDetailSearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CountryDetailSearchFragmentArgs __result = new CountryDetailSearchFragmentArgs();
    // Set before the read so the Bundle unparcels with this class's loader.
    bundle.setClassLoader(CountryDetailSearchFragmentArgs.class.getClassLoader());
    // The argument has no default: a missing key or a null value throws IllegalArgumentException
    // instead of yielding an instance.
    if (bundle.containsKey("selectedCountryCode")) {
      String selectedCountryCode;
      selectedCountryCode = bundle.getString("selectedCountryCode");
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCountryCode", selectedCountryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCountryCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Null only if the key is absent, which neither fromBundle nor the string Builder constructor
   * permits.
   */
  @NonNull
  public String getSelectedCountryCode() {
    return (String) arguments.get("selectedCountryCode");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Omits the key when absent, so the result passes fromBundle only when the code is set.
    if (arguments.containsKey("selectedCountryCode")) {
      String selectedCountryCode = (String) arguments.get("selectedCountryCode");
      __result.putString("selectedCountryCode", selectedCountryCode);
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
    CountryDetailSearchFragmentArgs that = (CountryDetailSearchFragmentArgs) object;
    // Presence is compared first, so an absent key and a null value count as different.
    if (arguments.containsKey("selectedCountryCode") != that.arguments.containsKey("selectedCountryCode")) {
      return false;
    }
    if (getSelectedCountryCode() != null ? !getSelectedCountryCode().equals(that.getSelectedCountryCode()) : that.getSelectedCountryCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For code hash h the result is 31 + h: the code "A" (hash 65) gives 96, and a null code gives
    // 31.
    result = 31 * result + (getSelectedCountryCode() != null ? getSelectedCountryCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CountryDetailSearchFragmentArgs{"
        + "selectedCountryCode=" + getSelectedCountryCode()
        + "}";
  }

  /**
   * setSelectedCountryCode replaces the entry and returns the builder; each build copies the map,
   * so later changes only affect instances built afterwards.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(CountryDetailSearchFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String selectedCountryCode) {
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryCode", selectedCountryCode);
    }

    @NonNull
    public CountryDetailSearchFragmentArgs build() {
      CountryDetailSearchFragmentArgs result = new CountryDetailSearchFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSelectedCountryCode(@NonNull String selectedCountryCode) {
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryCode", selectedCountryCode);
      return this;
    }

    @NonNull
    public String getSelectedCountryCode() {
      return (String) arguments.get("selectedCountryCode");
    }
  }
}
