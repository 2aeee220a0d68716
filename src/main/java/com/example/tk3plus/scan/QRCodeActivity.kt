/*
 * Shows the back camera's preview and feeds its frames to QRCodeAnalyser. The first value reported
 * is passed to QRCodeResultActivity and this screen closes. onResume gates everything on the
 * camera permission: without it a request panel is shown, and with it the camera is bound again.
 * Frames are analysed on one background thread, which is shut down with the activity.
 */
package com.example.tk3plus.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.databinding.ActivityQrCodeBinding
import com.example.tk3plus.listener.QRCodeAnalyser
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Camera preview with QR / Aztec decoding; the first code read opens QRCodeResultActivity.
 */
class QRCodeActivity : BaseActivity() {
    private val binding by viewBinding(ActivityQrCodeBinding::inflate)
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.requestCameraLay.btnRequestCameraPermission.setOnClickListener {
            // No result callback is needed, because closing the permission dialog resumes the
            // activity and onResume checks the grant again.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    override fun onResume() {
        super.onResume()
        val granted = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        binding.requestCameraLay.root.visibility = if (granted) View.GONE else View.VISIBLE
        if (granted) startCamera()
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener({
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.setAnalyzer(cameraExecutor, QRCodeAnalyser { barcodes, _, _ ->
                showResult(barcodes[0].rawValue)
            })
            val provider = providerFuture.get()
            // Removes the use cases bound on an earlier resume, so each resume leaves one preview
            // and one analysis bound.
            provider.unbindAll()
            provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun showResult(text: String?) {
        // Detections that arrive once the activity is already finishing are ignored, so only one
        // result screen opens.
        if (isFinishing) return
        startActivity(Intent(this, QRCodeResultActivity::class.java).putExtra(QRCodeResultActivity.RESULT_KEY, text))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }
}
