/*
 * Checks the QR scan up to where it can run without a camera or ML Kit's native decoder: the start
 * screen's button opens the scan screen, which shows its permission panel and requests only the
 * camera; the result screen shows the text it was given and finishes on return; and the analyser,
 * fed a frame with no image, closes it without reporting a code. Each test builds its activities
 * with Robolectric and reads what they started or requested through their shadows.
 */
package com.example.tk3plus

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.camera.core.ImageProxy
import com.example.tk3plus.listener.QRCodeAnalyser
import com.example.tk3plus.scan.QRCodeActivity
import com.example.tk3plus.scan.QRCodeResultActivity
import com.google.mlkit.common.internal.CommonComponentRegistrar
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.internal.BarcodeRegistrar
import com.google.mlkit.vision.common.internal.VisionCommonRegistrar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The QR scan as far as it runs here: no camera delivers frames and ML Kit's decoder is native
 * Android code, so the tests stop at the screens, the permission and the analyser's frame handling.
 */
@RunWith(RobolectricTestRunner::class)
class QrCodeTest {

    @Test
    fun theScanButtonOpensTheScanScreenWhichAsksForTheCamera() {
        // The camera permission is never granted in this test, so the scan screen is expected to
        // show its request panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        val start = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.findViewById<View>(R.id.bt_scan_rq).performClick()
        val opened = shadowOf(start).nextStartedActivity
        assertEquals(QRCodeActivity::class.java.name, opened.component!!.className)

        // The scan screen is built from the very intent the start screen sent.
        val scan = Robolectric.buildActivity(QRCodeActivity::class.java, opened).setup().get()
        val panel = scan.findViewById<View>(R.id.request_camera_lay)
        assertEquals(View.VISIBLE, panel.visibility)
        panel.findViewById<View>(R.id.btn_request_camera_permission).performClick()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(scan).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun theResultScreenShowsItsTextAndClosesOnReturn() {
        val intent = Intent(RuntimeEnvironment.getApplication(), QRCodeResultActivity::class.java)
            .putExtra(QRCodeResultActivity.RESULT_KEY, "TK3-0042")
        val result = Robolectric.buildActivity(QRCodeResultActivity::class.java, intent).setup().get()
        assertEquals("TK3-0042", result.findViewById<TextView>(R.id.text).text.toString())
        result.findViewById<View>(R.id.bt_return_rq).performClick()
        // Clicking return must have called finish.
        assertTrue(result.isFinishing)
    }

    @Test
    fun theAnalyserClosesAFrameThatHasNoImage() {
        // on a device ML Kit's start-up provider does this, with the registrars of the merged manifest
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication(),
            listOf(CommonComponentRegistrar(), VisionCommonRegistrar(), BarcodeRegistrar()))
        var closed = false
        var found = false
        // Every call on this proxy returns null, so the frame has no image, and the handler
        // records only whether close was called.
        val frame = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, method, _ ->
            if (method.name == "close") closed = true
            null
        } as ImageProxy
        // The callback sets found if the analyser ever reports a code; it must stay false.
        QRCodeAnalyser { _, _, _ -> found = true }.analyze(frame)
        assertTrue(closed)
        assertTrue(!found)
    }
}
