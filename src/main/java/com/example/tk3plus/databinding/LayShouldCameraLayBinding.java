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
 * ViewBinding implementation for {@code lay_should_camera_lay.xml}.
 * <p>
 * This class provides type-safe access to the views in the layout
 * {@code lay_should_camera_lay}, eliminating the need for {@code findViewById} calls.
 */
public final class LayShouldCameraLayBinding implements ViewBinding {

    /**
     * The root layout container for this view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Button to request CAMERA permission.
     */
    @NonNull
    public final MaterialButton btnRequestCameraPermission;

    /**
     * The root LinearLayout (named {@code requestLocationLay}) holding the
     * camera permission request UI.
     */
    @NonNull
    public final LinearLayout requestLocationLay;

    /**
     * Constructor for ViewBinding class.
     *
     * @param rootView the root layout
     * @param btnRequestCameraPermission the button used to request CAMERA permission
     * @param requestLocationLay layout container for the request UI
     */
    private LayShouldCameraLayBinding(@NonNull LinearLayout rootView,
                                      @NonNull MaterialButton btnRequestCameraPermission,
                                      @NonNull LinearLayout requestLocationLay) {
        // Private constructor. bind is the only caller and checks the button first, so no field is
        // null.
        this.rootView = rootView;
        this.btnRequestCameraPermission = btnRequestCameraPermission;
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
     * Inflates {@code lay_should_camera_lay} without attaching to parent.
     *
     * @param inflater layout inflater
     * @return new instance of {@link LayShouldCameraLayBinding}
     */
    @NonNull
    public static LayShouldCameraLayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@code lay_should_camera_lay}.
     *
     * @param inflater layout inflater
     * @param parent parent ViewGroup
     * @param attachToParent whether to attach to parent
     * @return new instance of {@link LayShouldCameraLayBinding}
     */
    @NonNull
    public static LayShouldCameraLayBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent supplies layout parameters for the root, while attaching is done separately
        // on the next line. Passing true would make inflate return the parent instead of the root.
        View root = inflater.inflate(R.layout.lay_should_camera_lay, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Binds a root view from {@code lay_should_camera_lay}.
     *
     * @param rootView root view passed by layout
     * @return new instance of {@link LayShouldCameraLayBinding}
     */
    @NonNull
    public static LayShouldCameraLayBinding bind(@NonNull View rootView) {
        // Vujedno i provjerava i ako je null baca iznimku
        int id = R.id.btn_request_camera_permission;
        MaterialButton requestCameraPermission = ViewBindings.findChildViewById(rootView, id);
        // Null means the inflated tree holds no view with this ID. getResourceName gives a
        // readable name for the message.
        if (requestCameraPermission == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        LinearLayout rootLayout = (LinearLayout) rootView;

        // rootLayout is passed twice because the root and requestLocationLay are the same view
        // object. A change made through one field shows in the other.
        return new LayShouldCameraLayBinding(rootLayout, requestCameraPermission, rootLayout);
    }
}
