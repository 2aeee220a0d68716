/*
 * Singleton holding shared mutable Bluetooth state: flags, frame bytes, the current device and
 * characteristics, and the service and characteristic UUID strings.
 */
package com.example.tk3plus.base

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import com.example.tk3plus.ble.BleCore

object myvary{
    var ble_state = false
    var task_run_status = false
    var reconnect = false
    var frame_number: Byte = 0
    var my_data : Byte = 0
    var my_command : Byte = 0
    var main_run_status = 0
    var my_password = ""


    /**
     * Must be assigned before it is first read, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bleCore : BleCore
    var mble_device: BluetoothDevice? = null
    //服务 和 服务的特性
    var mycharacteristics_0: BluetoothGattCharacteristic? = null
    var mycharacteristics_1: BluetoothGattCharacteristic? = null

    val myBleService_1 = "0000ff00-0000-1000-8000-00805f9b34fb"
    val myBleCharacteristic_0 = "0000ff01-0000-1000-8000-00805f9b34fb"
    val myBleCharacteristic_1 = "0000ff02-0000-1000-8000-00805f9b34fb"

}
