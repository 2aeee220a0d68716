/*
 * Binds the lay_android12_should_connect layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. bind finds the one required MaterialButton below the root, exposes the root
 * also as requestLocationLay, and throws a NullPointerException naming the ID if the button is
 * absent.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;
import com.google.android.material.button.MaterialButton;

public final class LayAndroid12ShouldConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton, so the view with this ID must be a MaterialButton or a subclass; any
   * other class throws ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final MaterialButton btnRequestConnectPermission;

  @NonNull
  public final LinearLayout requestLocationLay;

  private LayAndroid12ShouldConnectBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnRequestConnectPermission,
      @NonNull LinearLayout requestLocationLay) {
    this.rootView = rootView;
    this.btnRequestConnectPermission = btnRequestConnectPermission;
    this.requestLocationLay = requestLocationLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayAndroid12ShouldConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayAndroid12ShouldConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the LinearLayout root is returned instead of the
    // parent; it is then added only when attachToParent is true.
    View root = inflater.inflate(R.layout.lay_android12_should_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayAndroid12ShouldConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_request_connect_permission;
      MaterialButton btnRequestConnectPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestConnectPermission == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, since child lookups skip the root; it is the
      // same object as rootView and as the value getRoot returns.
      LinearLayout requestLocationLay = (LinearLayout) rootView;

      // Both the rootView and requestLocationLay arguments come from the same cast of rootView, so
      // the root must be a LinearLayout or ClassCastException is thrown.
      return new LayAndroid12ShouldConnectBinding((LinearLayout) rootView,
          btnRequestConnectPermission, requestLocationLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
