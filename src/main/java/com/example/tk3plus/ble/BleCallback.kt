/*
 * Declares the BLE events an implementer receives: raw device bytes, info text, connection state
 * changes and discovered GATT services.
 */
package com.example.tk3plus.ble

import android.bluetooth.BluetoothGattService

interface BleCallback {
    fun deviceData(value: ByteArray)
    fun deviceInfo(info: String)
    fun onConnectionStateChange(state: Boolean)
    fun onServicesDiscovered(services: List<BluetoothGattService>)
}
