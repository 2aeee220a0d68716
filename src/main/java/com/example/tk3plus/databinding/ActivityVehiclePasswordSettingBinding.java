/*
 * Typed access to the five child views of activity_vehicle_password_setting: two EditTexts, a
 * Button and two TextViews under a ConstraintLayout root. inflate produces the tree and hands its
 * root to bind, which either returns an instance with all five fields set or throws naming the
 * first absent ID.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed references to the views of activity_vehicle_password_setting. The root is the view with
 * ID main.
 */
public final class ActivityVehiclePasswordSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextNumberPassword2;

  @NonNull
  public final EditText editTextNumberPassword3;

  @NonNull
  public final Button passwordSet;

  @NonNull
  public final TextView textView49;

  @NonNull
  public final TextView textView50;

  private ActivityVehiclePasswordSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextNumberPassword2, @NonNull EditText editTextNumberPassword3,
      @NonNull Button passwordSet, @NonNull TextView textView49, @NonNull TextView textView50) {
    this.rootView = rootView;
    this.editTextNumberPassword2 = editTextNumberPassword2;
    this.editTextNumberPassword3 = editTextNumberPassword3;
    this.passwordSet = passwordSet;
    this.textView49 = textView49;
    this.textView50 = textView50;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehiclePasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehiclePasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, with the parent used only for layout
    // params. Attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vehicle_password_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing is named in the exception.
   */
  @NonNull
  public static ActivityVehiclePasswordSettingBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break the message names the view that was missing.
    // Lookups run editTextNumberPassword2, editTextNumberPassword3, password_set, textView49,
    // textView50. With both password fields missing, the message names editTextNumberPassword2.
    int id;
    missingId: {
      id = R.id.editTextNumberPassword2;
      EditText editTextNumberPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberPassword2 == null) {
        break missingId;
      }

      id = R.id.editTextNumberPassword3;
      EditText editTextNumberPassword3 = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberPassword3 == null) {
        break missingId;
      }

      id = R.id.password_set;
      Button passwordSet = ViewBindings.findChildViewById(rootView, id);
      if (passwordSet == null) {
        break missingId;
      }

      id = R.id.textView49;
      TextView textView49 = ViewBindings.findChildViewById(rootView, id);
      if (textView49 == null) {
        break missingId;
      }

      id = R.id.textView50;
      TextView textView50 = ViewBindings.findChildViewById(rootView, id);
      if (textView50 == null) {
        break missingId;
      }

      // Only reached when all five views were found. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivityVehiclePasswordSettingBinding((ConstraintLayout) rootView,
          editTextNumberPassword2, editTextNumberPassword3, passwordSet, textView49, textView50);
    }
    // Turns the numeric ID into its package:type/entry resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
