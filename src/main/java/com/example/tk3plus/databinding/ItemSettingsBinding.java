/*
 * Binds the item_settings layout. bind publishes the root itself as itemSettings and finds the two
 * text views below it, throwing a NullPointerException that names the first missing ID if either
 * text view is absent.
 */
package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemSettings;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView6;

  private ItemSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemSettings, @NonNull TextView textView,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.itemSettings = itemSettings;
    this.textView = textView;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root comes back; it is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as itemSettings directly rather than searched for, since child lookups
      // only cover descendants. This cast runs before id is first assigned and cannot reach the
      // error path; a root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout itemSettings = (ConstraintLayout) rootView;

      // This is the first lookup that can break out; from here on, id holds the ID currently being
      // searched, and that ID is reported if the lookup fails.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // rootView and itemSettings are the same object, so getRoot and the public field return one
      // view.
      return new ItemSettingsBinding((ConstraintLayout) rootView, itemSettings, textView, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
