/*
 * Holds typed references to the 28 child views of activity_update plus its ConstraintLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up each view by ID in a fixed
 * order, then either returns a fully filled instance or throws, naming the first ID it could not
 * find. The constructor is private and only bind calls it, so every public field of an instance is
 * non-null and, being final, stays the same view for the instance's lifetime.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed references to the views of activity_update that UpdateActivity uses.
 */
public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed only through getRoot, whose return
   * type narrows it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button11;

  @NonNull
  public final Button button6;

  @NonNull
  public final Button button7;

  @NonNull
  public final EditText editTextNumberPassword;

  @NonNull
  public final LinearLayout lPassword;

  @NonNull
  public final LinearLayout lUpdate;

  @NonNull
  public final LinearLayout lUpdate1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RadioButton rBms;

  @NonNull
  public final RadioButton rDcu;

  @NonNull
  public final RadioGroup rGroup;

  @NonNull
  public final RadioButton rMdu;

  @NonNull
  public final RadioButton rVcu;

  @NonNull
  public final TextView tBms;

  @NonNull
  public final TextView tDcu;

  @NonNull
  public final TextView tMdu;

  @NonNull
  public final TextView tVcu;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView37;

  /**
   * Arguments follow the same order as the lookups in bind. Swapping two arguments of the same
   * type, such as two TextViews, would still compile but bind the wrong fields, so the call in
   * bind must match this list exactly.
   */
  private ActivityUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button button11,
      @NonNull Button button6, @NonNull Button button7, @NonNull EditText editTextNumberPassword,
      @NonNull LinearLayout lPassword, @NonNull LinearLayout lUpdate,
      @NonNull LinearLayout lUpdate1, @NonNull ProgressBar progressBar2, @NonNull RadioButton rBms,
      @NonNull RadioButton rDcu, @NonNull RadioGroup rGroup, @NonNull RadioButton rMdu,
      @NonNull RadioButton rVcu, @NonNull TextView tBms, @NonNull TextView tDcu,
      @NonNull TextView tMdu, @NonNull TextView tVcu, @NonNull TextView textView21,
      @NonNull TextView textView28, @NonNull TextView textView29, @NonNull TextView textView30,
      @NonNull TextView textView31, @NonNull TextView textView32, @NonNull TextView textView33,
      @NonNull TextView textView34, @NonNull TextView textView35, @NonNull TextView textView36,
      @NonNull TextView textView37) {
    this.rootView = rootView;
    this.button11 = button11;
    this.button6 = button6;
    this.button7 = button7;
    this.editTextNumberPassword = editTextNumberPassword;
    this.lPassword = lPassword;
    this.lUpdate = lUpdate;
    this.lUpdate1 = lUpdate1;
    this.progressBar2 = progressBar2;
    this.rBms = rBms;
    this.rDcu = rDcu;
    this.rGroup = rGroup;
    this.rMdu = rMdu;
    this.rVcu = rVcu;
    this.tBms = tBms;
    this.tDcu = tDcu;
    this.tMdu = tMdu;
    this.tVcu = tVcu;
    this.textView21 = textView21;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView37 = textView37;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a standalone root such as an Activity's content view: there is no parent and nothing
   * is attached.
   */
  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs, instead of the parent.
    // The parent is used only to build matching layout params.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing is named in the exception.
   */
  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    // Each step sets id, looks the view up under rootView and breaks out on null. The lookups run
    // in alphabetical order of field name, so button11 comes before button6, and this order
    // decides which ID is reported when several views are absent. For example, with both button6
    // and textView37 missing, the message names button6.
    missingId: {
      // findChildViewById searches each child of rootView and that child's subtree, so a view
      // nested in an inner container is still found. rootView itself is never matched.
      id = R.id.button11;
      Button button11 = ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      Button button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.editTextNumberPassword;
      // The result type is inferred from the declared local. A view with this ID whose real class
      // is not an EditText therefore throws ClassCastException here rather than reaching the null
      // check.
      EditText editTextNumberPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberPassword == null) {
        break missingId;
      }

      id = R.id.l_password;
      LinearLayout lPassword = ViewBindings.findChildViewById(rootView, id);
      if (lPassword == null) {
        break missingId;
      }

      id = R.id.l_update;
      LinearLayout lUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lUpdate == null) {
        break missingId;
      }

      id = R.id.l_update_1;
      LinearLayout lUpdate1 = ViewBindings.findChildViewById(rootView, id);
      if (lUpdate1 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.r_bms;
      RadioButton rBms = ViewBindings.findChildViewById(rootView, id);
      if (rBms == null) {
        break missingId;
      }

      id = R.id.r_dcu;
      RadioButton rDcu = ViewBindings.findChildViewById(rootView, id);
      if (rDcu == null) {
        break missingId;
      }

      id = R.id.r_group;
      RadioGroup rGroup = ViewBindings.findChildViewById(rootView, id);
      if (rGroup == null) {
        break missingId;
      }

      id = R.id.r_mdu;
      RadioButton rMdu = ViewBindings.findChildViewById(rootView, id);
      if (rMdu == null) {
        break missingId;
      }

      id = R.id.r_vcu;
      RadioButton rVcu = ViewBindings.findChildViewById(rootView, id);
      if (rVcu == null) {
        break missingId;
      }

      id = R.id.t_bms;
      TextView tBms = ViewBindings.findChildViewById(rootView, id);
      if (tBms == null) {
        break missingId;
      }

      id = R.id.t_dcu;
      TextView tDcu = ViewBindings.findChildViewById(rootView, id);
      if (tDcu == null) {
        break missingId;
      }

      id = R.id.t_mdu;
      TextView tMdu = ViewBindings.findChildViewById(rootView, id);
      if (tMdu == null) {
        break missingId;
      }

      id = R.id.t_vcu;
      TextView tVcu = ViewBindings.findChildViewById(rootView, id);
      if (tVcu == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast requires the layout root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new ActivityUpdateBinding((ConstraintLayout) rootView, button11, button6, button7,
          editTextNumberPassword, lPassword, lUpdate, lUpdate1, progressBar2, rBms, rDcu, rGroup,
          rMdu, rVcu, tBms, tDcu, tMdu, tVcu, textView21, textView28, textView29, textView30,
          textView31, textView32, textView33, textView34, textView35, textView36, textView37);
    }
    // getResourceName turns the integer ID into its full name in the form package:type/entry, so
    // the message names the view rather than a number. It throws Resources.NotFoundException if
    // the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with NullPointerException means a caller never receives a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
