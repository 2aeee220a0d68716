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
 * ViewBinding implementation for {@code lay_should_location_lay.xml}.
 * <p>
 * This class provides compile-time safe access to views defined in the
 * {@code lay_should_location_lay} layout, eliminating the need for
 * {@code findViewById} calls.
 * </p>
 */
public final class LayShouldLocationLayBinding implements ViewBinding {

    /**
     * The root view (a LinearLayout) for this layout binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Button that allows the request to the user for the current location permission.
     */
    @NonNull
    public final MaterialButton btnRequestLocationPermission;

    /**
     * The root LinearLayout (named {@code requestLocationLay}) that holds the
     * location permission request UI.
     */
    @NonNull
    public final LinearLayout requestLocationLay;

    /**
     * Constructor for the ViewBinding class.
     *
     * @param rootView the root view of this layout (LinearLayout)
     * @param btnRequestLocationPermission the {@link MaterialButton} triggering the permission request
     * @param requestLocationLay the linear layout containing the request UI
     */
    private LayShouldLocationLayBinding(@NonNull LinearLayout rootView,
                                        @NonNull MaterialButton btnRequestLocationPermission,
                                        @NonNull LinearLayout requestLocationLay) {
        // Private. Only bind builds instances, after the button is found, and it passes the same
        // view for rootView and requestLocationLay.
        this.rootView = rootView;
        this.btnRequestLocationPermission = btnRequestLocationPermission;
        this.requestLocationLay = requestLocationLay;
    }

    /**
     * Returns the root view of the binding.
     *
     * @return the root {@link LinearLayout}
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        // This is the same object as requestLocationLay.
        return rootView;
    }

    /**
     * Inflates the {@code lay_should_location_lay} layout into a new binding instance
     * (not attached to a parent).
     *
     * @param inflater layout inflater
     * @return new instance of {@link LayShouldLocationLayBinding}
     */
    @NonNull
    public static LayShouldLocationLayBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflater builds no layout parameters from the root's XML layout
        // attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code lay_should_location_lay} layout into a new binding instance.
     *
     * @param inflater layout inflater
     * @param parent the parent {@link ViewGroup} to attach this view
     * @param attachToParent whether to attach
     * @return new instance of {@link LayShouldLocationLayBinding}
     */
    @NonNull
    public static LayShouldLocationLayBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Always inflated unattached, because with true inflate returns the parent, not this
        // layout's root, and bind needs the root. The parent still shapes the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.lay_should_location_lay, parent, false);
        // attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Binds a root view inflated from {@code lay_should_location_lay} into a new binding instance.
     *
     * @param rootView the root view returned by inflation
     * @return new instance of {@link LayShouldLocationLayBinding}
     */
    @NonNull
    public static LayShouldLocationLayBinding bind(@NonNull View rootView) {
        int id = R.id.btn_request_location_permission;
        // Searches rootView's descendants. Null means the inflated layout lacks this ID.
        MaterialButton btnRequestLocationPermission = ViewBindings.findChildViewById(rootView, id);
        if (btnRequestLocationPermission == null) {
            // The ID's full resource name, in package:type/entry form, goes into the error
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root view doubles as requestLocationLay, so no lookup is made. A root that is not a
        // LinearLayout throws ClassCastException.
        LinearLayout requestLocationLay = (LinearLayout) rootView;

        return new LayShouldLocationLayBinding(
                (LinearLayout) rootView,
                btnRequestLocationPermission,
                requestLocationLay
        );
    }
}
