/*
 * Holds the startDate and endDate longs that the reservation picker screen receives. fromBundle
 * reads them from the screen's Bundle, and toBundle writes them back under the same keys. The
 * nested Builder assembles an instance from scratch or starts from an existing one. A key missing
 * from the Bundle stays absent. Reading that date through a getter, hashCode or toString then
 * throws NullPointerException while unboxing, so both dates must be present before they are used.
 */
package com.norlarex.hunting_app.ui.individual.map;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SpotReservationPickerFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SpotReservationPickerFragmentArgs() {
  }

  /**
   * The builder's entries are copied, so setters called on the builder after build do not change
   * the instance already built.
   */
  private SpotReservationPickerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SpotReservationPickerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SpotReservationPickerFragmentArgs __result = new SpotReservationPickerFragmentArgs();
    // Bundle uses this class loader when it unparcels its contents for the reads below.
    bundle.setClassLoader(SpotReservationPickerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("startDate")) {
      long startDate;
      // getLong would return 0 for a missing key, so it is the containsKey check that keeps an
      // absent date absent rather than turning it into 0.
      startDate = bundle.getLong("startDate");
      __result.arguments.put("startDate", startDate);
    }
    if (bundle.containsKey("endDate")) {
      long endDate;
      endDate = bundle.getLong("endDate");
      __result.arguments.put("endDate", endDate);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getStartDate() {
    return (long) arguments.get("startDate");
  }

  @SuppressWarnings("unchecked")
  public long getEndDate() {
    return (long) arguments.get("endDate");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys that are present get written, so fromBundle(toBundle()) gives back an equal
    // instance with the same keys.
    if (arguments.containsKey("startDate")) {
      long startDate = (long) arguments.get("startDate");
      __result.putLong("startDate", startDate);
    }
    if (arguments.containsKey("endDate")) {
      long endDate = (long) arguments.get("endDate");
      __result.putLong("endDate", endDate);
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
    SpotReservationPickerFragmentArgs that = (SpotReservationPickerFragmentArgs) object;
    // A date present on only one side makes the two unequal before any getter can unbox a null.
    if (arguments.containsKey("startDate") != that.arguments.containsKey("startDate")) {
      return false;
    }
    if (getStartDate() != that.getStartDate()) {
      return false;
    }
    if (arguments.containsKey("endDate") != that.arguments.containsKey("endDate")) {
      return false;
    }
    if (getEndDate() != that.getEndDate()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With startDate 0 and endDate 0 the result goes 1, then 31, then 31*31 = 961.
    result = 31 * result + (int)(getStartDate() ^ (getStartDate() >>> 32));
    result = 31 * result + (int)(getEndDate() ^ (getEndDate() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "SpotReservationPickerFragmentArgs{"
        + "startDate=" + getStartDate()
        + ", endDate=" + getEndDate()
        + "}";
  }

  /**
   * Unlike the directions classes, build adds no default keys, so a Builder built straight away
   * yields an instance whose getters throw.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The original's entries are copied in, so edits made through the setters leave the original
     * unchanged.
     */
    public Builder(SpotReservationPickerFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public SpotReservationPickerFragmentArgs build() {
      SpotReservationPickerFragmentArgs result = new SpotReservationPickerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setStartDate(long startDate) {
      this.arguments.put("startDate", startDate);
      return this;
    }

    @NonNull
    public Builder setEndDate(long endDate) {
      this.arguments.put("endDate", endDate);
      return this;
    }

    @SuppressWarnings("unchecked")
    public long getStartDate() {
      return (long) arguments.get("startDate");
    }

    @SuppressWarnings("unchecked")
    public long getEndDate() {
      return (long) arguments.get("endDate");
    }
  }
}
