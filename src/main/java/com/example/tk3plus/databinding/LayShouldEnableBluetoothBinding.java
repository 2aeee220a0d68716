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
 * ViewBinding implementation for {@code lay_should_enable_bluetooth.xml}.
 * <p>
 * It contains a single button ({@link #btnEnableBluetooth}) that allows the user
 * to enable Bluetooth.
 * </p>
 */
public final class LayShouldEnableBluetoothBinding implements ViewBinding {

    /**
     * The root layout container for this view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Button that triggers the enabling of Bluetooth.
     */
    @NonNull
    public final MaterialButton btnEnableBluetooth;

    /**
     * Constructor for ViewBinding class.
     *
     * @param rootView the root layout
     * @param btnEnableBluetooth the reference to the Enable Bluetooth {@link MaterialButton}
     */
    private LayShouldEnableBluetoothBinding(@NonNull LinearLayout rootView,
                                            @NonNull MaterialButton btnEnableBluetooth) {
        // Only bind constructs this, after confirming the button exists, so btnEnableBluetooth is
        // never null.
        this.rootView = rootView;
        this.btnEnableBluetooth = btnEnableBluetooth;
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
     * Inflates {@code lay_should_enable_bluetooth} into a new binding instance (not attached to a parent).
     *
     * @param inflater layout inflater
     * @return new instance of {@link LayShouldEnableBluetoothBinding}
     */
    @NonNull
    public static LayShouldEnableBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates {@code lay_should_enable_bluetooth} into a new binding instance.
     *
     * @param inflater layout inflater
     * @param parent parent view group
     * @param attachToParent if to attach to parent
     * @return new instance of {@link LayShouldEnableBluetoothBinding}
     */
    @NonNull
    public static LayShouldEnableBluetoothBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Always inflated unattached because inflate with true returns the parent rather than the
        // new root, which bind needs. The parent still sets the root's layout parameters.
        View root = inflater.inflate(R.layout.lay_should_enable_bluetooth, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a given layout view into a {@link LayShouldEnableBluetoothBinding}.
     *
     * @param rootView the root view passed in by the layout
     * @return new instance of {@link LayShouldEnableBluetoothBinding}
     */
    @NonNull
    public static LayShouldEnableBluetoothBinding bind(@NonNull View rootView) {
        int id = R.id.btn_enable_bluetooth;
        // Looks only below rootView. Null means the layout has no view with this ID.
        MaterialButton btnEnableBluetooth = ViewBindings.findChildViewById(rootView, id);
        if (btnEnableBluetooth == null) {
            // Turns the numeric ID into its resource name so the error names the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a LinearLayout throws ClassCastException.
        return new LayShouldEnableBluetoothBinding((LinearLayout) rootView, btnEnableBluetooth);
    }
}
