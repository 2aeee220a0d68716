/*
 * Finds the buttons, image views, spinners and text views of the activity_charts layout by id once
 * and keeps them in final fields. The two inflate overloads build the layout without attaching it,
 * add it to a parent if asked, and pass the root to bind. bind checks each id in a fixed order and
 * stops at the first one it can't find. The fields are set only through the private constructor
 * that bind calls after every lookup has succeeded.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed references to the views of activity_charts that ChartsActivity uses.
 */
public final class ActivityChartsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; it is the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  /**
   * Filled from id chart_1; field names drop underscores from the ids, so chart_2 becomes chart2
   * and xline_value becomes xlineValue.
   */
  @NonNull
  public final ImageView chart1;

  @NonNull
  public final ImageView chart2;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final Spinner spinner4;

  @NonNull
  public final Spinner spinner5;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView69;

  @NonNull
  public final TextView textView71;

  @NonNull
  public final TextView xlineValue;

  @NonNull
  public final TextView ylineValue;

  @NonNull
  public final TextView zlineValue;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private ActivityChartsBinding(@NonNull ConstraintLayout rootView, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5, @NonNull ImageView chart1,
      @NonNull ImageView chart2, @NonNull Spinner spinner2, @NonNull Spinner spinner3,
      @NonNull Spinner spinner4, @NonNull Spinner spinner5, @NonNull TextView textView61,
      @NonNull TextView textView63, @NonNull TextView textView65, @NonNull TextView textView67,
      @NonNull TextView textView69, @NonNull TextView textView71, @NonNull TextView xlineValue,
      @NonNull TextView ylineValue, @NonNull TextView zlineValue) {
    this.rootView = rootView;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.chart1 = chart1;
    this.chart2 = chart2;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
    this.spinner4 = spinner4;
    this.spinner5 = spinner5;
    this.textView61 = textView61;
    this.textView63 = textView63;
    this.textView65 = textView65;
    this.textView67 = textView67;
    this.textView69 = textView69;
    this.textView71 = textView71;
    this.xlineValue = xlineValue;
    this.ylineValue = ylineValue;
    this.zlineValue = zlineValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // When the binding came from inflate, this is the layout's own top view, which the caller
    // passes to setContentView or adds to a container.
    return rootView;
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself; the parent, if any,
    // is still used for its LayoutParams.
    View root = inflater.inflate(R.layout.activity_charts, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing is named in the exception.
   */
  @NonNull
  public static ActivityChartsBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; only full success
    // returns from inside.
    missingId: {
      id = R.id.button3;
      // Returns null when no view under rootView has this id.
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      // Checks run in this order, so if both chart_1 and chart_2 are missing only chart_1 is
      // reported.
      id = R.id.chart_1;
      ImageView chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.chart_2;
      ImageView chart2 = ViewBindings.findChildViewById(rootView, id);
      if (chart2 == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.spinner3;
      Spinner spinner3 = ViewBindings.findChildViewById(rootView, id);
      if (spinner3 == null) {
        break missingId;
      }

      id = R.id.spinner4;
      Spinner spinner4 = ViewBindings.findChildViewById(rootView, id);
      if (spinner4 == null) {
        break missingId;
      }

      id = R.id.spinner5;
      Spinner spinner5 = ViewBindings.findChildViewById(rootView, id);
      if (spinner5 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = ViewBindings.findChildViewById(rootView, id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = ViewBindings.findChildViewById(rootView, id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = ViewBindings.findChildViewById(rootView, id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView69;
      TextView textView69 = ViewBindings.findChildViewById(rootView, id);
      if (textView69 == null) {
        break missingId;
      }

      id = R.id.textView71;
      TextView textView71 = ViewBindings.findChildViewById(rootView, id);
      if (textView71 == null) {
        break missingId;
      }

      id = R.id.xline_value;
      TextView xlineValue = ViewBindings.findChildViewById(rootView, id);
      if (xlineValue == null) {
        break missingId;
      }

      id = R.id.yline_value;
      TextView ylineValue = ViewBindings.findChildViewById(rootView, id);
      if (ylineValue == null) {
        break missingId;
      }

      id = R.id.zline_value;
      TextView zlineValue = ViewBindings.findChildViewById(rootView, id);
      if (zlineValue == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type ends in
      // ClassCastException.
      return new ActivityChartsBinding((ConstraintLayout) rootView, button3, button4, button5,
          chart1, chart2, spinner2, spinner3, spinner4, spinner5, textView61, textView63,
          textView65, textView67, textView69, textView71, xlineValue, ylineValue, zlineValue);
    }
    // getResourceName turns the int id into package:type/entry form, for example
    // com.example.tk3plus:id/button3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
