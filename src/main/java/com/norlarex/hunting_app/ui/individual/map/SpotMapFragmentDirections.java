/*
 * Builds the two navigation actions that leave the spot map screen: one toward creating or editing
 * a hunted animal, and one toward a hunted animal's detail. The outer class only hands out new
 * action objects from static factories. Each action keeps its arguments in a map and lets callers
 * adjust them through chainable setters. When the navigation library calls getArguments, the
 * action copies those values into a Bundle. Equality, hashing and toString all read the argument
 * values together with the action id.
 */
package com.norlarex.hunting_app.ui.individual.map;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;

import java.util.HashMap;

public class SpotMapFragmentDirections {
  /**
   * The private constructor keeps this class a holder of static factories only.
   */
  private SpotMapFragmentDirections() {
  }

  /**
   * Starts with the nav graph defaults (huntedAnimalId -1, individualHunt false). Callers change
   * them through the setters as needed.
   */
  @NonNull
  public static ActionSpotMapFragmentToCreateEditHuntedAnimalFragment actionSpotMapFragmentToCreateEditHuntedAnimalFragment(
      ) {
    return new ActionSpotMapFragmentToCreateEditHuntedAnimalFragment();
  }

  /**
   * The id is taken up front because this action gives it no default; individualHunt still starts
   * at false until setIndividualHunt changes it.
   */
  @NonNull
  public static ActionSpotMapFragmentToHuntedAnimalDetail actionSpotMapFragmentToHuntedAnimalDetail(
      long huntedAnimalId) {
    return new ActionSpotMapFragmentToHuntedAnimalDetail(huntedAnimalId);
  }

  /**
   * Arguments sit in an untyped map keyed by their Bundle key names.
   */
  public static class ActionSpotMapFragmentToCreateEditHuntedAnimalFragment implements NavDirections {
    /**
     * The map is raw, so values are stored boxed (Long, Boolean) and the getters unbox them with
     * casts; only the setters and the constructor write to it, which keeps the types matching
     * those casts.
     */
    private final HashMap arguments = new HashMap();

    private ActionSpotMapFragmentToCreateEditHuntedAnimalFragment() {
      // Both keys are filled here and never removed, so getArguments always writes both and the
      // getters never unbox a missing entry.
      this.arguments.put("huntedAnimalId", -1L);
      this.arguments.put("individualHunt", false);
    }

    @NonNull
    public ActionSpotMapFragmentToCreateEditHuntedAnimalFragment setHuntedAnimalId(
        long huntedAnimalId) {
      // This overwrites the earlier value, and returning this lets calls chain, for example
      // actionSpotMapFragmentToCreateEditHuntedAnimalFragment().setHuntedAnimalId(5).setIndividualHunt(true).
      this.arguments.put("huntedAnimalId", huntedAnimalId);
      return this;
    }

