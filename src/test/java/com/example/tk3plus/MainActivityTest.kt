/*
 * Robolectric tests of MainActivity. Permissions are granted and Bluetooth and location switched
 * through shadows, then the tests check which panel or the device list is visible. A scan is also
 * driven against the controller from controllerInRange. After each change the activity is paused
 * and resumed, so onResume checks its needs again.
 */
package com.example.tk3plus

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.tk3plus.TestRig.controllerInRange
import com.example.tk3plus.TestRig.runFor
import com.example.tk3plus.base.myvary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The start screen, its needs, the scan and the pick. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun grant(vararg permissions: String) =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /**
     * These helpers take the ActivityController rather than the activity, so tests can pause and
     * resume between checks.
     */
    private fun ActivityController<MainActivity>.visible(id: Int) = get().findViewById<View>(id).visibility == View.VISIBLE

    private fun ActivityController<MainActivity>.press(panel: Int, button: Int) {
        // Asserting visibility first makes a click on a hidden panel's button fail the test
        // instead of passing unnoticed.
        assertTrue(visible(panel))
        get().findViewById<View>(panel).findViewById<View>(button).performClick()
    }

    @Test
    fun eachUnmetNeedShowsItsPanelInPlaceOfTheListAndItsButtonActs() {
        val start = Robolectric.buildActivity(MainActivity::class.java).setup()
        val shadow = shadowOf(start.get())
        // With nothing granted the list is hidden, and the scan permission panel must be the one
        // showing.
        assertTrue(!start.visible(R.id.rv_device))

        start.press(R.id.request_bluetooth_scan_lay, R.id.btn_request_scan_permission)
        // lastRequestedPermission only records the request. The grant below is what the resumed
        // activity sees.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN), shadow.lastRequestedPermission.requestedPermissions.toList())
        grant(Manifest.permission.BLUETOOTH_SCAN)
        start.pause().resume()

        start.press(R.id.request_bluetooth_connect_lay, R.id.btn_request_connect_permission)
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT), shadow.lastRequestedPermission.requestedPermissions.toList())
        grant(Manifest.permission.BLUETOOTH_CONNECT)
        start.pause().resume()

        start.press(R.id.enable_bluetooth_lay, R.id.btn_enable_bluetooth)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadow.nextStartedActivity.action)
        // Bluetooth is turned on and location off in the same step, so the next resume must lead
        // to the location panel.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val location = shadowOf(start.get().getSystemService(android.location.LocationManager::class.java))
        location.setLocationEnabled(false)
        start.pause().resume()

        start.press(R.id.enable_location_lay, R.id.btn_enable_location)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow.nextStartedActivity.action)
        location.setLocationEnabled(true)
        start.pause().resume()

        assertTrue(start.visible(R.id.rv_device))
        // request_location_lay was never pressed, yet once every need is met it must be hidden
        // along with the others.
        for (panel in listOf(R.id.request_bluetooth_scan_lay, R.id.request_bluetooth_connect_lay,
                R.id.request_location_lay, R.id.enable_bluetooth_lay, R.id.enable_location_lay)) {
            assertTrue(!start.visible(panel))
        }
    }

    private fun readyToScan(): ActivityController<MainActivity> {
        grant(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @Test
    fun aScanListsTheScooterAndATapOpensTheDashboardForIt() {
        val controller = controllerInRange()
        // An advertisement at -60 is expected on the row as the text -60 dBm.
        controller.advertise(-60)
        val start = readyToScan()
        start.get().findViewById<View>(R.id.bt_search_device).performClick()
        // A short runFor lets the scan result reach the adapter before the row is read.
        runFor(100)
        val list = start.get().findViewById<RecyclerView>(R.id.rv_device)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals("TK3 scooter", text(R.id.tv_device_name))
        assertEquals(TestRig.ADDRESS, text(R.id.tv_mac_address))
        assertEquals("-60 dBm", text(R.id.tv_rssi))

        row.performClick()
        // Tapping the row must store the controller's device in myvary.mble_device and start
        // VehicleRun.
        assertEquals(controller.device, myvary.mble_device)
        assertEquals(VehicleRun::class.java.name, shadowOf(start.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun aScanThatFindsNothingShowsTheEmptyPanel() {
        controllerInRange()
        val start = readyToScan()
        start.get().findViewById<View>(R.id.bt_search_device).performClick()
        assertTrue(start.visible(R.id.pb_scan_loading))
        // This long run must outlast the scan. With nothing found, the loading bar is gone and
        // empty_lay is shown.
        runFor(10000)
        assertTrue(start.visible(R.id.empty_lay))
        assertTrue(!start.visible(R.id.pb_scan_loading))
    }
}
