/*
 * Builds the navigation requests that leave the association detail screen. The association and
 * inappropriate-content targets take no arguments and use ActionOnlyNavDirections. The other
 * targets carry a long associationId alone, or an associationId together with an access code
 * String and a UserRole. Each carrying class stores its values in a map keyed by argument name,
 * offers chainable setters and getters, and turns the map into a Bundle in getArguments. equals
 * and hashCode cover every argument plus the action id.
 */
package com.norlarex.hunting_app.ui.associationdetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.norlarex.hunting_app.R;
import com.norlarex.hunting_app.data.other.association.UserRole;

import java.io.Serializable;
import java.util.HashMap;

public class AssociationDetailFragmentDirections {
  /**
   * The private constructor leaves only the static factories; the outer class holds no state.
   */
  private AssociationDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAssociationDetailToAssociation() {
    // No arguments, so an ActionOnlyNavDirections holding the action id is enough.
    return new ActionOnlyNavDirections(R.id.action_associationDetail_to_association);
  }

  @NonNull
  public static ActionAssociationDetailToAssociationStepOneFragment actionAssociationDetailToAssociationStepOneFragment(
      long associationId) {
    // Step one needs only the association id, so this factory takes nothing else.
    return new ActionAssociationDetailToAssociationStepOneFragment(associationId);
  }

  @NonNull
  public static NavDirections actionAssociationDetailToInappropriateContent() {
    // Like the association action, this carries only its action id.
    return new ActionOnlyNavDirections(R.id.action_associationDetail_to_inappropriateContent);
  }

  @NonNull
  public static ActionAssociationDetailToIndividualHuntingFragment actionAssociationDetailToIndividualHuntingFragment(
      long associationId, @NonNull String accessCode, @NonNull UserRole userRole) {
    // Arguments are given in the order associationId, accessCode, userRole. The drive-list factory
    // below takes the same three in another order, so a call cannot be copied from one to the
    // other unchanged.
    return new ActionAssociationDetailToIndividualHuntingFragment(associationId, accessCode, userRole);
  }

  @NonNull
  public static ActionAssociationDetailToDriveListFragment actionAssociationDetailToDriveListFragment(
      @NonNull String accessCode, @NonNull UserRole userRole, long associationId) {
    // The order here is accessCode, userRole, associationId; the Bundle keys are the same as for
    // the individual hunting request.
    return new ActionAssociationDetailToDriveListFragment(accessCode, userRole, associationId);
  }

  public static class ActionAssociationDetailToAssociationStepOneFragment implements NavDirections {
    /**
     * Maps argument name to value; the long is stored boxed as a Long.
     */
    private final HashMap arguments = new HashMap();

    private ActionAssociationDetailToAssociationStepOneFragment(long associationId) {
      // A primitive long cannot be null, so unlike the String and UserRole arguments it needs no
      // check.
      this.arguments.put("associationId", associationId);
    }

