/*
 * Shows the text sent in the launching Intent under RESULT_KEY, and closes the screen when the
 * return button is tapped.
 */
package com.example.tk3plus.scan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.tk3plus.databinding.ActivityResultBinding

class QRCodeResultActivity : AppCompatActivity() {

    private lateinit var binding: ActivityResultBinding

    companion object {
        /**
         * Callers must put the text as a String extra under this key; if the extra is missing,
         * getStringExtra returns null.
         */
        const val RESULT_KEY = "result_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Nhận nội dung từ Intent
        val content = intent.getStringExtra(RESULT_KEY)

        // Hiển thị nội dung lên TextView
        binding.text.setText(content)

        binding.btReturnRq.setOnClickListener {
            finish()
        }
    }
}
