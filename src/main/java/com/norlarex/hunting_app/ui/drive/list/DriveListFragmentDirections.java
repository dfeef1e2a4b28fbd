/*
 * Provides the navigation actions that leave the drive list screen. One action has no arguments
 * and only wraps its resource id in ActionOnlyNavDirections. The other returns an
 * ActionAssociationToNewHuntFragment, which keeps huntId, accessCode, newHuntMode and
 * associationId in a map. Null access codes and modes are rejected in its constructor and in its
 * setters. The navigation component calls getArguments to turn the map into a Bundle. The
 * associationId passes through this action as an int and is written with putInt.
 */
package com.norlarex.hunting_app.ui.drive.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode;

import java.io.Serializable;
import java.util.HashMap;

public class DriveListFragmentDirections {
  private DriveListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDriveListFragmentToDriveChooseRoleFragment() {
    return new ActionOnlyNavDirections(R.id.action_driveListFragment_to_driveChooseRoleFragment);
  }

  /**
   * Factory for the new-hunt action. It is the only way from outside to create one, because the
   * action's constructor is private, so all four values are checked and set on creation.
   */
  @NonNull
  public static ActionAssociationToNewHuntFragment actionAssociationToNewHuntFragment(
      long huntId, @NonNull String accessCode, @NonNull NewHuntMode newHuntMode,
      int associationId) {
    return new ActionAssociationToNewHuntFragment(huntId, accessCode, newHuntMode, associationId);
  }

  public static class ActionAssociationToNewHuntFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value. The setters overwrite entries here, and
     * getArguments reads them only when navigation happens.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAssociationToNewHuntFragment(long huntId, @NonNull String accessCode,
        @NonNull NewHuntMode newHuntMode, int associationId) {
      // huntId is stored before the null checks. If a check throws, the half-filled object is
      // never returned to the caller.
      this.arguments.put("huntId", huntId);
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (newHuntMode == null) {
        throw new IllegalArgumentException("Argument \"newHuntMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newHuntMode", newHuntMode);
      this.arguments.put("associationId", associationId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAssociationToNewHuntFragment setHuntId(long huntId) {
      this.arguments.put("huntId", huntId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAssociationToNewHuntFragment setAccessCode(@NonNull String accessCode) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAssociationToNewHuntFragment setNewHuntMode(@NonNull NewHuntMode newHuntMode) {
      if (newHuntMode == null) {
        throw new IllegalArgumentException("Argument \"newHuntMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newHuntMode", newHuntMode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAssociationToNewHuntFragment setAssociationId(int associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor sets all four keys, so each containsKey check passes and every argument
      // reaches the Bundle.
      if (arguments.containsKey("huntId")) {
        long huntId  = (long) arguments.get("huntId");
        __result.putLong("huntId", huntId);
      }
      if (arguments.containsKey("accessCode")) {
        String accessCode  = (String) arguments.get("accessCode");
        __result.putString("accessCode", accessCode);
      }
      if (arguments.containsKey("newHuntMode")) {
        NewHuntMode newHuntMode  = (NewHuntMode) arguments.get("newHuntMode");
        // Parcelable is preferred. A null mode would also go through putParcelable, although the
        // constructor and setter never let one in.
        if (Parcelable.class.isAssignableFrom(NewHuntMode.class) || newHuntMode == null) {
          __result.putParcelable("newHuntMode", Parcelable.class.cast(newHuntMode));
        } else if (Serializable.class.isAssignableFrom(NewHuntMode.class)) {
          __result.putSerializable("newHuntMode", Serializable.class.cast(newHuntMode));
        } else {
          // This failure shows up only when the arguments are built for navigation, not when the
          // action is created.
          throw new UnsupportedOperationException(NewHuntMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("associationId")) {
        int associationId  = (int) arguments.get("associationId");
        __result.putInt("associationId", associationId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getHuntId() {
      return (long) arguments.get("huntId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccessCode() {
      return (String) arguments.get("accessCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NewHuntMode getNewHuntMode() {
      return (NewHuntMode) arguments.get("newHuntMode");
    }

    @SuppressWarnings("unchecked")
    public int getAssociationId() {
      return (int) arguments.get("associationId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) return true;
      if (object == null || getClass() != object.getClass()) return false;
      ActionAssociationToNewHuntFragment that = (ActionAssociationToNewHuntFragment) object;
      if (arguments.containsKey("huntId") != that.arguments.containsKey("huntId")) return false;
      if (getHuntId() != that.getHuntId()) return false;
      if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) return false;
      if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) return false;
      if (arguments.containsKey("newHuntMode") != that.arguments.containsKey("newHuntMode")) return false;
      if (getNewHuntMode() != null ? !getNewHuntMode().equals(that.getNewHuntMode()) : that.getNewHuntMode() != null) return false;
      if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) return false;
      if (getAssociationId() != that.getAssociationId()) return false;
      // The action id is part of equality, along with all four argument values, so two actions are
      // equal only if they match on every one of these.
      if (getActionId() != that.getActionId()) return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The long huntId is folded into an int by XORing its halves before being mixed in with the
      // 31 multiplier; for example, huntId 7 contributes 7.
      result = 31 * result + (int) (getHuntId() ^ (getHuntId() >>> 32));
      result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
      result = 31 * result + (getNewHuntMode() != null ? getNewHuntMode().hashCode() : 0);
      result = 31 * result + getAssociationId();
      // The action id is hashed too, which keeps hashCode consistent with equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationToNewHuntFragment(actionId=" + getActionId() + "){"
          + "huntId=" + getHuntId()
          + ", accessCode=" + getAccessCode()
          + ", newHuntMode=" + getNewHuntMode()
          + ", associationId=" + getAssociationId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed resource id of the navigation action, the same for every instance.
      return R.id.action_association_to_newHuntFragment;
    }
  }
}
