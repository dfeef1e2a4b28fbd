/*
 * Defines five navigation actions, each a NavDirections class that pairs a fixed action id from
 * R.id with a set of named arguments. A caller gets an action from a static factory on the outer
 * class, which passes the required arguments to a private constructor. The caller may then chain
 * setters to change them and hands the object to navigation, which reads getActionId and
 * getArguments. Each action keeps its arguments in its own HashMap keyed by argument name, and
 * getArguments copies that map into a new Bundle under the same keys, choosing the put method by
 * the value's type. Arguments declared non-null are checked when they come in, so a null fails in
 * the constructor or setter rather than at the destination.
 */
package com.norlarex.hunting_app.ui.hunt.ongoing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.association.UserRole;
import com.norlarex.hunting_app.data.other.hunt.newedit.NewHuntMode;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Only a holder for the static factories and their nested action classes; the outer class keeps no
 * state of its own.
 */
@SuppressWarnings("all")
public class OngoingHuntFragmentDirections {
  /**
   * The private constructor blocks instantiation from outside, so callers can only use the static
   * factories.
   */
  private OngoingHuntFragmentDirections() {
  }

  /**
   * hintType is required. showButtons is optional, true by default, and set with setShowButtons.
   */
  @NonNull
  public static ActionOngoingFragmentToHintFragment actionOngoingFragmentToHintFragment(
      @NonNull String hintType) {
    // A null hintType throws IllegalArgumentException inside this call, before any navigation can
    // start.
    return new ActionOngoingFragmentToHintFragment(hintType);
  }

  /**
   * All four arguments are required and none has a default; accessCode and newHuntMode are
   * rejected when null, while huntId and associationId accept any value, including zero or
   * negative numbers.
   */
  @NonNull
  public static ActionOngoingFragmentToNewHuntFragment actionOngoingFragmentToNewHuntFragment(
      long huntId, @NonNull String accessCode, @NonNull NewHuntMode newHuntMode,
      int associationId) {
    return new ActionOngoingFragmentToNewHuntFragment(huntId, accessCode, newHuntMode, associationId);
  }

  /**
   * All three arguments are required; associationId is a long here, while the new hunt action
   * stores it as an int, so the two Bundles hold it with putLong and putInt respectively.
   */
  @NonNull
  public static ActionOngoingFragmentToDriveListFragment actionOngoingFragmentToDriveListFragment(
      @NonNull String accessCode, @NonNull UserRole userRole, long associationId) {
    return new ActionOngoingFragmentToDriveListFragment(accessCode, userRole, associationId);
  }

  /**
   * This factory takes no arguments. huntedAnimalId and individualHunt are both optional and start
   * at their nav graph defaults, -1 and false.
   */
  @NonNull
  public static ActionOngoingFragmentToCreateEditHuntedAnimalFragment actionOngoingFragmentToCreateEditHuntedAnimalFragment(
      ) {
    return new ActionOngoingFragmentToCreateEditHuntedAnimalFragment();
  }

  /**
   * huntedAnimalId is required, and individualHunt is optional (false by default).
   */
  @NonNull
  public static ActionOngoingFragmentToHuntedAnimalDetail actionOngoingFragmentToHuntedAnimalDetail(
      long huntedAnimalId) {
    return new ActionOngoingFragmentToHuntedAnimalDetail(huntedAnimalId);
  }

