/*
 * Binds the activity_result layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the Button and the TextView by ID and throws if either is absent.
 * An instance only hands out these references and holds no other state.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * Typed references to the views of activity_result.
 */
public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btReturnRq;

  @NonNull
  public final TextView text;

  private ActivityResultBinding(@NonNull LinearLayout rootView, @NonNull Button btReturnRq,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.btReturnRq = btReturnRq;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent. A
    // non-null parent still supplies the layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing is named in the exception.
   */
  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_return_rq;
      Button btReturnRq = ViewBindings.findChildViewById(rootView, id);
      if (btReturnRq == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root makes it throw
      // ClassCastException.
      return new ActivityResultBinding((LinearLayout) rootView, btReturnRq, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
