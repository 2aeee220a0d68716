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

/**
 * ViewBinding implementation for {@code lay_should_enable_location.xml}.
 * <p>
 * This class provides compile-time safe access to the views defined in the
 * {@code lay_should_enable_location} layout, replacing manual {@code findViewById} lookups.
 * </p>
 */
public final class LayShouldEnableLocationBinding implements ViewBinding {

    /**
     * The root layout container for this view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Button that allows the user to enable location services.
     */
    @NonNull
    public final MaterialButton btnEnableLocation;

    /**
     * Constructor for the ViewBinding class.
     *
     * @param rootView the root {@link LinearLayout}
     * @param btnEnableLocation the {@link MaterialButton} to enable location services
     */
    private LayShouldEnableLocationBinding(@NonNull LinearLayout rootView,
                                           @NonNull MaterialButton btnEnableLocation) {
        // Private. bind only calls it with a button it has already found, so btnEnableLocation is
        // non-null.
        this.rootView = rootView;
        this.btnEnableLocation = btnEnableLocation;
    }

    /**
     * Returns the root view.
     *
     * @return the root {@link LinearLayout}
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@code lay_should_enable_location} layout into a new binding instance
     * (not attached to a parent).
     *
     * @param inflater layout inflater
     * @return new instance of {@link LayShouldEnableLocationBinding}
     */
    @NonNull
    public static LayShouldEnableLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflater creates no layout parameters for the root from its XML
        // attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code lay_should_enable_location} layout into a new binding instance.
     *
     * @param inflater layout inflater
     * @param parent the parent {@link ViewGroup} to attach this view
     * @param attachToParent whether to attach
     * @return new instance of {@link LayShouldEnableLocationBinding}
     */
    @NonNull
    public static LayShouldEnableLocationBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // false is always passed because inflate would otherwise return the parent, not the root
        // that bind expects. The parent still sets the root's layout parameters.
        View root = inflater.inflate(R.layout.lay_should_enable_location, parent, false);
        // Needs a non-null parent when attachToParent is true; a null parent throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds a root view inflated from {@code lay_should_enable_location} into a new binding.
     *
     * @param rootView the root view returned by inflation
     * @return new instance of {@link LayShouldEnableLocationBinding}
     */
    @NonNull
    public static LayShouldEnableLocationBinding bind(@NonNull View rootView) {
        int id = R.id.btn_enable_location;
        MaterialButton btnEnableLocation = ViewBindings.findChildViewById(rootView, id);
        // When the button is missing, the ID's resource name is looked up so the exception message
        // identifies it.
        if (btnEnableLocation == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new LayShouldEnableLocationBinding((LinearLayout) rootView, btnEnableLocation);
    }
}