    @NonNull
    public ActionSpotMapFragmentToCreateEditHuntedAnimalFragment setIndividualHunt(
        boolean individualHunt) {
      this.arguments.put("individualHunt", individualHunt);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a receiver that edits it does not change this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("huntedAnimalId")) {
        long huntedAnimalId = (long) arguments.get("huntedAnimalId");
        __result.putLong("huntedAnimalId", huntedAnimalId);
      }
      if (arguments.containsKey("individualHunt")) {
        boolean individualHunt = (boolean) arguments.get("individualHunt");
        __result.putBoolean("individualHunt", individualHunt);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getHuntedAnimalId() {
      return (long) arguments.get("huntedAnimalId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIndividualHunt() {
      return (boolean) arguments.get("individualHunt");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSpotMapFragmentToCreateEditHuntedAnimalFragment that = (ActionSpotMapFragmentToCreateEditHuntedAnimalFragment) object;
      // Presence is checked before value so that a key missing on only one side returns false
      // before any getter unboxes it; in this class both sides always hold both keys.
      if (arguments.containsKey("huntedAnimalId") != that.arguments.containsKey("huntedAnimalId")) {
        return false;
      }
      if (getHuntedAnimalId() != that.getHuntedAnimalId()) {
        return false;
      }
      if (arguments.containsKey("individualHunt") != that.arguments.containsKey("individualHunt")) {
        return false;
      }
      if (getIndividualHunt() != that.getIndividualHunt()) {
        return false;
      }
      // The action id is compared as well, which makes an action differ from another action whose
      // argument values are the same.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Like equals and toString, this reads both values through the getters.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // The 64-bit id is folded into an int by XORing its high and low halves: id 1 gives 1, while
      // id -1 gives 0 because both halves are all ones.
      result = 31 * result + (int)(getHuntedAnimalId() ^ (getHuntedAnimalId() >>> 32));
      result = 31 * result + (getIndividualHunt() ? 1 : 0);
      // Tracing id 1 with individualHunt false gives result 1, then 31+1 = 32, then 32*31+0 = 992,
      // then 992*31 plus the action id, that is 30752 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSpotMapFragmentToCreateEditHuntedAnimalFragment(actionId=" + getActionId() + "){"
          + "huntedAnimalId=" + getHuntedAnimalId()
          + ", individualHunt=" + getIndividualHunt()
          + "}";
    }

    @Override
    public int getActionId() {
      // The NavController uses this resource id to find the nav graph action, and through it the
      // destination.
      return R.id.action_spotMapFragment_to_createEditHuntedAnimalFragment;
    }
  }

  /**
   * This class handles its arguments the same way as the create/edit action, but the id has no
   * default and must be passed to the factory.
   */
  public static class ActionSpotMapFragmentToHuntedAnimalDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The id is required here, so it is always present. individualHunt starts at its nav graph
     * default false.
     */
    private ActionSpotMapFragmentToHuntedAnimalDetail(long huntedAnimalId) {
        this.arguments.put("huntedAnimalId", huntedAnimalId);
        this.arguments.put("individualHunt", false);
    }

    @NonNull
    public ActionSpotMapFragmentToHuntedAnimalDetail setHuntedAnimalId(long huntedAnimalId) {
      // This replaces the id given to the factory.
      this.arguments.put("huntedAnimalId", huntedAnimalId);
      return this;
    }

    @NonNull
    public ActionSpotMapFragmentToHuntedAnimalDetail setIndividualHunt(boolean individualHunt) {
      this.arguments.put("individualHunt", individualHunt);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("huntedAnimalId")) {
        long huntedAnimalId = (long) arguments.get("huntedAnimalId");
        __result.putLong("huntedAnimalId", huntedAnimalId);
      }
      if (arguments.containsKey("individualHunt")) {
        boolean individualHunt = (boolean) arguments.get("individualHunt");
        __result.putBoolean("individualHunt", individualHunt);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getHuntedAnimalId() {
      return (long) arguments.get("huntedAnimalId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIndividualHunt() {
      return (boolean) arguments.get("individualHunt");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSpotMapFragmentToHuntedAnimalDetail that = (ActionSpotMapFragmentToHuntedAnimalDetail) object;
      if (arguments.containsKey("huntedAnimalId") != that.arguments.containsKey("huntedAnimalId")) {
        return false;
      }
      if (getHuntedAnimalId() != that.getHuntedAnimalId()) {
        return false;
      }
      if (arguments.containsKey("individualHunt") != that.arguments.containsKey("individualHunt")) {
        return false;
      }
      if (getIndividualHunt() != that.getIndividualHunt()) {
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
      result = 31 * result + (int)(getHuntedAnimalId() ^ (getHuntedAnimalId() >>> 32));
      result = 31 * result + (getIndividualHunt() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSpotMapFragmentToHuntedAnimalDetail(actionId=" + getActionId() + "){"
          + "huntedAnimalId=" + getHuntedAnimalId()
          + ", individualHunt=" + getIndividualHunt()
          + "}";
    }

    @Override
    public int getActionId() {
      // The action id is constant for this class, so two instances differ only by their argument
      // values.
      return R.id.action_spotMapFragment_to_huntedAnimalDetail;
    }
  }
}
