/*
 * Holds the scan buttons, progress bar, status text and device list of activity_main, plus one
 * binding object for each included panel. The inflate overloads build the layout without attaching
 * it, optionally add it to a parent, and pass the root to bind. bind finds each id in a fixed
 * order; for a panel it finds the panel's root as a plain View and immediately builds that panel's
 * own binding from it. The first id that can't be found stops the process.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed references to the views of activity_main. Each included panel is bound through its own
 * binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view given to bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btScanRq;

  @NonNull
  public final Button btSearchDevice;

  /**
   * Holds the included panel's binding, not its view; the panel's views are reached through this
   * object.
   */
  @NonNull
  public final LayEmptyBleBinding emptyLay;

  @NonNull
  public final LayShouldEnableBluetoothBinding enableBluetoothLay;

  @NonNull
  public final LayShouldEnableLocationBinding enableLocationLay;

  @NonNull
  public final ProgressBar pbScanLoading;

  @NonNull
  public final LayAndroid12ShouldConnectBinding requestBluetoothConnectLay;

  @NonNull
  public final LayAndroid12ShouldScanBinding requestBluetoothScanLay;

  @NonNull
  public final LayShouldLocationLayBinding requestLocationLay;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final TextView tvScanStatus;

  /**
   * Private, so a binding only comes from bind, after every view and panel binding exists.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btScanRq,
      @NonNull Button btSearchDevice, @NonNull LayEmptyBleBinding emptyLay,
      @NonNull LayShouldEnableBluetoothBinding enableBluetoothLay,
      @NonNull LayShouldEnableLocationBinding enableLocationLay, @NonNull ProgressBar pbScanLoading,
      @NonNull LayAndroid12ShouldConnectBinding requestBluetoothConnectLay,
      @NonNull LayAndroid12ShouldScanBinding requestBluetoothScanLay,
      @NonNull LayShouldLocationLayBinding requestLocationLay, @NonNull RecyclerView rvDevice,
      @NonNull TextView tvScanStatus) {
    this.rootView = rootView;
    this.btScanRq = btScanRq;
    this.btSearchDevice = btSearchDevice;
    this.emptyLay = emptyLay;
    this.enableBluetoothLay = enableBluetoothLay;
    this.enableLocationLay = enableLocationLay;
    this.pbScanLoading = pbScanLoading;
    this.requestBluetoothConnectLay = requestBluetoothConnectLay;
    this.requestBluetoothScanLay = requestBluetoothScanLay;
    this.requestLocationLay = requestLocationLay;
    this.rvDevice = rvDevice;
    this.tvScanStatus = tvScanStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the layout's top view when the binding came from inflate.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes without a parent to build LayoutParams
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back rather than the parent, and adding it
    // to the parent happens below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing is named in the exception.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names what was missing.
    int id;
    // Any failed lookup breaks out here to the throw; success returns from inside the block.
    missingId: {
      id = R.id.bt_scan_rq;
      Button btScanRq = ViewBindings.findChildViewById(rootView, id);
      if (btScanRq == null) {
        break missingId;
      }

      id = R.id.bt_search_device;
      Button btSearchDevice = ViewBindings.findChildViewById(rootView, id);
      if (btSearchDevice == null) {
        break missingId;
      }

      id = R.id.empty_lay;
      // Fetched as a plain View because only its binding class knows the panel's contents.
      View emptyLay = ViewBindings.findChildViewById(rootView, id);
      if (emptyLay == null) {
        break missingId;
      }
      // The panel binding is built as soon as its root is found, before the next id is checked.
      LayEmptyBleBinding binding_emptyLay = LayEmptyBleBinding.bind(emptyLay);

      id = R.id.enable_bluetooth_lay;
      View enableBluetoothLay = ViewBindings.findChildViewById(rootView, id);
      if (enableBluetoothLay == null) {
        break missingId;
      }
      LayShouldEnableBluetoothBinding binding_enableBluetoothLay = LayShouldEnableBluetoothBinding.bind(enableBluetoothLay);

      id = R.id.enable_location_lay;
      View enableLocationLay = ViewBindings.findChildViewById(rootView, id);
      if (enableLocationLay == null) {
        break missingId;
      }
      LayShouldEnableLocationBinding binding_enableLocationLay = LayShouldEnableLocationBinding.bind(enableLocationLay);

      id = R.id.pb_scan_loading;
      ProgressBar pbScanLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbScanLoading == null) {
        break missingId;
      }

      id = R.id.request_bluetooth_connect_lay;
      View requestBluetoothConnectLay = ViewBindings.findChildViewById(rootView, id);
      if (requestBluetoothConnectLay == null) {
        break missingId;
      }
      LayAndroid12ShouldConnectBinding binding_requestBluetoothConnectLay = LayAndroid12ShouldConnectBinding.bind(requestBluetoothConnectLay);

      id = R.id.request_bluetooth_scan_lay;
      View requestBluetoothScanLay = ViewBindings.findChildViewById(rootView, id);
      if (requestBluetoothScanLay == null) {
        break missingId;
      }
      LayAndroid12ShouldScanBinding binding_requestBluetoothScanLay = LayAndroid12ShouldScanBinding.bind(requestBluetoothScanLay);

      id = R.id.request_location_lay;
      View requestLocationLay = ViewBindings.findChildViewById(rootView, id);
      if (requestLocationLay == null) {
        break missingId;
      }
      LayShouldLocationLayBinding binding_requestLocationLay = LayShouldLocationLayBinding.bind(requestLocationLay);

      id = R.id.rv_device;
      // rv_device becomes rvDevice; field names drop the underscores of their ids.
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.tv_scan_status;
      TextView tvScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, btScanRq, btSearchDevice,
          binding_emptyLay, binding_enableBluetoothLay, binding_enableLocationLay, pbScanLoading,
          binding_requestBluetoothConnectLay, binding_requestBluetoothScanLay,
          binding_requestLocationLay, rvDevice, tvScanStatus);
    }
    // For example, a missing pb_scan_loading gives com.example.tk3plus:id/pb_scan_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
