/*
 * Runs each camera frame through an ML Kit barcode scanner limited to QR and Aztec codes, and
 * passes any codes found, with the frame size, to the callback given to the constructor. The frame
 * stays open while the asynchronous scan runs and is released when it finishes, whether it
 * succeeded or failed.
 */
package com.example.tk3plus.listener

import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.Barcode.FORMAT_AZTEC
import com.google.mlkit.vision.barcode.common.Barcode.FORMAT_QR_CODE
import com.google.mlkit.vision.common.InputImage

class QRCodeAnalyser(
    private val listener: (
        results: List<Barcode>, // Danh sách các mã QR được phát hiện
        imageWidth: Int,
        imageHeight: Int
    ) -> Unit
) : ImageAnalysis.Analyzer {
    private val options = BarcodeScannerOptions.Builder().apply {
        setBarcodeFormats(
            FORMAT_QR_CODE, FORMAT_AZTEC
        )
    }.build()
    private val detector: BarcodeScanner = BarcodeScanning.getClient(options)

    override fun analyze(imageProxy: ImageProxy) {
        // Lấy hình ảnh từ ImageProxy
        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        // Tạo InputImage từ hình ảnh
        val image = InputImage.fromMediaImage(
            mediaImage, imageProxy.imageInfo.rotationDegrees
        )

        // Xử lý hình ảnh để nhận dạng mã QR
        detector.process(image)
            .addOnSuccessListener { barcodes ->
                Log.e("ztzt","barCodes: ${barcodes.size}")
                if (barcodes.isNotEmpty()) {
                    listener(barcodes, imageProxy.width, imageProxy.height)
                    detector.close()
                }
            }
            .addOnFailureListener { e ->
                Log.e("ztzt","Error: ${e.message}")
            }
            .addOnCompleteListener {
                // Closing here rather than right after process() keeps the image buffer alive
                // while the scanner reads it asynchronously.
                imageProxy.close()
            }
    }
}
