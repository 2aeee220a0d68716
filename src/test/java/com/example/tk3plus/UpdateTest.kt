package com.example.tk3plus

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.example.tk3plus.TestRig.controllerInRange
import com.example.tk3plus.TestRig.runFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.random.Random

/** The firmware update, against the controller stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The provider serves files from the rule's folder, so the file must be written before it is
     * picked.
     */
    private fun readyToUpdate(firmware: ByteArray, file: String = "fw.bin"): UpdateActivity {
        folder.root.resolve(file).writeBytes(firmware)
        DocumentProvider.folder = folder.root
        Robolectric.buildContentProvider(DocumentProvider::class.java).create("documents")
        return Robolectric.buildActivity(UpdateActivity::class.java).setup().get()
    }

    private fun UpdateActivity.pick(file: String) {
        findViewById<View>(R.id.button11).performClick()
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(DocumentProvider.uri(file)))
    }

    /** The key code entered, the DCU chosen, then [file] picked. */
    private fun UpdateActivity.unlockAndPick(file: String) {
        // Three seconds let the screen read the part versions before the code is typed.
        runFor(3000)
        findViewById<EditText>(R.id.editTextNumberPassword).setText("123456")
        findViewById<View>(R.id.button6).performClick()
        findViewById<RadioGroup>(R.id.r_group).check(R.id.r_dcu)
        pick(file)
    }

    @Test
    fun aFileThatChangesAfterItsCrcWasTakenEndsInError() {
        controllerInRange()
        val screen = readyToUpdate(ByteArray(300) { it.toByte() })
        screen.unlockAndPick("fw.bin")
        folder.root.resolve("fw.bin").writeBytes(ByteArray(300))
        screen.findViewById<View>(R.id.button7).performClick()
        runFor(3000)
        assertEquals("Progress: Update Error!!", screen.findViewById<TextView>(R.id.textView29).text.toString())
    }

    @Test
    fun aFileWhoseSizeIsNotReportedIsSentWhole() {
        val controller = controllerInRange()
        val firmware = Random(3).nextBytes(300)
        val screen = readyToUpdate(firmware, "unsized.bin")
        screen.unlockAndPick("unsized.bin")
        screen.findViewById<View>(R.id.button7).performClick()
        runFor(4000)
        assertEquals("Progress: Update Finish!!", screen.findViewById<TextView>(R.id.textView29).text.toString())
        assertArrayEquals(firmware, controller.firmware.toByteArray())
    }

    @Test
    fun theKeyCodeUnlocksThePartsAndTheFileReachesThePartBlockByBlock() {
        val controller = controllerInRange()
        val firmware = Random(7).nextBytes(1000)
        val screen = readyToUpdate(firmware)
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        fun shown(id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE
        runFor(3000)
        assertEquals("Software: 3.1", text(R.id.textView30))
        val code = screen.findViewById<EditText>(R.id.editTextNumberPassword)

        code.setText("111111")
        screen.findViewById<View>(R.id.button6).performClick()
        assertEquals("Password Failed!", text(R.id.textView21))
        assertTrue(!shown(R.id.l_update))

        code.setText("123456")
        screen.findViewById<View>(R.id.button6).performClick()
        assertEquals(listOf(true, true, false, true), listOf(R.id.r_dcu, R.id.r_bms, R.id.r_vcu, R.id.r_mdu).map(::shown))
        assertTrue(shown(R.id.l_update_1))
        screen.findViewById<RadioGroup>(R.id.r_group).check(R.id.r_bms)
        screen.pick("fw.bin")
        assertEquals("File Name: fw.bin", text(R.id.textView28))
        assertEquals("Progress: 0 Bytes / 1000 Bytes", text(R.id.textView29))

        screen.findViewById<View>(R.id.button7).performClick()
        val progress = mutableListOf<String>()
        // Progress is sampled every 100 ms for six seconds, so intermediate texts such as 128
        // bytes are caught.
        repeat(60) { runFor(100); progress += text(R.id.textView29) }
        assertTrue(progress.toString(), "Progress: 128 Bytes / 1000 Bytes" in progress)
        assertEquals("Progress: Update Finish!!", progress.last())
        assertEquals(0x1A, controller.updateCommand)
        assertEquals(0xA11A, controller.updatePart)
        assertArrayEquals(firmware, controller.firmware.toByteArray())
    }
}
