/*
 * Holds typed references to the views of the activity_vehicle_run layout, so callers reach them
 * without repeated findViewById calls. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind looks up each of the 34 required child views by resource
 * ID and passes them, with the root cast to ConstraintLayout, to the private constructor. Every
 * reference is resolved once and stored in a final field, and the tree is never queried again. If
 * any view is absent, bind throws rather than returning a partly filled object.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

public final class ActivityVehicleRunBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed only through getRoot; bind fills it by casting the view
   * it was given, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once by the constructor and is never null, because bind refuses to
   * build a binding while any of them is missing.
   */
  @NonNull
  public final ImageView DayLight;

  @NonNull
  public final ImageView EBSGears;

  @NonNull
  public final ImageView NearLight;

  @NonNull
  public final ImageView PowerGears;

  @NonNull
  public final ImageButton SingleLightL;

  @NonNull
  public final ImageButton SingleLightR;

  @NonNull
  public final ImageView VehicleStatus;

  /**
   * IDs with underscores become camelCase field names: R.id.b_down becomes bDown and
   * R.id.battery_soc_text becomes batterySocText. IDs without underscores, such as DayLight or
   * cardView19, keep their spelling.
   */
  @NonNull
  public final Button bDown;

  @NonNull
  public final Button bParking;

  @NonNull
  public final ProgressBar batterySoc;

  @NonNull
  public final TextView batterySocText;

  @NonNull
  public final Button btPassword;

  @NonNull
  public final Button bup;

  @NonNull
  public final CardView cardView19;

  @NonNull
  public final CardView cardView20;

  @NonNull
  public final ImageButton cbleStatus;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText mETPassword;

  @NonNull
  public final TextView mUnit;

  @NonNull
  public final ConstraintLayout mlPassword;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView runSpeed;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView twPassword;

  @NonNull
  public final ConstraintLayout vMainRun;

  @NonNull
  public final ProgressBar vehicleCurrent;

  @NonNull
  public final Button vehicleLight;

  @NonNull
  public final Button vehiclePower;

  @NonNull
  public final TextView vehicleRange;

  @NonNull
  public final Button vehicleSettings;

  @NonNull
  public final ProgressBar vehicleSpeed;

  @NonNull
  public final TextView vehicleTrip;

  @NonNull
  public final ImageView zoreStatus;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor only stores the arguments and does no lookups.
   */
  private ActivityVehicleRunBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView DayLight, @NonNull ImageView EBSGears, @NonNull ImageView NearLight,
      @NonNull ImageView PowerGears, @NonNull ImageButton SingleLightL,
      @NonNull ImageButton SingleLightR, @NonNull ImageView VehicleStatus, @NonNull Button bDown,
      @NonNull Button bParking, @NonNull ProgressBar batterySoc, @NonNull TextView batterySocText,
      @NonNull Button btPassword, @NonNull Button bup, @NonNull CardView cardView19,
      @NonNull CardView cardView20, @NonNull ImageButton cbleStatus, @NonNull ImageView logo,
      @NonNull EditText mETPassword, @NonNull TextView mUnit, @NonNull ConstraintLayout mlPassword,
      @NonNull ProgressBar progressBar, @NonNull TextView runSpeed, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView twPassword, @NonNull ConstraintLayout vMainRun,
      @NonNull ProgressBar vehicleCurrent, @NonNull Button vehicleLight,
      @NonNull Button vehiclePower, @NonNull TextView vehicleRange,
      @NonNull Button vehicleSettings, @NonNull ProgressBar vehicleSpeed,
      @NonNull TextView vehicleTrip, @NonNull ImageView zoreStatus) {
    this.rootView = rootView;
    this.DayLight = DayLight;
    this.EBSGears = EBSGears;
    this.NearLight = NearLight;
    this.PowerGears = PowerGears;
    this.SingleLightL = SingleLightL;
    this.SingleLightR = SingleLightR;
    this.VehicleStatus = VehicleStatus;
    this.bDown = bDown;
    this.bParking = bParking;
    this.batterySoc = batterySoc;
    this.batterySocText = batterySocText;
    this.btPassword = btPassword;
    this.bup = bup;
    this.cardView19 = cardView19;
    this.cardView20 = cardView20;
    this.cbleStatus = cbleStatus;
    this.logo = logo;
    this.mETPassword = mETPassword;
    this.mUnit = mUnit;
    this.mlPassword = mlPassword;
    this.progressBar = progressBar;
    this.runSpeed = runSpeed;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.twPassword = twPassword;
    this.vMainRun = vMainRun;
    this.vehicleCurrent = vehicleCurrent;
    this.vehicleLight = vehicleLight;
    this.vehiclePower = vehiclePower;
    this.vehicleRange = vehicleRange;
    this.vehicleSettings = vehicleSettings;
    this.vehicleSpeed = vehicleSpeed;
    this.vehicleTrip = vehicleTrip;
    this.zoreStatus = zoreStatus;
  }

  /**
   * Returns the same object that bind received, typed as ConstraintLayout rather than the plain
   * View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout params from the parent are not applied to
   * the root until it is added somewhere.
   */
  @NonNull
  public static ActivityVehicleRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is passed to LayoutInflater only so the root's layout params can be
   * built for that parent type; attaching is done separately below. Passing attachToParent as true
   * with a null parent fails at parent.addView with a NullPointerException, so callers that attach
   * must supply a parent.
   */
  @NonNull
  public static ActivityVehicleRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the layout's own root instead of the
    // parent; bind needs that root, and the explicit addView gives the same attached result.
    View root = inflater.inflate(R.layout.activity_vehicle_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a lookup fails and bind throws, the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree came from this layout, whether it was inflated here or elsewhere.
   * Lookups run in a fixed order inside the labeled block missingId, and each step stores the
   * resource ID in id before searching. Example: if DayLight is found but EBSGears is not, the
   * block exits with id equal to R.id.EBSGears, the error path names that ID, and NearLight and
   * the later views are never searched.
   */
  @NonNull
  public static ActivityVehicleRunBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and reaches the
    // error path.
    int id;
    missingId: {
      id = R.id.DayLight;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // yields null when none carries the ID. The result is cast to the local's type, so a view
      // with this ID but of another class throws ClassCastException instead of yielding null.
      ImageView DayLight = ViewBindings.findChildViewById(rootView, id);
      if (DayLight == null) {
        break missingId;
      }

      id = R.id.EBSGears;
      ImageView EBSGears = ViewBindings.findChildViewById(rootView, id);
      if (EBSGears == null) {
        break missingId;
      }

      id = R.id.NearLight;
      ImageView NearLight = ViewBindings.findChildViewById(rootView, id);
      if (NearLight == null) {
        break missingId;
      }

      id = R.id.PowerGears;
      ImageView PowerGears = ViewBindings.findChildViewById(rootView, id);
      if (PowerGears == null) {
        break missingId;
      }

      id = R.id.SingleLightL;
      ImageButton SingleLightL = ViewBindings.findChildViewById(rootView, id);
      if (SingleLightL == null) {
        break missingId;
      }

      id = R.id.SingleLightR;
      ImageButton SingleLightR = ViewBindings.findChildViewById(rootView, id);
      if (SingleLightR == null) {
        break missingId;
      }

      id = R.id.VehicleStatus;
      ImageView VehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (VehicleStatus == null) {
        break missingId;
      }

      id = R.id.b_down;
      Button bDown = ViewBindings.findChildViewById(rootView, id);
      if (bDown == null) {
        break missingId;
      }

      id = R.id.b_parking;
      Button bParking = ViewBindings.findChildViewById(rootView, id);
      if (bParking == null) {
        break missingId;
      }

      id = R.id.battery_soc;
      ProgressBar batterySoc = ViewBindings.findChildViewById(rootView, id);
      if (batterySoc == null) {
        break missingId;
      }

      id = R.id.battery_soc_text;
      TextView batterySocText = ViewBindings.findChildViewById(rootView, id);
      if (batterySocText == null) {
        break missingId;
      }

      id = R.id.bt_password;
      Button btPassword = ViewBindings.findChildViewById(rootView, id);
      if (btPassword == null) {
        break missingId;
      }

      id = R.id.bup;
      Button bup = ViewBindings.findChildViewById(rootView, id);
      if (bup == null) {
        break missingId;
      }

      id = R.id.cardView19;
      CardView cardView19 = ViewBindings.findChildViewById(rootView, id);
      if (cardView19 == null) {
        break missingId;
      }

      id = R.id.cardView20;
      CardView cardView20 = ViewBindings.findChildViewById(rootView, id);
      if (cardView20 == null) {
        break missingId;
      }

      id = R.id.cbleStatus;
      ImageButton cbleStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbleStatus == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mETPassword;
      EditText mETPassword = ViewBindings.findChildViewById(rootView, id);
      if (mETPassword == null) {
        break missingId;
      }

      id = R.id.mUnit;
      TextView mUnit = ViewBindings.findChildViewById(rootView, id);
      if (mUnit == null) {
        break missingId;
      }

      id = R.id.ml_password;
      // This ConstraintLayout is looked up like any child, so it must sit below the root and is a
      // different object from the root cast at the end; the same holds for vMainRun.
      ConstraintLayout mlPassword = ViewBindings.findChildViewById(rootView, id);
      if (mlPassword == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.run_speed;
      TextView runSpeed = ViewBindings.findChildViewById(rootView, id);
      if (runSpeed == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tw_password;
      TextView twPassword = ViewBindings.findChildViewById(rootView, id);
      if (twPassword == null) {
        break missingId;
      }

      id = R.id.v_main_run;
      ConstraintLayout vMainRun = ViewBindings.findChildViewById(rootView, id);
      if (vMainRun == null) {
        break missingId;
      }

      id = R.id.vehicle_current;
      ProgressBar vehicleCurrent = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCurrent == null) {
        break missingId;
      }

      id = R.id.vehicle_light;
      Button vehicleLight = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLight == null) {
        break missingId;
      }

      id = R.id.vehicle_power;
      Button vehiclePower = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePower == null) {
        break missingId;
      }

      id = R.id.vehicle_range;
      TextView vehicleRange = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRange == null) {
        break missingId;
      }

      id = R.id.vehicle_settings;
      Button vehicleSettings = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSettings == null) {
        break missingId;
      }

      id = R.id.vehicle_speed;
      ProgressBar vehicleSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSpeed == null) {
        break missingId;
      }

      id = R.id.vehicle_trip;
      TextView vehicleTrip = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTrip == null) {
        break missingId;
      }

      id = R.id.zore_status;
      ImageView zoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (zoreStatus == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. Arguments must follow the constructor's
      // parameter order exactly: several neighbours share a type, such as the TextViews textView7,
      // textView8 and twPassword, so a swap would still compile.
      return new ActivityVehicleRunBinding((ConstraintLayout) rootView, DayLight, EBSGears,
          NearLight, PowerGears, SingleLightL, SingleLightR, VehicleStatus, bDown, bParking,
          batterySoc, batterySocText, btPassword, bup, cardView19, cardView20, cbleStatus, logo,
          mETPassword, mUnit, mlPassword, progressBar, runSpeed, textView7, textView8, twPassword,
          vMainRun, vehicleCurrent, vehicleLight, vehiclePower, vehicleRange, vehicleSettings,
          vehicleSpeed, vehicleTrip, zoreStatus);
    }
    // getResourceName turns the numeric ID into a full resource name of the form
    // package:id/EBSGears, so the message names the layout ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing instead of returning null, so callers of bind or
    // inflate never hold a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
