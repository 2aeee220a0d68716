/*
 * Finds the seek bars, spinners, switches, radio buttons, buttons and one inner ConstraintLayout
 * of activity_configuration by id and keeps them in final fields. Either inflate overload builds
 * the layout without attaching it, optionally adds it to a parent, and passes the root to bind.
 * bind looks up the ids in a fixed order and gives up at the first missing one, so a binding only
 * exists when all of them were found. getRoot returns the outer layout, which is separate from the
 * inner one held in vConfig0.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed references to the views of activity_configuration that ConfigurationActivity uses.
 */
public final class ActivityConfigurationBinding implements ViewBinding {
  /**
   * The layout root given to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar ambientLightBar;

  @NonNull
  public final SeekBar autoParkingBar;

  @NonNull
  public final SeekBar autoSleepBar;

  /**
   * Field names drop the underscores of the ids, so b_save becomes bSave and s_alight_color
   * becomes sAlightColor.
   */
  @NonNull
  public final Button bSave;

  @NonNull
  public final Button bTripClear;

  @NonNull
  public final SeekBar driveBar;

  /**
   * Bound from ebs_1_bar; the digit in the id stays in the field name as ebs1Bar.
   */
  @NonNull
  public final SeekBar ebs1Bar;

  @NonNull
  public final SeekBar ebs2Bar;

  @NonNull
  public final SeekBar ebs3Bar;

  @NonNull
  public final SeekBar ecoBar;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final Spinner sAlightColor;

  @NonNull
  public final Spinner sMotordriver;

  @NonNull
  public final Spinner sPklightColor;

  @NonNull
  public final Spinner sSound;

  @NonNull
  public final Spinner sSpeedlimit;

  @NonNull
  public final SeekBar sportBar;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch2;

