/*
 * Carries the association code screen's one argument, a non-null string array under the key
 * associationData. fromBundle reads and validates it from a Bundle, the getter returns it, and
 * toBundle writes it back under the same key.
 */
package com.norlarex.hunting_app.ui.main.code;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AssociationCodeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AssociationCodeFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AssociationCodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AssociationCodeFragmentArgs __result = new AssociationCodeFragmentArgs();
    bundle.setClassLoader(AssociationCodeFragmentArgs.class.getClassLoader());
    // A missing key and a present null value both throw IllegalArgumentException, so a built
    // instance always holds the array.
    if (bundle.containsKey("associationData")) {
      String[] associationData;
      associationData = bundle.getStringArray("associationData");
      if (associationData == null) {
        throw new IllegalArgumentException("Argument \"associationData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("associationData", associationData);
    } else {
      throw new IllegalArgumentException("Required argument \"associationData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String[] getAssociationData() {
    // Returns the stored array itself, so changes to it show up in later toBundle calls.
    return (String[]) arguments.get("associationData");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("associationData")) {
      String[] associationData = (String[]) arguments.get("associationData");
      __result.putStringArray("associationData", associationData);
    }
    return __result;
  }
}
