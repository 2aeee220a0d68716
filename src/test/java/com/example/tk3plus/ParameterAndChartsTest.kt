package com.example.tk3plus

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.tk3plus.TestRig.controllerInRange
import com.example.tk3plus.TestRig.runFor
import com.example.tk3plus.stubs.ControllerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** Live parameters, charts and the CSV record, against the controller stand-in. */
@RunWith(RobolectricTestRunner::class)
class ParameterAndChartsTest {
    /**
     * A fresh folder per test, removed afterwards, so log.csv never carries rows over from another
     * run.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun theParameterRowsShowTheControllersValues() {
        val controller = controllerInRange()
        controller.status1 = 0x12
        val screen = Robolectric.buildActivity(ParameterActivity::class.java).setup().get()
        runFor(3000)
        val rows = screen.findViewById<RecyclerView>(R.id.rv_parameters)
        // Only bound rows have a view holder, so the row is scrolled into view and laid out before
        // it is read; otherwise findViewHolderForAdapterPosition returns null and the !! throws.
        fun row(i: Int): String {
            rows.scrollToPosition(i)
            runFor(10)
            val item = rows.findViewHolderForAdapterPosition(i)!!.itemView
            return item.findViewById<TextView>(R.id.textView3).text.toString() + " " +
                item.findViewById<TextView>(R.id.textView4).text
        }
        assertEquals(22, rows.adapter!!.itemCount)
        assertEquals("Voltage (V): 48.5", row(0))
        assertEquals("Current (A): 3.2", row(1))
        assertEquals("Trip (Km): 12.3", row(6))
        assertEquals("ODO (Km): 12345.6", row(9))
        // status1 was set to 0x12 above and is shown in hex without a prefix, as status 5 below is
        // 0x5A shown as 5a.
        assertEquals("Vehicle Status 1 : 12", row(10))
        // axisY is -5 in tenths, so the sign survives the split into two bytes.
        assertEquals("Axis Y: -0.5", row(14))
        assertEquals("SoftWareVersion: 2.3", row(16))
        assertEquals("HardWareVersion: 1.1", row(17))
        assertEquals("Vehicle Status 5 : 5a", row(19))
        assertEquals("Vehicle Status 6 : 1", row(21))

        // Data bytes 0x27 0x10 are a voltage of 10000, that is 100.00 V, so a row still at 48.5
        // shows this frame was not taken.
        val frame = ControllerStandIn.frame(0, 0x0B, 0x27, 0x10)
        frame[18] = (frame[18] + 1).toByte()                             // a frame whose XOR is off
        screen.deviceData(frame)
        runFor(10)
        assertEquals("Voltage (V): 48.5", row(0))
    }

    @Test
    fun theChartsTakeTheChosenValuesAndTheRecordWritesRowsUntilStop() {
        controllerInRange()
        DocumentProvider.folder = folder.root
        Robolectric.buildContentProvider(DocumentProvider::class.java).create("documents")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val screen = Robolectric.buildActivity(ChartsActivity::class.java).setup().get()
        screen.findViewById<Spinner>(R.id.spinner2).setSelection(3)      // Soc
        screen.findViewById<Spinner>(R.id.spinner5).setSelection(1)      // every 5 frames
        runFor(10)
        screen.window.decorView.viewTreeObserver.dispatchOnDraw()       // a frame drawn, as a device does
        runFor(2000)
        assertEquals("Soc :", screen.findViewById<TextView>(R.id.textView67).text.toString())
        assertEquals("76.0", screen.findViewById<TextView>(R.id.xline_value).text.toString())
        assertEquals("3.2", screen.findViewById<TextView>(R.id.yline_value).text.toString())
        assertEquals("18.0", screen.findViewById<TextView>(R.id.zline_value).text.toString())
        assertTrue(screen.zoom_ride > 0)
        // The newest sample sits at array_sp_1 - 1 and is the chosen value scaled by zoom_ride.
        assertEquals(76 * screen.zoom_ride, screen.x_array[screen.array_sp_1 - 1], 0.001f)
        assertEquals(76 * screen.zoom_ride, screen.x_array_2[0], 0.001f)
        // zoom_ride starts at three steps of scale, so one step is a third of it.
        val scale = screen.zoom_ride / 3
        screen.findViewById<TextView>(R.id.button3).performClick()      // zoom in: 4
        assertEquals(4 * scale, screen.zoom_ride, 0.001f)
        repeat(5) { screen.findViewById<TextView>(R.id.button4).performClick() }  // zoom out stops at 1
        assertEquals(scale, screen.zoom_ride, 0.001f)
        runFor(200)
        assertEquals(76 * scale, screen.x_array[screen.array_sp_1 - 1], 0.001f)

        screen.findViewById<Spinner>(R.id.spinner5).setSelection(4)      // every 50 frames
        screen.findViewById<TextView>(R.id.button5).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(DocumentProvider.uri("log.csv")))
        assertEquals("Stop", screen.findViewById<TextView>(R.id.button5).text.toString())
        runFor(3000)
        // At every 50 frames, three seconds give no row yet, only the header.
        assertEquals(1, folder.root.resolve("log.csv").readLines().size)
        screen.findViewById<Spinner>(R.id.spinner5).setSelection(1)      // lowered to every 5 frames
        runFor(2000)
        screen.findViewById<TextView>(R.id.button5).performClick()
        val lines = folder.root.resolve("log.csv").readLines()
        assertTrue(lines[0].startsWith("Runtime,Voltage,Current,"))
        assertTrue(lines.size > 2)
        assertTrue(lines[1], lines[1].substringAfter(',').startsWith("48.5,3.2,25.0,31.0,18.0,12.3,76,12345.6,0,0,"))
        runFor(2000)
        assertEquals(lines.size, folder.root.resolve("log.csv").readLines().size)
    }
}
