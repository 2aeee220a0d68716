package com.example.tk3plus

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.example.tk3plus.TestRig.controllerInRange
import com.example.tk3plus.TestRig.waitUntil
import com.example.tk3plus.base.myvary
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The dashboard, through VehicleRun, BleCore and the controller stand-in. */
@RunWith(RobolectricTestRunner::class)
class VehicleRunTest {
    private lateinit var screen: ActivityController<VehicleRun>

    // onDestroy ends the process by design: the screen is only stopped.
    @After
    fun stop() = screen.pause().stop().let { }

    private fun start(): VehicleRun = Robolectric.buildActivity(VehicleRun::class.java).setup().also { screen = it }.get()

    private fun VehicleRun.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theStoredPasswordUnlocksTheDashboardWhichShowsAndDrivesTheController() {
        val controller = controllerInRange()
        val run = start()
        waitUntil { run.text(R.id.battery_soc_text) == "76%" }
        assertEquals(View.VISIBLE, run.findViewById<View>(R.id.v_main_run).visibility)
        assertEquals(View.VISIBLE, run.findViewById<View>(R.id.cardView20).visibility)
        assertEquals("TRIP: 12.3Km", run.text(R.id.vehicle_trip))
        assertEquals("Park", run.text(R.id.b_parking))
        assertEquals("P", run.text(R.id.run_speed))
        assertTrue(controller.framesWithCommand(0x01).isNotEmpty())

        run.findViewById<Button>(R.id.b_parking).performClick()
        waitUntil { run.text(R.id.b_parking) == "Ready" }
        assertTrue(controller.ready)
        assertEquals(1, controller.framesWithCommand(0x02).last()[5].toInt())
        waitUntil { run.text(R.id.run_speed) == "18" }

        run.findViewById<Button>(R.id.vehicle_light).performClick()
        waitUntil { run.findViewById<View>(R.id.DayLight).visibility == View.VISIBLE }

        // The last 0x0B byte becomes 0xF2: error 0x0F shifted into the high nibble, plus 2 for
        // Ready.
        controller.error = 0x0F                             // error nibble F over the Ready state
        val status = run.findViewById<ImageView>(R.id.VehicleStatus)
        waitUntil { shadowOf(status.drawable).createdFromResId == R.drawable.waring_icon_60_60_01 }
    }

    @Test
    fun theGearLightAndPowerButtonsSendTheirCommands() {
        val controller = controllerInRange()
        val run = start()
        waitUntil { run.text(R.id.battery_soc_text) == "76%" }
        for ((button, command) in listOf(R.id.vehicle_power to 0x01, R.id.SingleLightL to 0x05,
                R.id.SingleLightR to 0x06, R.id.bup to 0x09, R.id.b_down to 0x09)) {
            val before = controller.framesWithCommand(command).size
            run.findViewById<View>(button).performClick()
            waitUntil { controller.framesWithCommand(command).size > before }
        }
        assertEquals(0x01, controller.status1 and 0x01)
        assertEquals(0x01, controller.status2 and 0x01)
        // Command 0x09 maps its data 0..3 to 0x08, 0x10, 0x20, 0x04 in bits 2..5, and status2
        // starts at 0x08.
        assertEquals(0x08, controller.status2 and 0x3C)     // up then down: back to E
        controller.ready = true
        waitUntil { run.text(R.id.b_parking) == "Ready" }
        run.findViewById<View>(R.id.bup).performClick()     // in Ready the buttons step the EBS gear
        // A status4 of 0x10 means command 0x0A with data 1, shifted into the EBS bits 4..5.
        waitUntil { controller.status4 == 0x10 }
    }

    @Test
    fun aWrongPasswordAsksForThePasswordThenSaysItIsWrong() {
        controllerInRange(password = "654321")
        val run = start()
        waitUntil { run.text(R.id.tw_password) == "Please input a password !!" }
        assertEquals(View.VISIBLE, run.findViewById<View>(R.id.mETPassword).visibility)
        waitUntil { run.text(R.id.tw_password) == "Password error !!" }
        assertEquals(View.GONE, run.findViewById<View>(R.id.v_main_run).visibility)
    }

    @Test
    fun aDroppedLinkIsRetried() {
        val controller = controllerInRange()
        start()
        waitUntil { myvary.ble_state }
        controller.dropLink()
        waitUntil { !myvary.ble_state }
        waitUntil(15) { controller.connections == 2 && myvary.ble_state }
    }
}
