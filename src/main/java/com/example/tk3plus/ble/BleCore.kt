/*
 * Opens a GATT client to one device at a time and routes its callbacks to bleCallback. connect
 * hands the shared gattCallback to connectGatt, and that callback keeps the connected flag
 * current, starts service discovery once the link is up, and forwards state, services, MTU,
 * descriptor writes and incoming data. requestMtu, notifyEnable and writeCharacteristic work on
 * the current gatt and do nothing while there is none, so they must come after connect. The
 * characteristics they take come from the service list delivered after discovery.
 */
package com.example.tk3plus.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build
import android.util.Log
import java.util.UUID

/**
 * The app's one GATT link. Every event goes to bleCallback, which the screen in front sets.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class BleCore(private val context: Context) {

    companion object {
        const val TAG = "BleCore"
    }

    var bleCallback: BleCallback? = null
        /**
         * The property setter gets the JVM name assignBleCallback so that it doesn't clash with
         * setBleCallback below, which would otherwise have the same JVM signature.
         */
        @JvmName("assignBleCallback") set

    private var gatt: BluetoothGatt? = null
    /**
     * True only after the latest onConnectionStateChange reported STATE_CONNECTED; disconnect also
     * clears it.
     */
    private var connected = false

    /**
     * Unlike the property setter, this one can't clear the callback to null.
     */
    fun setBleCallback(bleCallback: BleCallback) {
        this.bleCallback = bleCallback
    }

    fun isConnected(): Boolean = connected

    /**
     * A null device is ignored.
     */
    fun connect(device: BluetoothDevice?) {
        device ?: return
        // Any previous client is closed before the new one replaces it; autoConnect is false, so
        // connectGatt tries the device directly.
        gatt?.close()
        gatt = device.connectGatt(context, false, gattCallback)
    }

    fun disconnect() {
        gatt?.disconnect()
        gatt?.close()
        gatt = null
        // Reset here rather than left to the callback, since a closed client may not get
        // onConnectionStateChange for this drop.
        connected = false
    }

    fun requestMtu(mtu: Int) {
        // The agreed size comes back through onMtuChanged as deviceInfo text, for example "MTU
        // 247".
        gatt?.requestMtu(mtu)
    }

    /**
     * Turns notifications on and writes ENABLE_NOTIFICATION_VALUE to the descriptor.
     */
    fun notifyEnable(characteristic: BluetoothGattCharacteristic, descriptorUuid: UUID, operateName: String) {
        val g = gatt ?: return
        if (!g.setCharacteristicNotification(characteristic, true)) {
            bleCallback?.deviceInfo("$operateName failed")
            return
        }
        // Without that descriptor the method returns silently, with local notification already
        // enabled but nothing written.
        val descriptor = characteristic.getDescriptor(descriptorUuid) ?: return
        val value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // From Android 13 the value is passed to writeDescriptor; older versions read it from the
        // descriptor object, so it is set there first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            g.writeDescriptor(descriptor, value)
        } else {
            descriptor.value = value
            g.writeDescriptor(descriptor)
        }
    }

    /**
     * The operation name says the write type: BleConstant.WRITE_NO_RESPONSE writes without
     * response, any other name with one.
     */
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, data: ByteArray, operateName: String) {
        val g = gatt ?: return
        val type = if (operateName == BleConstant.WRITE_NO_RESPONSE) {
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        } else {
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            g.writeCharacteristic(characteristic, data, type)
        } else {
            characteristic.writeType = type
            characteristic.value = data
            g.writeCharacteristic(characteristic)
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Any state other than STATE_CONNECTED, including connecting and disconnecting, counts
            // as not connected; status is only logged.
            connected = newState == BluetoothProfile.STATE_CONNECTED
            Log.d(TAG, "connection state $newState, status $status")
            bleCallback?.deviceInfo(if (connected) "Connected" else "Disconnected")
            bleCallback?.onConnectionStateChange(connected)
            // Discovery restarts on every reconnect, and its result arrives in
            // onServicesDiscovered.
            if (connected) gatt.discoverServices()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // status isn't checked, so the service list is forwarded even when discovery failed.
            bleCallback?.onServicesDiscovered(gatt.services)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            bleCallback?.deviceInfo("MTU $mtu")
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Reported for every descriptor write, whatever its status or UUID.
            bleCallback?.deviceInfo("${BleConstant.NOTIFY} enabled")
        }

        // Android 13 and later call this form.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            bleCallback?.deviceData(value)
        }

        // Earlier versions call this one.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            bleCallback?.deviceData(characteristic.value)
        }
    }
}
