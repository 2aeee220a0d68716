/*
 * Binds the camera PreviewView of activity_qr_code and the binding of its included camera panel.
 * inflate builds the layout without attaching it, optionally adds it to a parent, and calls bind.
 * bind finds the preview first, then the panel's root, whose own binding is built right away. A
 * missing id stops bind with that id's name.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed references to the views of activity_qr_code.
 */
public final class ActivityQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CameraX PreviewView from androidx.camera.view.
   */
  @NonNull
  public final PreviewView previewView;

  /**
   * The included panel's binding rather than its view.
   */
  @NonNull
  public final LayShouldCameraLayBinding requestCameraLay;

  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView previewView, @NonNull LayShouldCameraLayBinding requestCameraLay) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.requestCameraLay = requestCameraLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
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
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.request_camera_lay;
      // Fetched as a plain View, since its contents are known only to LayShouldCameraLayBinding.
      View requestCameraLay = ViewBindings.findChildViewById(rootView, id);
      if (requestCameraLay == null) {
        break missingId;
      }
      // Built as soon as the panel root is found.
      LayShouldCameraLayBinding binding_requestCameraLay = LayShouldCameraLayBinding.bind(requestCameraLay);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityQrCodeBinding((ConstraintLayout) rootView, previewView,
          binding_requestCameraLay);
    }
    // For example, com.example.tk3plus:id/previewView when the preview is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
