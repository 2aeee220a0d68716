/*
 * Callback reporting a named operation on a GATT characteristic.
 */
package com.example.tk3plus.adapter

import android.bluetooth.BluetoothGattCharacteristic

interface OperateCallback {
    fun onPropertyOperate(characteristic: BluetoothGattCharacteristic, operateName: String)

}
