/*
 * Robolectric tests that drive ConfigurationActivity and VehiclePasswordSetting against the
 * controller from TestRig.controllerInRange. They check what the screens show, and what the
 * controller and TestRig.passwordFile end up holding. Every action is followed by a runFor call
 * before the controller's fields are read.
 */
package com.example.tk3plus

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import com.example.tk3plus.TestRig.controllerInRange
import com.example.tk3plus.TestRig.runFor
import com.example.tk3plus.TestRig.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Configuration and the password, against the controller stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationAndPasswordTest {

    @Test
    fun theControlsShowTheControllersValuesAndEachSendsItsCommand() {
        val controller = controllerInRange()
        // Status values are seeded before the activity is built, so the screen's first read
        // already sees them. The later asserts read status6 as two four-bit halves: 0x12 shows as
        // sound position 1 and motordriver position 1.
        controller.status1 = 0x10
        controller.status4 = 0x02
        controller.status6 = 0x12
        val screen = Robolectric.buildActivity(ConfigurationActivity::class.java).setup().get()
        fun bar(id: Int) = screen.findViewById<SeekBar>(id)
        fun spinner(id: Int) = screen.findViewById<Spinner>(id)
        fun check(id: Int) = screen.findViewById<CompoundButton>(id)
        runFor(2000)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.v_config_0).visibility)
        // Expected progress of each seek bar, in the order of the ID list below it.
        assertEquals(listOf(40, 50, 40, 25, 25, 50, 10, 5, 60),
            listOf(R.id.ebs_1_bar, R.id.ebs_2_bar, R.id.ebs_3_bar, R.id.eco_bar, R.id.drive_bar, R.id.sport_bar,
                R.id.auto_sleep_bar, R.id.auto_parking_bar, R.id.ambient_light_bar).map { bar(it).progress })
        assertEquals(listOf(2, 4, 1, 2, 1),
            listOf(R.id.s_alight_color, R.id.s_pklight_color, R.id.s_sound, R.id.s_speedlimit, R.id.s_motordriver)
                .map { spinner(it).selectedItemPosition })
        assertTrue(check(R.id.switch1).isChecked)
        assertTrue(!check(R.id.switch2).isChecked)
        assertTrue(check(R.id.radioButton2).isChecked)

        fun act(change: () -> Unit) { change(); runFor(1500) }
        act { bar(R.id.eco_bar).progress = 30 }
        // The whole ten-entry gears array is compared, so moving eco_bar to 30 must leave exactly
        // these values.
        assertEquals(listOf(0, 40, 130, 200, 50, 105, 150, 225, 15, 10), controller.gears.toList())
        act { bar(R.id.ambient_light_bar).progress = 80 }
        assertEquals(80, controller.lightPower)
        act { spinner(R.id.s_alight_color).setSelection(6) }
        assertEquals(7, controller.ambientColor)
        act { spinner(R.id.s_sound).setSelection(2) }
        // Selecting sound position 2 changes only the upper half of status6, from 0x12 to 0x22.
        assertEquals(0x22, controller.status6)
        act { spinner(R.id.s_speedlimit).setSelection(3) }
        assertEquals(3, controller.status4 and 3)
        act { spinner(R.id.s_motordriver).setSelection(2) }
        // Motordriver position 2 then changes only the lower half, from 0x22 to 0x23, one above
        // the position.
        assertEquals(0x23, controller.status6)
        act { check(R.id.switch1).performClick() }
        // switch1 started checked, so one click clears bit 0x10 of status1. switch2 started
        // unchecked, and its click sets bit 0x80.
        assertEquals(0, controller.status1 and 0x10)
        act { check(R.id.switch2).performClick() }
        assertEquals(0x80, controller.status1 and 0x80)
        act { check(R.id.radioButton4).performClick() }
        assertEquals(0x10, controller.status3)
        // Selecting radioButton4 must also uncheck radioButton2, which the seeded values had
        // checked.
        assertTrue(!check(R.id.radioButton2).isChecked)
        act { screen.findViewById<View>(R.id.b_trip_clear).performClick() }
        assertEquals(0, controller.trip)
        act { screen.findViewById<View>(R.id.b_save).performClick() }
        assertEquals(1, controller.saves)
    }

    /**
     * Fills both fields, clicking each after setText, then presses password_set. The returned
     * screen's textView50 carries the outcome message.
     */
    private fun passwordScreen(first: String, second: String): VehiclePasswordSetting {
        val screen = Robolectric.buildActivity(VehiclePasswordSetting::class.java).setup().get()
        screen.findViewById<EditText>(R.id.editTextNumberPassword2).apply { setText(first); performClick() }
        screen.findViewById<EditText>(R.id.editTextNumberPassword3).apply { setText(second); performClick() }
        screen.findViewById<View>(R.id.password_set).performClick()
        return screen
    }

    private fun VehiclePasswordSetting.message() = findViewById<TextView>(R.id.textView50).text.toString()

    @Test
    fun aNewPasswordReachesTheControllerAndTheFileAndThenUnlocksTheDashboard() {
        val controller = controllerInRange()
        val screen = passwordScreen("246810", "246810")
        runFor(1000)
        assertEquals("246810", controller.password)
        // The same six digits must reach both the controller and the password file.
        assertEquals("246810", TestRig.passwordFile.readText())
        assertEquals("Password set successfully!!", screen.message())

        val run = Robolectric.buildActivity(VehicleRun::class.java).setup()
        // A VehicleRun started afterwards must reach v_main_run. pause().stop() then takes it out
        // of the resumed state.
        waitUntil { run.get().findViewById<View>(R.id.v_main_run).visibility == View.VISIBLE }
        run.pause().stop()
    }

    @Test
    fun thePasswordTypedAfterTheFieldsWereTappedIsTheOneSet() {
        val controller = controllerInRange()
        val screen = Robolectric.buildActivity(VehiclePasswordSetting::class.java).setup().get()
        val fields = listOf(R.id.editTextNumberPassword2, R.id.editTextNumberPassword3).map { screen.findViewById<EditText>(it) }
        // Unlike passwordScreen, each field is tapped before its text is set. The text entered
        // after the tap must be what password_set sends.
        fields.forEach { it.performClick(); it.setText("135790") }
        screen.findViewById<View>(R.id.password_set).performClick()
        runFor(1000)
        assertEquals("135790", controller.password)
        assertEquals("135790", TestRig.passwordFile.readText())
    }

    @Test
    fun unequalOrShortEntriesAreRefused() {
        val controller = controllerInRange()
        assertEquals("The two inputs are different!", passwordScreen("246810", "246811").message())
        assertEquals("The password length is less than six characters!", passwordScreen("2468", "2468").message())
        runFor(1000)
        // Neither refused attempt may change anything: the controller and the file both still hold
        // 123456.
        assertEquals("123456", controller.password)
        assertEquals("123456", TestRig.passwordFile.readText())
    }
}
