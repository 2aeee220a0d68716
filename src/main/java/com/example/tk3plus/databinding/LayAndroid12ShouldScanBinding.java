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
 * ViewBinding implementation for {@code lay_android12_should_scan.xml}.
 * <p>
 * This class provides compile-time safe access to views defined in the
 * {@code lay_android12_should_scan} layout, eliminating the need for
 * {@code findViewById} calls.
 * </p>
 */
public final class LayAndroid12ShouldScanBinding implements ViewBinding {

    /**
     * The root layout container (LinearLayout) for this view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Button to request the scan permission.
     */
    @NonNull
    public final MaterialButton btnRequestScanPermission;

    /**
     * The root LinearLayout (named {@code requestLocationLay}) that wraps
     * the request button UI.
     */
    @NonNull
    public final LinearLayout requestLocationLay;

    /**
     * Constructor for ViewBinding class.
     *
     * @param rootView the root layout
     * @param btnRequestScanPermission the button used to request the scan permission
     * @param requestLocationLay layout container for the request UI
     */
    private LayAndroid12ShouldScanBinding(@NonNull LinearLayout rootView,
                                          @NonNull MaterialButton btnRequestScanPermission,
                                          @NonNull LinearLayout requestLocationLay) {
        // Private constructor. Instances come only from bind, which has already found the button,
        // so no field is ever null.
        this.rootView = rootView;
        this.btnRequestScanPermission = btnRequestScanPermission;
        this.requestLocationLay = requestLocationLay;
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
     * Inflates {@code lay_android12_should_scan} without attaching to parent.
     *
     * @param inflater layout inflater
     * @return new instance of {@link LayAndroid12ShouldScanBinding}
     */
    @NonNull
    public static LayAndroid12ShouldScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@code lay_android12_should_scan}.
     *
     * @param inflater layout inflater
     * @param parent parent ViewGroup
     * @param attachToParent whether to attach to parent
     * @return new instance of {@link LayAndroid12ShouldScanBinding}
     */
    @NonNull
    public static LayAndroid12ShouldScanBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Always inflated unattached, because with true inflate returns the parent rather than
        // this layout's root. The parent still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.lay_android12_should_scan, parent, false);
        // attachToParent true requires a non-null parent, or this call throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Binds a root view from {@code lay_android12_should_scan}.
     *
     * @param rootView root view passed in by the layout
     * @return new instance of {@link LayAndroid12ShouldScanBinding}
     */
    @NonNull
    public static LayAndroid12ShouldScanBinding bind(@NonNull View rootView) {
        int id = R.id.btn_request_scan_permission;
        // Looks among the root's descendants. Null means the inflated layout holds no view with
        // this ID.
        MaterialButton btnRequestScanPermission = ViewBindings.findChildViewById(rootView, id);
        if (btnRequestScanPermission == null) {
            // Turns the numeric ID into its resource name so the exception identifies the missing
            // view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // requestLocationLay is the root view itself, so no lookup is made and both fields refer
        // to one object. A root that is not a LinearLayout throws ClassCastException.
        LinearLayout requestLocationLay = (LinearLayout) rootView;

        return new LayAndroid12ShouldScanBinding(
                (LinearLayout) rootView,
                btnRequestScanPermission,
                requestLocationLay
        );
    }
}
