/*
 * Carries the two string arguments a destination needs, a code and a short name, in one private
 * HashMap and moves them to and from an Android Bundle. fromBundle reads and checks a Bundle,
 * toBundle writes the map back under the same keys, and the nested Builder fills its own map and
 * copies it into a new instance on build. Getters, equals, hashCode and toString all read that
 * same map, so the key strings must match in every method.
 */
package com.norlarex.hunting_app.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CountryDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by the literal argument names also used as Bundle keys; values are Strings and are cast
   * back on every read.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself after creating the empty instance.
   */
  private CountryDetailFragmentArgs() {
  }

  /**
   * Copies the entries, so a Builder that keeps changing its own map after build does not alter
   * this instance.
   */
  private CountryDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CountryDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CountryDetailFragmentArgs __result = new CountryDetailFragmentArgs();
    // Set before any read so the Bundle uses this class's loader when it unparcels its contents.
    bundle.setClassLoader(CountryDetailFragmentArgs.class.getClassLoader());
    // Both keys are required: a missing key or a key mapped to null throws
    // IllegalArgumentException. The code is checked first, so a Bundle lacking both reports the
    // code.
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
    if (bundle.containsKey("selectedCountryShortName")) {
      String selectedCountryShortName;
      selectedCountryShortName = bundle.getString("selectedCountryShortName");
      if (selectedCountryShortName == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryShortName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("selectedCountryShortName", selectedCountryShortName);
    } else {
      throw new IllegalArgumentException("Required argument \"selectedCountryShortName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns null only if the key is absent, which neither fromBundle nor the two-value Builder
   * constructor allows.
   */
  @NonNull
  public String getSelectedCountryCode() {
    return (String) arguments.get("selectedCountryCode");
  }

  @NonNull
  public String getSelectedCountryShortName() {
    return (String) arguments.get("selectedCountryShortName");
  }

  /**
   * Writes back only keys present in the map, under the names fromBundle reads, so
   * fromBundle(args.toBundle()) yields an equal instance.
   */
  @NonNull
  public Bundle toBundle() {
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    // Key presence is compared before values, so an absent key and a key mapped to null count as
    // different even though both getters return null.
    CountryDetailFragmentArgs that = (CountryDetailFragmentArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    // Combines both values with the multiplier 31, null counting as 0: for hashes h1 and h2 the
    // result is 961 + 31*h1 + h2, wrapping on int overflow. Equal instances have equal values, so
    // they always hash alike.
    int result = 1;
    result = 31 * result + (getSelectedCountryCode() != null ? getSelectedCountryCode().hashCode() : 0);
    result = 31 * result + (getSelectedCountryShortName() != null ? getSelectedCountryShortName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CountryDetailFragmentArgs{"
        + "selectedCountryCode=" + getSelectedCountryCode()
        + ", selectedCountryShortName=" + getSelectedCountryShortName()
        + "}";
  }

  /**
   * Starts either from an existing instance or from both values. Setters replace entries and
   * return the builder for chaining, and build copies the map, so one builder can produce several
   * independent instances.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the other instance's entries; a null original throws NullPointerException on the
     * field access.
     */
    public Builder(CountryDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The code is checked and stored before the name is checked, so a null name still throws and
     * no builder is returned.
     */
    public Builder(@NonNull String selectedCountryCode, @NonNull String selectedCountryShortName) {
      if (selectedCountryCode == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryCode", selectedCountryCode);
      if (selectedCountryShortName == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryShortName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryShortName", selectedCountryShortName);
    }

    @NonNull
    public CountryDetailFragmentArgs build() {
      CountryDetailFragmentArgs result = new CountryDetailFragmentArgs(arguments);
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
    public Builder setSelectedCountryShortName(@NonNull String selectedCountryShortName) {
      if (selectedCountryShortName == null) {
        throw new IllegalArgumentException("Argument \"selectedCountryShortName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedCountryShortName", selectedCountryShortName);
      return this;
    }

    @NonNull
    public String getSelectedCountryCode() {
      return (String) arguments.get("selectedCountryCode");
    }

    @NonNull
    public String getSelectedCountryShortName() {
      return (String) arguments.get("selectedCountryShortName");
    }
  }
}
