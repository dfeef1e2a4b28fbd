/*
 * Holds the arguments the hint screen receives: a required hintType string and a showButtons flag.
 * fromBundle reads them from an incoming Bundle. It fills in true for a missing flag and throws
 * IllegalArgumentException when hintType is absent or null. toBundle writes them back under the
 * same keys. Builder creates or copies an instance without a Bundle, and build passes its map to
 * the private constructor, which copies the entries.
 */
package com.norlarex.hunting_app.ui.help;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HintFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value, the same shape as the Builder's map, so entries
   * move between them with putAll.
   */
  private final HashMap arguments = new HashMap();

  private HintFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HintFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HintFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HintFragmentArgs __result = new HintFragmentArgs();
    // Sets the class loader so that class-typed values in the Bundle unmarshal with this app's
    // loader; the two values read here are a boolean and a String.
    bundle.setClassLoader(HintFragmentArgs.class.getClassLoader());
    // showButtons is copied when present, else it takes its default, true.
    if (bundle.containsKey("showButtons")) {
      boolean showButtons = bundle.getBoolean("showButtons");
      __result.arguments.put("showButtons", showButtons);
    } else {
      __result.arguments.put("showButtons", true);
    }
    if (bundle.containsKey("hintType")) {
      String hintType;
      hintType = bundle.getString("hintType");
      // A key that is present but holds null is rejected just like a missing key, so an instance
      // made by fromBundle never has a null hintType.
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("hintType", hintType);
    } else {
      throw new IllegalArgumentException("Required argument \"hintType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getShowButtons() {
    return (boolean) arguments.get("showButtons");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getHintType() {
    return (String) arguments.get("hintType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the same keys fromBundle reads, so fromBundle(toBundle()) on an instance made by
    // fromBundle gives an equal instance.
    if (arguments.containsKey("showButtons")) {
      boolean showButtons = (boolean) arguments.get("showButtons");
      __result.putBoolean("showButtons", showButtons);
    }
    if (arguments.containsKey("hintType")) {
      String hintType = (String) arguments.get("hintType");
      __result.putString("hintType", hintType);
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
    HintFragmentArgs that = (HintFragmentArgs) object;
    if (arguments.containsKey("showButtons") != that.arguments.containsKey("showButtons")) {
      return false;
    }
    if (getShowButtons() != that.getShowButtons()) {
      return false;
    }
    if (arguments.containsKey("hintType") != that.arguments.containsKey("hintType")) {
      return false;
    }
    if (getHintType() != null ? !getHintType().equals(that.getHintType()) : that.getHintType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getShowButtons() ? 1 : 0);
    result = 31 * result + (getHintType() != null ? getHintType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HintFragmentArgs{"
        + "showButtons=" + getShowButtons()
        + ", hintType=" + getHintType()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries into the builder's own map, so setters called here leave the
     * original unchanged.
     */
    public Builder(HintFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String hintType) {
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
    }

    @NonNull
    public HintFragmentArgs build() {
      HintFragmentArgs result = new HintFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setShowButtons(boolean showButtons) {
      this.arguments.put("showButtons", showButtons);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setHintType(@NonNull String hintType) {
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowButtons() {
      return (boolean) arguments.get("showButtons");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHintType() {
      return (String) arguments.get("hintType");
    }
  }
}
