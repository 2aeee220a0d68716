package com.example.tk3plus

import android.app.Application
import com.example.tk3plus.ble.BleCore

/**
 * Owns the one BleCore of the process; screens read it as (application as BleApp).bleCore.
 */
class BleApp : Application() {
    val bleCore: BleCore by lazy { BleCore(this) }
}
