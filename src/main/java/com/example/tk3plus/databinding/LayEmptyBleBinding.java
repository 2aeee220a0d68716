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
 * ViewBinding implementation for {@code lay_empty_ble.xml}.
 * <p>
 * This class provides compile-time safe access to views defined in the {@code lay_empty_ble} layout,
 * eliminating the need for {@code findViewById} calls.
 * </p>
 */
public final class LayEmptyBleBinding implements ViewBinding {

    /**
     * The root layout container for this view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * ImageView used to display the empty Bluetooth state icon.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * TextView used to show an informative message for the empty Bluetooth state.
     */
    @NonNull
    public final TextView textView2;

    /**
     * Constructor for ViewBinding class.
     *
     * @param rootView the root layout
     * @param imageView reference to the Bluetooth-related {@link ImageView}
     * @param textView2 reference to the message {@link TextView}
     */
    private LayEmptyBleBinding(@NonNull LinearLayout rootView,
                               @NonNull ImageView imageView,
                               @NonNull TextView textView2) {
        // Only bind calls this, and only once both views exist, so both public fields are
        // non-null.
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
     * Inflates {@code lay_empty_ble} without attaching it to a parent.
     *
     * @param inflater layout inflater
     * @return new instance of {@link LayEmptyBleBinding}
     */
    @NonNull
    public static LayEmptyBleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@code lay_empty_ble}.
     *
     * @param inflater layout inflater
     * @param parent parent ViewGroup
     * @param attachToParent whether to attach to parent
     * @return new instance of {@link LayEmptyBleBinding}
     */
    @NonNull
    public static LayEmptyBleBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater build layout parameters
        // of the parent's type without adding the view. It also keeps inflate returning this
        // layout's root instead of the parent.
        View root = inflater.inflate(R.layout.lay_empty_ble, parent, false);
        // Requires a non-null parent when attachToParent is true; otherwise this throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Binds a root view from {@code lay_empty_ble}.
     *
     * @param rootView root view passed in by the layout
     * @return new instance of {@link LayEmptyBleBinding}
     */
    @NonNull
    public static LayEmptyBleBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup so the single throw below can report whichever view
        // was not found.
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                // Throws ClassCastException if the layout's root is not a LinearLayout.
                return new LayEmptyBleBinding((LinearLayout) rootView, imageView, textView2);
            }
        }

        // Reached from either failed check. For example, if imageView is present and textView2 is
        // absent, id is R.id.textView2 and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