  /**
   * An inner ConstraintLayout found under the root, not the root itself, which is only reachable
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout vConfig0;

  /**
   * Private, so instances come only from bind after all twenty-one lookups have succeeded.
   */
  private ActivityConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar ambientLightBar, @NonNull SeekBar autoParkingBar,
      @NonNull SeekBar autoSleepBar, @NonNull Button bSave, @NonNull Button bTripClear,
      @NonNull SeekBar driveBar, @NonNull SeekBar ebs1Bar, @NonNull SeekBar ebs2Bar,
      @NonNull SeekBar ebs3Bar, @NonNull SeekBar ecoBar, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton4, @NonNull Spinner sAlightColor,
      @NonNull Spinner sMotordriver, @NonNull Spinner sPklightColor, @NonNull Spinner sSound,
      @NonNull Spinner sSpeedlimit, @NonNull SeekBar sportBar, @NonNull Switch switch1,
      @NonNull Switch switch2, @NonNull ConstraintLayout vConfig0) {
    this.rootView = rootView;
    this.ambientLightBar = ambientLightBar;
    this.autoParkingBar = autoParkingBar;
    this.autoSleepBar = autoSleepBar;
    this.bSave = bSave;
    this.bTripClear = bTripClear;
    this.driveBar = driveBar;
    this.ebs1Bar = ebs1Bar;
    this.ebs2Bar = ebs2Bar;
    this.ebs3Bar = ebs3Bar;
    this.ecoBar = ecoBar;
    this.radioButton2 = radioButton2;
    this.radioButton4 = radioButton4;
    this.sAlightColor = sAlightColor;
    this.sMotordriver = sMotordriver;
    this.sPklightColor = sPklightColor;
    this.sSound = sSound;
    this.sSpeedlimit = sSpeedlimit;
    this.sportBar = sportBar;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.vConfig0 = vConfig0;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, which is the layout's top view when the binding came from
    // inflate.
    return rootView;
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes aren't turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root rather than the parent, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_configuration, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing is named in the exception.
   */
  @NonNull
  public static ActivityConfigurationBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the code after the block can name whichever view
    // was missing.
    int id;
    // A break from any check leaves this block and reaches the throw; the return inside runs only
    // when every view was found.
    missingId: {
      id = R.id.ambient_light_bar;
      // findChildViewById yields null when no view under rootView carries this id.
      SeekBar ambientLightBar = ViewBindings.findChildViewById(rootView, id);
      if (ambientLightBar == null) {
        break missingId;
      }

      id = R.id.auto_parking_bar;
      SeekBar autoParkingBar = ViewBindings.findChildViewById(rootView, id);
      if (autoParkingBar == null) {
        break missingId;
      }

      id = R.id.auto_sleep_bar;
      SeekBar autoSleepBar = ViewBindings.findChildViewById(rootView, id);
      if (autoSleepBar == null) {
        break missingId;
      }

      id = R.id.b_save;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.b_trip_clear;
      Button bTripClear = ViewBindings.findChildViewById(rootView, id);
      if (bTripClear == null) {
        break missingId;
      }

      id = R.id.drive_bar;
      SeekBar driveBar = ViewBindings.findChildViewById(rootView, id);
      if (driveBar == null) {
        break missingId;
      }

      // Checked in this order, so with ebs_1_bar and ebs_3_bar both missing only ebs_1_bar is
      // named.
      id = R.id.ebs_1_bar;
      SeekBar ebs1Bar = ViewBindings.findChildViewById(rootView, id);
      if (ebs1Bar == null) {
        break missingId;
      }

      id = R.id.ebs_2_bar;
      SeekBar ebs2Bar = ViewBindings.findChildViewById(rootView, id);
      if (ebs2Bar == null) {
        break missingId;
      }

      id = R.id.ebs_3_bar;
      SeekBar ebs3Bar = ViewBindings.findChildViewById(rootView, id);
      if (ebs3Bar == null) {
        break missingId;
      }

      id = R.id.eco_bar;
      SeekBar ecoBar = ViewBindings.findChildViewById(rootView, id);
      if (ecoBar == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.radioButton4;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.s_alight_color;
      Spinner sAlightColor = ViewBindings.findChildViewById(rootView, id);
      if (sAlightColor == null) {
        break missingId;
      }

      id = R.id.s_motordriver;
      Spinner sMotordriver = ViewBindings.findChildViewById(rootView, id);
      if (sMotordriver == null) {
        break missingId;
      }

      id = R.id.s_pklight_color;
      Spinner sPklightColor = ViewBindings.findChildViewById(rootView, id);
      if (sPklightColor == null) {
        break missingId;
      }

      id = R.id.s_sound;
      Spinner sSound = ViewBindings.findChildViewById(rootView, id);
      if (sSound == null) {
        break missingId;
      }

      id = R.id.s_speedlimit;
      Spinner sSpeedlimit = ViewBindings.findChildViewById(rootView, id);
      if (sSpeedlimit == null) {
        break missingId;
      }

      id = R.id.sport_bar;
      SeekBar sportBar = ViewBindings.findChildViewById(rootView, id);
      if (sportBar == null) {
        break missingId;
      }

      id = R.id.switch1;
      Switch switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      Switch switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      // Looked up like any other child, so v_config_0 must lie below the root rather than be the
      // root.
      id = R.id.v_config_0;
      ConstraintLayout vConfig0 = ViewBindings.findChildViewById(rootView, id);
      if (vConfig0 == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityConfigurationBinding((ConstraintLayout) rootView, ambientLightBar,
          autoParkingBar, autoSleepBar, bSave, bTripClear, driveBar, ebs1Bar, ebs2Bar, ebs3Bar,
          ecoBar, radioButton2, radioButton4, sAlightColor, sMotordriver, sPklightColor, sSound,
          sSpeedlimit, sportBar, switch1, switch2, vConfig0);
    }
    // Converts the int id into package:type/entry text, for example com.example.tk3plus:id/b_save.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names exactly one view, the first one that failed, even if more are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