    @NonNull
    public ActionAssociationDetailToAssociationStepOneFragment setAssociationId(long associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("associationId")) {
        // Written with putLong, so the receiving side must read this key as a long.
        long associationId = (long) arguments.get("associationId");
        __result.putLong("associationId", associationId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getAssociationId() {
      return (long) arguments.get("associationId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAssociationDetailToAssociationStepOneFragment that = (ActionAssociationDetailToAssociationStepOneFragment) object;
      if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
        return false;
      }
      // Primitive longs are compared with != after unboxing, so no null handling is needed.
      if (getAssociationId() != that.getAssociationId()) {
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
      // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode does.
      // For example, 5 gives 5, and 4294967297 (high half 1, low half 1) gives 0.
      result = 31 * result + (int)(getAssociationId() ^ (getAssociationId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationDetailToAssociationStepOneFragment(actionId=" + getActionId() + "){"
          + "associationId=" + getAssociationId()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed action id; equals, hashCode and toString include it.
      return R.id.action_associationDetail_to_associationStepOneFragment;
    }
  }

  public static class ActionAssociationDetailToIndividualHuntingFragment implements NavDirections {
    /**
     * Holds associationId, accessCode and userRole under those names until getArguments copies
     * them into a Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionAssociationDetailToIndividualHuntingFragment(long associationId,
        @NonNull String accessCode, @NonNull UserRole userRole) {
      this.arguments.put("associationId", associationId);
      // Each object argument is checked just before it is stored. A null accessCode throws before
      // userRole is looked at, and the half-filled object is never returned.
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
    }

    @NonNull
    public ActionAssociationDetailToIndividualHuntingFragment setAssociationId(long associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @NonNull
    public ActionAssociationDetailToIndividualHuntingFragment setAccessCode(
        @NonNull String accessCode) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      return this;
    }

    @NonNull
    public ActionAssociationDetailToIndividualHuntingFragment setUserRole(
        @NonNull UserRole userRole) {
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("associationId")) {
        long associationId = (long) arguments.get("associationId");
        __result.putLong("associationId", associationId);
      }
      if (arguments.containsKey("accessCode")) {
        // A String goes straight into the Bundle with putString; only userRole needs the
        // Parcelable-or-Serializable choice.
        String accessCode = (String) arguments.get("accessCode");
        __result.putString("accessCode", accessCode);
      }
      if (arguments.containsKey("userRole")) {
        UserRole userRole = (UserRole) arguments.get("userRole");
        // The Bundle method depends on how UserRole is declared: Parcelable wins if it implements
        // both, Serializable is the fallback (every enum is Serializable), and a null value takes
        // putParcelable because casting null never fails.
        if (Parcelable.class.isAssignableFrom(UserRole.class) || userRole == null) {
          __result.putParcelable("userRole", (Parcelable) Parcelable.class.cast(userRole));
        } else if (Serializable.class.isAssignableFrom(UserRole.class)) {
          __result.putSerializable("userRole", (Serializable) Serializable.class.cast(userRole));
        } else {
          // Reached only if UserRole is neither Parcelable nor Serializable, whatever value was
          // passed.
          throw new UnsupportedOperationException(UserRole.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public long getAssociationId() {
      return (long) arguments.get("associationId");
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAssociationDetailToIndividualHuntingFragment that = (ActionAssociationDetailToIndividualHuntingFragment) object;
      // Presence is compared first, matching getArguments, which writes only the keys that are
      // present.
      if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
        return false;
      }
      if (getAssociationId() != that.getAssociationId()) {
        return false;
      }
      if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) {
        return false;
      }
      // Null-safe: equal when both are null, otherwise String.equals decides, so different String
      // instances with the same text still match.
      if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) {
        return false;
      }
      if (arguments.containsKey("userRole") != that.arguments.containsKey("userRole")) {
        return false;
      }
      // UserRole's own equals decides; if both sides are null they count as equal.
      if (getUserRole() != null ? !getUserRole().equals(that.getUserRole()) : that.getUserRole() != null) {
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
      // Same XOR fold of the long id as in the step-one request; the String and UserRole hashes
      // follow.
      result = 31 * result + (int)(getAssociationId() ^ (getAssociationId() >>> 32));
      result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
      result = 31 * result + (getUserRole() != null ? getUserRole().hashCode() : 0);
      // Every term here is a field that equals also compares, so equal requests always produce
      // equal hashes.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationDetailToIndividualHuntingFragment(actionId=" + getActionId() + "){"
          + "associationId=" + getAssociationId()
          + ", accessCode=" + getAccessCode()
          + ", userRole=" + getUserRole()
          + "}";
    }

    @Override
    public int getActionId() {
      // A different action id from the drive-list request, even though both carry the same three
      // arguments.
      return R.id.action_associationDetail_to_individualHuntingFragment;
    }
  }

  /**
   * Carries the same three arguments as the individual hunting request but leads to a different
   * destination. Because the Bundle is keyed by name, the reader finds accessCode, userRole and
   * associationId regardless of constructor order.
   */
  public static class ActionAssociationDetailToDriveListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAssociationDetailToDriveListFragment(@NonNull String accessCode,
        @NonNull UserRole userRole, long associationId) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("accessCode", accessCode);
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      // associationId is a primitive and is stored last, after the two checked arguments.
      this.arguments.put("associationId", associationId);
    }

    @NonNull
    public ActionAssociationDetailToDriveListFragment setAccessCode(@NonNull String accessCode) {
      if (accessCode == null) {
        throw new IllegalArgumentException("Argument \"accessCode\" is marked as non-null but was passed a null value.");
      }
      // Replaces the earlier value under the same key; the null check keeps getAccessCode
      // non-null.
      this.arguments.put("accessCode", accessCode);
      return this;
    }

    @NonNull
    public ActionAssociationDetailToDriveListFragment setUserRole(@NonNull UserRole userRole) {
      if (userRole == null) {
        throw new IllegalArgumentException("Argument \"userRole\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userRole", userRole);
      return this;
    }

    @NonNull
    public ActionAssociationDetailToDriveListFragment setAssociationId(long associationId) {
      this.arguments.put("associationId", associationId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("accessCode")) {
        String accessCode = (String) arguments.get("accessCode");
        __result.putString("accessCode", accessCode);
      }
      if (arguments.containsKey("userRole")) {
        UserRole userRole = (UserRole) arguments.get("userRole");
        // Same rule as the other request: Parcelable first, Serializable as the fallback, and null
        // through putParcelable.
        if (Parcelable.class.isAssignableFrom(UserRole.class) || userRole == null) {
          __result.putParcelable("userRole", (Parcelable) Parcelable.class.cast(userRole));
        } else if (Serializable.class.isAssignableFrom(UserRole.class)) {
          __result.putSerializable("userRole", (Serializable) Serializable.class.cast(userRole));
        } else {
          throw new UnsupportedOperationException(UserRole.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Keys are written in constructor order, but the reader looks them up by name, so the order
      // does not matter.
      if (arguments.containsKey("associationId")) {
        long associationId = (long) arguments.get("associationId");
        __result.putLong("associationId", associationId);
      }
      return __result;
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
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAssociationDetailToDriveListFragment that = (ActionAssociationDetailToDriveListFragment) object;
      // Fields are compared in constructor order: presence first, then value for each.
      if (arguments.containsKey("accessCode") != that.arguments.containsKey("accessCode")) {
        return false;
      }
      // Null-safe String comparison; two nulls are equal.
      if (getAccessCode() != null ? !getAccessCode().equals(that.getAccessCode()) : that.getAccessCode() != null) {
        return false;
      }
      if (arguments.containsKey("userRole") != that.arguments.containsKey("userRole")) {
        return false;
      }
      if (getUserRole() != null ? !getUserRole().equals(that.getUserRole()) : that.getUserRole() != null) {
        return false;
      }
      if (arguments.containsKey("associationId") != that.arguments.containsKey("associationId")) {
        return false;
      }
      // Primitive comparison after unboxing both stored Longs.
      if (getAssociationId() != that.getAssociationId()) {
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
      result = 31 * result + (getAccessCode() != null ? getAccessCode().hashCode() : 0);
      result = 31 * result + (getUserRole() != null ? getUserRole().hashCode() : 0);
      // The long is folded into 32 bits by XORing its halves. For example, 7 contributes 7, giving
      // 31 times the running result plus 7.
      result = 31 * result + (int)(getAssociationId() ^ (getAssociationId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAssociationDetailToDriveListFragment(actionId=" + getActionId() + "){"
          + "accessCode=" + getAccessCode()
          + ", userRole=" + getUserRole()
          + ", associationId=" + getAssociationId()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed action id for the drive-list destination; equals and hashCode include it.
      return R.id.action_associationDetail_to_driveListFragment;
    }
  }
}