  /**
   * Holds the hint action's two arguments; the constructor puts both keys, so every getter and
   * getArguments finds them.
   */
  public static class ActionOngoingFragmentToHintFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value; setters only overwrite entries and nothing
     * removes them, so the key set fixed by the constructor stays the same for the object's life.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOngoingFragmentToHintFragment(@NonNull String hintType) {
      // Checked at runtime as well, because the @NonNull annotation alone does not stop a Java
      // caller from passing null.
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      // Writing the default here rather than leaving the key absent means getArguments always
      // sends showButtons, so the destination gets true even when setShowButtons is never called.
      this.arguments.put("showButtons", true);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToHintFragment setShowButtons(boolean showButtons) {
      // Returns this so calls chain, as in
      // actionOngoingFragmentToHintFragment(type).setShowButtons(false); a later call simply
      // overwrites the earlier value.
      this.arguments.put("showButtons", showButtons);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToHintFragment setHintType(@NonNull String hintType) {
      // Same null check as the constructor; when it throws, the map keeps its previous hintType
      // because the put below is never reached.
      if (hintType == null) {
        throw new IllegalArgumentException("Argument \"hintType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hintType", hintType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changing the action after this returns does not
      // alter a Bundle already handed out.
      Bundle __outBundle = new Bundle();
      // These containsKey guards always pass for this class, because the constructor stores both
      // keys and nothing removes them.
      if (arguments.containsKey("showButtons")) {
        // The cast from Object unboxes the stored Boolean; a value of another boxed type here
        // would throw ClassCastException.
        boolean showButtons = (boolean) arguments.get("showButtons");
        __outBundle.putBoolean("showButtons", showButtons);
      }
      if (arguments.containsKey("hintType")) {
        String hintType = (String) arguments.get("hintType");
        __outBundle.putString("hintType", hintType);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowButtons() {
      // This unboxes the map entry, which the constructor stores with the default.
      return (boolean) arguments.get("showButtons");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getHintType() {
      // Returns the stored String itself; the constructor and setHintType ensure it is non-null.
      return (String) arguments.get("hintType");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      // The same instance is trivially equal, which skips the field checks.
      if (this == object) {
          return true;
      }
      // Comparing getClass rather than using instanceof means only objects of exactly this class
      // can be equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOngoingFragmentToHintFragment that = (ActionOngoingFragmentToHintFragment) object;
      // Key presence is compared before values, so two actions match only when they carry the same
      // set of arguments and then the same values.
      if (arguments.containsKey("showButtons") != that.arguments.containsKey("showButtons")) {
        return false;
      }
      // Primitive booleans, so != compares the values directly.
      if (getShowButtons() != that.getShowButtons()) {
        return false;
      }
      if (arguments.containsKey("hintType") != that.arguments.containsKey("hintType")) {
        return false;
      }
      // Null-safe string comparison; hintType cannot be null after construction, but the ternary
      // keeps equals from throwing whichever side is checked.
      if (getHintType() != null ? !getHintType().equals(that.getHintType()) : that.getHintType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      // Hashes the same fields that equals compares, so equal actions get equal hashes. With
      // showButtons true, hintType hash h and action id a, the steps give 32, then 992 + h, then
      // 30752 + 31h + a, wrapping on int overflow.
      int result = 1;
      result = 31 * result + (getShowButtons() ? 1 : 0);
      result = 31 * result + (getHintType() != null ? getHintType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, so it shows the current values after any setter calls, not the
      // constructor's.
      return "ActionOngoingFragmentToHintFragment(actionId=" + getActionId() + "){"
          + "showButtons=" + getShowButtons()
          + ", hintType=" + getHintType()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource constant that navigation uses to pick the destination; equals and
      // hashCode include it as well.
      return R.id.action_ongoingFragment_to_hintFragment;
    }
  }

  /**
   * Holds four required arguments with no defaults; the constructor puts every key, so the getters
   * never meet a missing entry.
   */
  public static class ActionOngoingFragmentToNewHuntFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOngoingFragmentToNewHuntFragment(long huntId, @NonNull String accessCode,
        @NonNull NewHuntMode newHuntMode, int associationId) {
      // Stored boxed as a Long, matching the (long) casts in getHuntId and getArguments.
      this.arguments.put("huntId", huntId);
      // This check runs after huntId is already put, but a throw discards the whole object, so the
      // partial map is never seen by any caller.
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (newHuntMode == null) {
        throw new IllegalArgumentException("Argument \"newHuntMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newHuntMode", newHuntMode);
      // Boxed as an Integer; getAssociationId and getArguments cast back with (int), which only
      // succeeds while the stored value stays an Integer, as the int setter keeps it.
      this.arguments.put("associationId", associationId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToNewHuntFragment setHuntId(long huntId) {
      // Overwrites the value from the factory and returns this for chaining.
      this.arguments.put("huntId", huntId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToNewHuntFragment setAccessCode(@NonNull String accessCode) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToNewHuntFragment setNewHuntMode(@NonNull NewHuntMode newHuntMode) {
      if (newHuntMode == null) {
        throw new IllegalArgumentException("Argument \"newHuntMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("newHuntMode", newHuntMode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToNewHuntFragment setAssociationId(int associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("huntId")) {
        long huntId = (long) arguments.get("huntId");
        __outBundle.putLong("huntId", huntId);
      }
      if (arguments.containsKey("accessCode")) {
        String accessCode = (String) arguments.get("accessCode");
        __outBundle.putString("accessCode", accessCode);
      }
      if (arguments.containsKey("newHuntMode")) {
        NewHuntMode newHuntMode = (NewHuntMode) arguments.get("newHuntMode");
        // The Bundle method is picked by the declared class, not by the value: putParcelable if
        // NewHuntMode implements Parcelable, otherwise putSerializable if it implements
        // Serializable.
        if (Parcelable.class.isAssignableFrom(NewHuntMode.class) || newHuntMode == null) {
          __outBundle.putParcelable("newHuntMode", Parcelable.class.cast(newHuntMode));
        } else if (Serializable.class.isAssignableFrom(NewHuntMode.class)) {
          __outBundle.putSerializable("newHuntMode", Serializable.class.cast(newHuntMode));
        } else {
          // Reached only when NewHuntMode implements neither interface, and since the constructor
          // always stores this key, every getArguments call would then throw.
          throw new UnsupportedOperationException(NewHuntMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("associationId")) {
        // Read back as an int and written with putInt, so the Bundle holds an int under this key.
        int associationId = (int) arguments.get("associationId");
        __outBundle.putInt("associationId", associationId);
      }
      return __outBundle;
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
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOngoingFragmentToNewHuntFragment that = (ActionOngoingFragmentToNewHuntFragment) object;
      if (arguments.containsKey("huntId") != that.arguments.containsKey("huntId")) {
        return false;
      }
      // Primitive longs compare with !=; the object fields below use equals instead.
      if (getHuntId() != that.getHuntId()) {
        return false;
      }
      if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) {
        return false;
      }
      if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) {
        return false;
      }
      if (arguments.containsKey("newHuntMode") != that.arguments.containsKey("newHuntMode")) {
        return false;
      }
      // NewHuntMode is compared with its own equals, which for a type that does not override it
      // means identity.
      if (getNewHuntMode() != null ? !getNewHuntMode().equals(that.getNewHuntMode()) : that.getNewHuntMode() != null) {
        return false;
      }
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit huntId into 32 bits by XOR of its high and low halves: huntId 4294967297,
      // that is 2^32 + 1, gives 4294967297 ^ 1 = 2^32, which casts to int 0.
      result = 31 * result + (int) (getHuntId() ^ (getHuntId() >>> 32));
      result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
      result = 31 * result + (getNewHuntMode() != null ? getNewHuntMode().hashCode() : 0);
      // associationId is already an int in this class, so it is added without folding.
      result = 31 * result + getAssociationId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOngoingFragmentToNewHuntFragment(actionId=" + getActionId() + "){"
          + "huntId=" + getHuntId()
          + ", accessCode=" + getAccessCode()
          + ", newHuntMode=" + getNewHuntMode()
          + ", associationId=" + getAssociationId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id for this destination, also part of equals and hashCode.
      return R.id.action_ongoingFragment_to_newHuntFragment;
    }
  }

  /**
   * Holds three required arguments with no defaults; associationId is a long in this class.
   */
  public static class ActionOngoingFragmentToDriveListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOngoingFragmentToDriveListFragment(@NonNull String accessCode,
        @NonNull UserRole userRole, long associationId) {
      // Each null check runs just before its own put, in argument order, so the first null
      // argument is the one reported.
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      // Boxed as a Long; setAssociationId also takes a long, so the (long) cast in
      // getAssociationId always finds a Long.
      this.arguments.put("associationId", associationId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToDriveListFragment setAccessCode(@NonNull String accessCode) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToDriveListFragment setUserRole(@NonNull UserRole userRole) {
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToDriveListFragment setAssociationId(long associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("accessCode")) {
        String accessCode = (String) arguments.get("accessCode");
        __outBundle.putString("accessCode", accessCode);
      }
      if (arguments.containsKey("userRole")) {
        UserRole userRole = (UserRole) arguments.get("userRole");
        // Same by-class choice as for NewHuntMode: putParcelable if UserRole implements
        // Parcelable, otherwise putSerializable if it implements Serializable, otherwise
        // getArguments throws.
        if (Parcelable.class.isAssignableFrom(UserRole.class) || userRole == null) {
          __outBundle.putParcelable("userRole", Parcelable.class.cast(userRole));
        } else if (Serializable.class.isAssignableFrom(UserRole.class)) {
          __outBundle.putSerializable("userRole", Serializable.class.cast(userRole));
        } else {
          throw new UnsupportedOperationException(UserRole.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("associationId")) {
        // Written with putLong here, while the new hunt action writes its association id with
        // putInt.
        long associationId = (long) arguments.get("associationId");
        __outBundle.putLong("associationId", associationId);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccessCode() {
      return (String) arguments.get("accessCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserRole getUserRole() {
      return (UserRole) arguments.get("userRole");
    }

    @SuppressWarnings("unchecked")
    public long getAssociationId() {
      return (long) arguments.get("associationId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOngoingFragmentToDriveListFragment that = (ActionOngoingFragmentToDriveListFragment) object;
      if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) {
        return false;
      }
      if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) {
        return false;
      }
      if (arguments.containsKey("userRole") != that.arguments.containsKey("userRole")) {
        return false;
      }
      // UserRole is compared through its equals, null-safe on both sides.
      if (getUserRole() != null ? !getUserRole().equals(that.getUserRole()) : that.getUserRole() != null) {
        return false;
      }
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
      result = 31 * result + (getUserRole() != null ? getUserRole().hashCode() : 0);
      // Same high and low XOR fold as huntId above; associationId -1 gives 0xFFFFFFFF00000000
      // after the XOR, which casts to int 0.
      result = 31 * result + (int) (getAssociationId() ^ (getAssociationId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOngoingFragmentToDriveListFragment(actionId=" + getActionId() + "){"
          + "accessCode=" + getAccessCode()
          + ", userRole=" + getUserRole()
          + ", associationId=" + getAssociationId()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id for this destination, also part of equals and hashCode.
      return R.id.action_ongoingFragment_to_driveListFragment;
    }
  }

  /**
   * These are the arguments for creating or editing a hunted animal. The map starts with the
   * defaults, so getArguments always carries both keys.
   */
  public static class ActionOngoingFragmentToCreateEditHuntedAnimalFragment implements NavDirections {
    /**
     * Both keys are fixed at construction and only overwritten by the two setters.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOngoingFragmentToCreateEditHuntedAnimalFragment() {
      // Written as -1L so the value boxes to a Long; an Integer here would make the (long) casts
      // in the getter and getArguments throw ClassCastException.
      this.arguments.put("huntedAnimalId", -1L);
      // Boxed as a Boolean to match the (boolean) casts that read it back.
      this.arguments.put("individualHunt", false);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToCreateEditHuntedAnimalFragment setHuntedAnimalId(
        long huntedAnimalId) {
      this.arguments.put("huntedAnimalId", huntedAnimalId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToCreateEditHuntedAnimalFragment setIndividualHunt(
        boolean individualHunt) {
      this.arguments.put("individualHunt", individualHunt);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("huntedAnimalId")) {
        // Always sent, even when the caller kept the default -1.
        long huntedAnimalId = (long) arguments.get("huntedAnimalId");
        __outBundle.putLong("huntedAnimalId", huntedAnimalId);
      }
      if (arguments.containsKey("individualHunt")) {
        boolean individualHunt = (boolean) arguments.get("individualHunt");
        __outBundle.putBoolean("individualHunt", individualHunt);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public long getHuntedAnimalId() {
      // The constructor stores -1, so the entry is never missing when it is unboxed.
      return (long) arguments.get("huntedAnimalId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIndividualHunt() {
      return (boolean) arguments.get("individualHunt");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOngoingFragmentToCreateEditHuntedAnimalFragment that = (ActionOngoingFragmentToCreateEditHuntedAnimalFragment) object;
      if (arguments.containsKey("huntedAnimalId") != that.arguments.containsKey("huntedAnimalId")) {
        return false;
      }
      // Two actions built with the defaults and no setter calls compare equal here and below.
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // With the defaults, huntedAnimalId -1 folds to 0 and individualHunt false adds 0, so the
      // steps give 31, then 961, and the hash is 29791 + actionId.
      result = 31 * result + (int) (getHuntedAnimalId() ^ (getHuntedAnimalId() >>> 32));
      result = 31 * result + (getIndividualHunt() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOngoingFragmentToCreateEditHuntedAnimalFragment(actionId=" + getActionId() + "){"
          + "huntedAnimalId=" + getHuntedAnimalId()
          + ", individualHunt=" + getIndividualHunt()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id for this destination, also part of equals and hashCode.
      return R.id.action_ongoingFragment_to_createEditHuntedAnimalFragment;
    }
  }

  /**
   * These are the arguments for hunted animal detail. huntedAnimalId is always present, and
   * individualHunt is false until setIndividualHunt.
   */
  public static class ActionOngoingFragmentToHuntedAnimalDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOngoingFragmentToHuntedAnimalDetail(long huntedAnimalId) {
      // The required id is stored as given; any long is accepted, including -1 or 0.
      this.arguments.put("huntedAnimalId", huntedAnimalId);
      this.arguments.put("individualHunt", false);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToHuntedAnimalDetail setHuntedAnimalId(long huntedAnimalId) {
      // Replaces the id passed to the factory and returns this for chaining.
      this.arguments.put("huntedAnimalId", huntedAnimalId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionOngoingFragmentToHuntedAnimalDetail setIndividualHunt(boolean individualHunt) {
      this.arguments.put("individualHunt", individualHunt);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Both guards always pass here, since the constructor puts both keys.
      if (arguments.containsKey("huntedAnimalId")) {
        long huntedAnimalId = (long) arguments.get("huntedAnimalId");
        __outBundle.putLong("huntedAnimalId", huntedAnimalId);
      }
      if (arguments.containsKey("individualHunt")) {
        boolean individualHunt = (boolean) arguments.get("individualHunt");
        __outBundle.putBoolean("individualHunt", individualHunt);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public long getHuntedAnimalId() {
      return (long) arguments.get("huntedAnimalId");
    }

    @SuppressWarnings("unchecked")
    public boolean getIndividualHunt() {
      // The constructor stores false, so the entry is never missing when it is unboxed.
      return (boolean) arguments.get("individualHunt");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOngoingFragmentToHuntedAnimalDetail that = (ActionOngoingFragmentToHuntedAnimalDetail) object;
      if (arguments.containsKey("huntedAnimalId") != that.arguments.containsKey("huntedAnimalId")) {
        return false;
      }
      // Compares the primitive ids; the key check above already matched, so both values exist.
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // Same layout as the create and edit action. For huntedAnimalId 7 and individualHunt true, 7
      // folds to 7, then 31 + 7 = 38, 31 * 38 + 1 = 1179, and the hash is 36549 + actionId.
      result = 31 * result + (int) (getHuntedAnimalId() ^ (getHuntedAnimalId() >>> 32));
      result = 31 * result + (getIndividualHunt() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOngoingFragmentToHuntedAnimalDetail(actionId=" + getActionId() + "){"
          + "huntedAnimalId=" + getHuntedAnimalId()
          + ", individualHunt=" + getIndividualHunt()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id for this destination, also part of equals and hashCode.
      return R.id.action_ongoingFragment_to_huntedAnimalDetail;
    }
  }
}
