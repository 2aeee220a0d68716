/*
 * Binds the single RecyclerView of activity_parameter. inflate builds the layout, optionally
 * attaches it, and hands the root to bind, which fails with the missing id's name if rv_parameters
 * can't be found.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed reference to the parameter list of activity_parameter.
 */
public final class ActivityParameterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id rv_parameters.
   */
  @NonNull
  public final RecyclerView rvParameters;

  private ActivityParameterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvParameters) {
    this.rootView = rootView;
    this.rvParameters = rvParameters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_parameter, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing is named in the exception.
   */
  @NonNull
  public static ActivityParameterBinding bind(@NonNull View rootView) {
    // Holds the id that was tried, so the throw below can name it.
    int id;
    missingId: {
      id = R.id.rv_parameters;
      RecyclerView rvParameters = ViewBindings.findChildViewById(rootView, id);
      if (rvParameters == null) {
        // Leaves the labeled block for the throw.
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityParameterBinding((ConstraintLayout) rootView, rvParameters);
    }
    // Gives text such as com.example.tk3plus:id/rv_parameters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
