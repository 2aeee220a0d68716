package com.example.tk3plus

import android.bluetooth.BluetoothAdapter
import android.os.Looper
import com.example.tk3plus.base.myvary
import com.example.tk3plus.stubs.ControllerStandIn
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** What the tests share: a clean process state, the controller in range, waiting for the screen. */
object TestRig {
    const val ADDRESS = "00:11:22:33:44:55"
    val passwordFile = File("/data/data/com.example.tk3plus/files/psd.bin")

    /** myvary outlives a test (one process); a new start of the app begins with it clean. */
    fun controllerInRange(password: String? = "123456"): ControllerStandIn {
        myvary.ble_state = false
        myvary.task_run_status = false
        myvary.reconnect = false
        myvary.frame_number = 0
        myvary.my_data = 0
        myvary.my_command = 0
        myvary.main_run_status = 0
        myvary.my_password = ""
        myvary.mycharacteristics_0 = null
        myvary.mycharacteristics_1 = null
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val controller = ControllerStandIn(ADDRESS, "TK3 scooter")
        myvary.mble_device = controller.device
        passwordFile.parentFile!!.mkdirs()
        if (password == null) passwordFile.delete() else passwordFile.writeText(password)
        return controller
    }

    /** For screens on real timers: lets real time pass and runs what they posted, until [done]. */
    fun waitUntil(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** For screens on coroutine delays: moves the main looper's clock on. */
    fun runFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
