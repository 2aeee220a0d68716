/*
 * Binds the activity_vehicle_setting layout: inflate builds the tree, and bind resolves the image
 * view, the RecyclerView and the text view below the root. A binding is returned only when all
 * three exist; otherwise bind throws with the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

public final class ActivityVehicleSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  /**
   * Only the reference is held here; whatever the list shows depends on the adapter that callers
   * attach to it.
   */
  @NonNull
  public final RecyclerView rvFunctions;

  @NonNull
  public final TextView textView73;

  private ActivityVehicleSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull RecyclerView rvFunctions,
      @NonNull TextView textView73) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.rvFunctions = rvFunctions;
    this.textView73 = textView73;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, is returned; it is added
    // to parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_vehicle_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is imageView4, rv_functions, textView73. If only textView73 is missing, the
    // first two searches succeed, id ends as R.id.textView73, and that name goes into the
    // exception.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.rv_functions;
      RecyclerView rvFunctions = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctions == null) {
        break missingId;
      }

      id = R.id.textView73;
      TextView textView73 = ViewBindings.findChildViewById(rootView, id);
      if (textView73 == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; anything else
      // throws ClassCastException here.
      return new ActivityVehicleSettingBinding((ConstraintLayout) rootView, imageView4, rvFunctions,
          textView73);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
