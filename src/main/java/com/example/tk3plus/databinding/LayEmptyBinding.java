package com.example.tk3plus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tk3plus.R;

/**
 * ViewBinding implementation for {@code lay_empty.xml}.
 * <p>
 * This class provides compile-time safe access to views defined in the {@code lay_empty} layout,
 * eliminating the need for {@code findViewById} calls.
 * </p>
 */
public final class LayEmptyBinding implements ViewBinding {

    /**
     * The root layout container for this view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * ImageView used to display an empty-state icon or placeholder image.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * TextView displaying a brief message when no content is available.
     */
    @NonNull
    public final TextView textView2;

    /**
     * Constructor for ViewBinding class.
     *
     * @param rootView the root layout
     * @param imageView reference to the placeholder {@link ImageView}
     * @param textView2 reference to the message {@link TextView}
     */
    private LayEmptyBinding(@NonNull LinearLayout rootView,
                            @NonNull ImageView imageView,
                            @NonNull TextView textView2) {
        // Private. Only bind creates instances, after both views are found, so neither field is
        // null.
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView2 = textView2;
    }

    /**
     * Returns the root view.
     *
     * @return the root {@link LinearLayout}
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates {@code lay_empty} without attaching it to a parent.
     *
     * @param inflater layout inflater
     * @return new instance of {@link LayEmptyBinding}
     */
    @NonNull
    public static LayEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@code lay_empty}.
     *
     * @param inflater layout inflater
     * @param parent parent ViewGroup
     * @param attachToParent whether to attach to parent
     * @return new instance of {@link LayEmptyBinding}
     */
    @NonNull
    public static LayEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // false is always passed because inflate would otherwise return the parent, not the root
        // that bind needs. With a null parent the root's XML layout parameters are dropped.
        View root = inflater.inflate(R.layout.lay_empty, parent, false);
        // attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Binds a root view from {@code lay_empty}.
     *
     * @param rootView root view passed in by the layout
     * @return new instance of {@link LayEmptyBinding}
     */
    @NonNull
    public static LayEmptyBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the shared error below names the
        // view that was actually missing.
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // If imageView is found but textView2 is not, the message names textView2. If both are
            // missing, only imageView is reported.
            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                // Throws ClassCastException if the root is not a LinearLayout.
                return new LayEmptyBinding((LinearLayout) rootView, imageView, textView2);
            }
        }

        // Reached only when one of the lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
