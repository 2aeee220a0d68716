/*
 * Binds one row of the item_device_rv layout. bind finds the image view and three text views below
 * the root, and exposes the root twice: as rootView through getRoot and as the public field
 * itemDevice. If a lookup fails, a NullPointerException names the first missing ID, and views
 * after it are not searched.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

public final class ItemDeviceRvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Same object as rootView; the root is published under this name so callers can reach it like
   * the other fields.
   */
  @NonNull
  public final ConstraintLayout itemDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMacAddress;

  @NonNull
  public final TextView tvRssi;

  private ItemDeviceRvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout itemDevice, @NonNull TextView tvDeviceName,
      @NonNull TextView tvMacAddress, @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.itemDevice = itemDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvMacAddress = tvMacAddress;
    this.tvRssi = tvRssi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params; the row is added to parent
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // Taken directly from rootView instead of being searched for, since findChildViewById looks
      // only below the root and would not find the root itself. This step sits between lookups but
      // cannot break out, so id keeps R.id.imageView2 until the next lookup assigns it.
      ConstraintLayout itemDevice = (ConstraintLayout) rootView;

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_mac_address;
      TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMacAddress == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      // rootView is cast twice, here and for itemDevice above, and both casts give the same
      // reference; each needs the root to be a ConstraintLayout or throws ClassCastException.
      return new ItemDeviceRvBinding((ConstraintLayout) rootView, imageView2, itemDevice,
          tvDeviceName, tvMacAddress, tvRssi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
