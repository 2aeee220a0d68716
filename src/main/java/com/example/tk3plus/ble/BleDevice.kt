package com.example.tk3plus.ble

import android.bluetooth.BluetoothDevice

/**
 * One scanned device as the device list shows it.
 */
data class BleDevice(
    val device: BluetoothDevice,
    var rssi: Int,
    val realName: String,
    val macAddress: String
)
