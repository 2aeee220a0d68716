/*
 * Runs a firmware update for one of four controller parts over BLE. The flow goes from a
 * password-gated choice of part, through the picked file's CRC32 and size, to streaming the file
 * in 128-byte chunks. A coroutine calls my_tx_task every data_cycle milliseconds and sends the
 * frame that update_status selects, while deviceData parses notifications and moves update_status
 * on, so the device's replies pace each step. Both run on the main thread and share the status,
 * live flags, key code, file stream and timeout counter without locks. The buttons are meant to be
 * used in order: password (button6), part radio, file pick (button11), then UPDATE/STOP (button7).
 */
package com.example.tk3plus

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.myvary
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.ble.BleCallback
import com.example.tk3plus.ble.BleCore
import com.example.tk3plus.databinding.ActivityUpdateBinding
import androidx.lifecycle.lifecycleScope
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.CRC32
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself as the callback of the shared BLE core, so link changes, service discovery and
 * notifications arrive here while this screen is open.
 */
class UpdateActivity : BaseActivity(), BleCallback {
    /**
     * Selects whether the next press of button7 starts an update or stops it.
     */
    private var updating: Boolean = false
    private var my_task: Job? = null
    /**
     * Tick period of the send loop in milliseconds: 250 once linked, 100 while chunks stream after
     * the 0x26 reply, 1000 after the last chunk, and 2000 while unlinked.
     */
    private var data_cycle:Int = 250
    private var uri: Uri? = null
    private var hex : ParcelFileDescriptor? = null
    private var fis: FileInputStream? = null

    /**
     * States: 0 and 1 alternate, polling versions and the key. 2 sends the part's start command,
     * and 3 sends the CRC and size. 5 waits for that to be acknowledged, 4 sends one chunk, 6
     * waits for the chunk's reply, and 7 waits for the final report after the last chunk.
     */
    private var update_status: Int = 0
    /**
     * Set from the radio group: 0 DCU, 1 BMS, 2 VCU, 3 MDU, 4 for any other id. button7 turns it
     * into myvary.my_command.
     */
    private var update_part_id: Int = 0

    private var file_size : Int = 0
    private var file_crc : UInt = 0u
    /**
     * Running count of file bytes read for sending, used for the progress text and to decide when
     * the last chunk has gone.
     */
    private var tx_data_long : Int = 0

    /**
     * Filled from the six payload bytes of a 0x18 reply and compared with the typed password.
     */
    private var key_code : String = ""
    private var err_state : Int = 0
    /**
     * The four live flags are only ever set to true, when a 0x0D reply carries a non-zero software
     * version for that part; they decide which radio buttons the password unlocks.
     */
    private var BMS_live : Boolean = false
    private var DCU_live : Boolean = false
    private var VCU_live : Boolean = false
    private var MCU_live : Boolean = false

    /**
     * Counts send-loop ticks since the last notification; deviceData resets it and my_tx_task
     * times out above 20.
     */
    private var unlink_time : Int = 0
    /**
     * True once MTU 131 has been requested for the current link; cleared on disconnect so the next
     * link asks again.
     */
    private var my_mtu:Boolean = false
    /**
     * These two bytes are copied into bytes 5 and 6 of the start-command frame for the chosen
     * part.
     */
    private var update_com_0 : Byte = 0
    private var update_com_1 : Byte = 0

    private val binding by viewBinding(ActivityUpdateBinding::inflate)

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this activity is shown, so the screen does not sleep
        // during a long transfer.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_update)
        // When a link is already up, the existing core in myvary is kept; otherwise the
        // application's core is taken.
        if(!myvary.ble_state){
            myvary.bleCore = (application as BleApp).bleCore
        }
        // From here on, notifications are delivered to this activity's deviceData.
        myvary.bleCore.setBleCallback(this)

        binding.button6.setOnClickListener {
            val input_code = binding.editTextNumberPassword.text
            // The typed digits must equal key_code exactly; on a match the password panel hides
            // and the update panels appear.
            if (input_code.toString() == key_code) {
                binding.lPassword.visibility = View.GONE

                // Only parts that reported a non-zero software version get a visible, enabled
                // radio button.
                if(DCU_live) {
                    binding.rDcu.visibility = View.VISIBLE
                    binding.rDcu.isEnabled = true
                    binding.tDcu.visibility = View.VISIBLE
                }
                if(BMS_live) {
                    binding.rBms.visibility = View.VISIBLE
                    binding.rBms.isEnabled = true
                    binding.tBms.visibility = View.VISIBLE
                }
                if(VCU_live) {
                    binding.rVcu.visibility = View.VISIBLE
                    binding.rVcu.isEnabled = true
                    binding.tVcu.visibility = View.VISIBLE
                }
                if(MCU_live) {
                    binding.rMdu.visibility = View.VISIBLE
                    binding.rMdu.isEnabled = true
                    binding.tMdu.visibility = View.VISIBLE
                }


                binding.lUpdate.visibility = View.VISIBLE

                binding.lUpdate1.visibility = View.VISIBLE
            } else {
                binding.textView21.text = "Password Failed!"
            }
        }


        // Maps the checked part to its two command bytes and id. For example, BMS gives A1 1A with
        // id 1, which button7 later turns into command 0x1a.
        binding.rGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.r_bms) {
                update_com_0 = 0xa1.toByte()
                update_com_1 = 0x1a.toByte()
                update_part_id = 1
            } else if (checkedId == R.id.r_dcu) {
                update_com_0 = 0xa0.toByte()
                update_com_1 = 0x0a.toByte()
                update_part_id = 0
            } else if (checkedId == R.id.r_vcu) {
                update_com_0 = 0xa2.toByte()
                update_com_1 = 0x2a.toByte()
                update_part_id = 2
            } else if (checkedId == R.id.r_mdu) {
                update_com_0 = 0xa3.toByte()
                update_com_1 = 0x3a.toByte()
                update_part_id = 3
            }else {
                update_com_0 = 0xa0.toByte()
                update_com_1 = 0x0a.toByte()
                update_part_id = 4
            }
            // A file can be picked only after a part has been chosen.
            binding.button11.isEnabled  = true
        }



        binding.button11.setOnClickListener{
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val mineType = "application/octet-stream"
            intent.type = mineType
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // The request code 1240 is matched in onActivityResult to recognise the picked file.
            startActivityForResult(intent, 1240)
        }

        binding.button7.setOnClickListener{
            // A press while updating stops the transfer. The state returns to 0, so polling
            // resumes, and button7 stays disabled until another file is picked.
            if(updating){
                updating = false
                binding.button11.isEnabled  = true
                update_status = 0
                binding.button7.isEnabled = false
                binding.button7.text = "UPDATE"
            }else{
                updating = true
                binding.button11.isEnabled  = false

                // The command byte for the part; the device's reply carries the same byte at index
                // 4 and is handled by the 0x19..0x1c branches of deviceData.
                myvary.my_command = when(update_part_id){
                    0 -> 0x19.toByte()
                    1 -> 0x1a.toByte()
                    2 -> 0x1b.toByte()
                    3 -> 0x1c.toByte()
                    else -> 0x19.toByte()
                }




                // State 2 makes the next tick send the start frame.
                update_status = 2
                binding.button7.text = "STOP"
                // The file is reopened because the CRC pass in onActivityResult read it to the end
                // and closed it; chunks must be read again from byte 0.
                fis?.close()
                hex?.close()
                hex = this.contentResolver.openFileDescriptor(uri!!, "r")
                fis = FileInputStream(hex?.fileDescriptor)
            }
        }

        // Starts a link when none is up; service discovery later sets ble_state.
        if (myvary.ble_state == false) myvary.bleCore.connect(myvary.mble_device)

        // The loop starts last, after the callbacks and buttons are wired.
        start_my_tx_task()
    }


    /**
     * Handles the file picker result. It shows the name and size, computes the CRC32 of the whole
     * file, and on success enables UPDATE.
     */
    @Deprecated("Deprecated in Java")
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1240) {
            // The uri is kept so that button7 can reopen the same file when the update starts.
            uri = data?.data
            this.contentResolver.query(uri!!, null, null, null, null, null)
                .use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val displayName: String =
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        Log.i(BleCore.TAG, "Display Name: $displayName")
                        val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                        // The size may be unknown (stored as null), e.g. for remote files.
                        file_size = if (!cursor.isNull(sizeIndex)) {
                            cursor.getInt(sizeIndex)
                        } else {
                            0
                        }
                        Log.i(BleCore.TAG, "Size: $file_size")


                        // Progress restarts from zero for every newly picked file.
                        tx_data_long = 0

                        binding.textView28.text = "File Name: ${displayName}".trimIndent()
                        binding.textView29.text = "Progress: ${tx_data_long} Bytes / ${file_size} Bytes"
                    }
                }

            try {
                hex = this.contentResolver.openFileDescriptor(uri!!, "r")
                fis = FileInputStream(hex?.fileDescriptor)

                // Reads the whole file in 1 KiB blocks until read returns no more bytes, feeding
                // each block into the CRC and counting the total.
                val check_crc = CRC32()
                val buffer = ByteArray(1024)
                var bytesRead : Int = 1024
                var bytesTotal = 0
                while (bytesRead > 0) {
                    bytesRead = fis?.read(buffer)!!
                    if (bytesRead > 0) {
                        check_crc.update(buffer, 0, bytesRead)
                        bytesTotal += bytesRead
                    }
                }
                // CRC32.value is a Long holding a 32-bit result, so toUInt keeps all of it.
                file_crc = check_crc.value.toUInt()
                // A size that the provider did not report is taken from the bytes read.
                if (file_size == 0) file_size = bytesTotal

                fis?.close()
                hex?.close()


            } catch (e: IOException) {
                e.printStackTrace()
                // Without the file's CRC no update can start.
                binding.button7.isEnabled = false
                return
            }



            // UPDATE becomes available, and picking another file is blocked until this update ends
            // or fails.
            binding.button7.isEnabled = true
            binding.button11.isEnabled = false
        }
    }



    /**
     * Device information from the core is ignored on this screen.
     */
    override fun deviceInfo(info: String) {

    }

    /**
     * A lost link sends the send loop into its reconnect branch and forces a new MTU request after
     * reconnecting.
     */
    override fun onConnectionStateChange(state: Boolean) {
        runOnUiThread {
            if (!state) {
                myvary.ble_state = false
                my_mtu = false
            }
        }
    }


    /**
     * Scans services and characteristics from the last index down, so if a UUID appears twice, the
     * one at the lowest index is assigned last and wins.
     */
    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        var s = services.size
        while (s != 0) {
            s -= 1
            if (services[s].uuid.toString() == myvary.myBleService_1) {
                var c = services[s].characteristics.size
                while (c != 0) {
                    c -= 1
                    if(services[s].characteristics[c].uuid.toString() == myvary.myBleCharacteristic_0){
                        myvary.mycharacteristics_0 = services[s].characteristics[c]
                    }
                    if(services[s].characteristics[c].uuid.toString() == myvary.myBleCharacteristic_1){
                        myvary.mycharacteristics_1 = services[s].characteristics[c]
                    }

                }
            }
        }

        // Notifications are enabled on characteristic 0 through its first descriptor, and the link
        // counts as up only when that characteristic was found; all frames are written to
        // characteristic 1.
        if (myvary.mycharacteristics_0 != null) {
            myvary.bleCore.notifyEnable(
                myvary.mycharacteristics_0!!,
                myvary.mycharacteristics_0!!.descriptors[0].uuid,
                "Notify"
            )

            myvary.ble_state = true
        }
    }


    /**
     * Parses notifications on the UI thread. Only frames longer than 5 bytes with 0x55 at index 0
     * are decoded, and the command byte at index 4 picks the branch.
     */
    @SuppressLint("SetTextI18n")
    override fun deviceData(value: ByteArray) {
        runOnUiThread {
            if (value.size > 5 && value[0] == 0x55.toByte()) {
                when (value[4]) {
                    // The version reply needs at least 18 bytes; each version byte is read
                    // unsigned and divided by 10, so 23 shows as 2.3 and 200 as 20.0.
                    0xd.toByte() -> if (value.size > 17) {
                        binding.textView33.text = "Software: ${value[5].toUByte().toInt() / 10f}"
                        binding.textView32.text = "Hardware: ${value[6].toUByte().toInt() / 10f}"
                        if(value[5] != 0x00.toByte()){
                            DCU_live = true
                        }


                        binding.textView30.text = "Software: ${value[12].toUByte().toInt() / 10f}"
                        binding.textView31.text = "Hardware: ${value[13].toUByte().toInt() / 10f}"
                        if(value[12] != 0x00.toByte()){
                            BMS_live = true
                        }


                        binding.textView34.text = "Software: ${value[14].toUByte().toInt() / 10f}"
                        binding.textView35.text = "Hardware: ${value[15].toUByte().toInt() / 10f}"
                        if(value[14] != 0x00.toByte()){
                            VCU_live = true
                        }


                        binding.textView36.text = "Software: ${value[16].toUByte().toInt() / 10f}"
                        binding.textView37.text = "Hardware: ${value[17].toUByte().toInt() / 10f}"
                        if(value[16] != 0x00.toByte()){
                            MCU_live = true
                        }

                        // Moves polling from the version query to the key query.
                        if(update_status == 0) update_status = 1

                    }

                    0x18.toByte() -> if (value.size > 10) {
                        // Each of the six bytes is written as a signed decimal and joined, so
                        // bytes 1,2,3,4,5,6 give "123456".
                        key_code = "${value[5]}${value[6]}${value[7]}${value[8]}${value[9]}${value[10]}"
                        // Returning to 0 makes the loop alternate between the version and key
                        // queries until an update starts.
                        if(update_status == 1) update_status = 0


                    }
                    // Reply to the start command or to a chunk. From state 2 it goes to 3 (send
                    // CRC and size), from 4, 5 or 6 to 4 (send next chunk), and 7 stays. Byte 5
                    // values 2 and 3 end the update as finished or failed, while 0 and 1 change
                    // nothing more.
                    0x19.toByte() -> {
                        update_status = when(update_status){
                            4,5,6 -> 4
                            7 -> 7
                            else -> 3
                        }
                        when(value[5]){
                            0x0.toByte() -> {

                            }
                            0x1.toByte() -> {
                            }
                            0x2.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Finish!!"
                                update_status = 0
                            }
                            0x3.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Error!!"
                                update_status = 0
                            }

                        }


                    }

                    // Same handling as the 0x19 branch, for the part whose command byte is 0x1a.
                    0x1a.toByte() -> {
                        update_status = when(update_status){
                            4,5,6 -> 4
                            7 -> 7
                            else -> 3
                        }
                        when(value[5]){
                            0x0.toByte() -> {

                            }
                            0x1.toByte() -> {
                            }
                            0x2.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Finish!!"
                                update_status = 0
                            }
                            0x3.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Error!!"
                                update_status = 0
                            }

                        }


                    }

                    // Same handling as the 0x19 branch, for the part whose command byte is 0x1b.
                    0x1b.toByte() -> {
                        update_status = when(update_status){
                            4,5,6 -> 4
                            7 -> 7
                            else -> 3
                        }
                        when(value[5]){
                            0x0.toByte() -> {

                            }
                            0x1.toByte() -> {
                            }
                            0x2.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Finish!!"
                                update_status = 0
                            }
                            0x3.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Error!!"
                                update_status = 0
                            }

                        }


                    }

                    // Same handling as the 0x19 branch, for the part whose command byte is 0x1c.
                    0x1c.toByte() -> {
                        update_status = when(update_status){
                            4,5,6 -> 4
                            7 -> 7
                            else -> 3
                        }
                        when(value[5]){
                            0x0.toByte() -> {

                            }
                            0x1.toByte() -> {
                            }
                            0x2.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Finish !!"
                                update_status = 0
                            }
                            0x3.toByte() -> {

                                binding.button7.text = "UPDATE"
                                binding.button7.isEnabled = false
                                binding.button11.isEnabled = true
                                binding.textView29.text = "Progress: Update Error !!"
                                update_status = 0
                            }

                        }


                    }

                    // Acknowledgement of the CRC and size frame: streaming starts and the loop
                    // speeds up to 100 ms per chunk.
                    0x26.toByte() -> {
                        update_status = 4
                        data_cycle = 100
                    }
                }
            }
            // Any notification resets the timeout counter, even one that fails the frame check.
            unlink_time = 0

        }
    }

    private fun start_my_tx_task(){
        // lifecycleScope cancels this endless loop when the activity is destroyed. data_cycle is
        // read anew on every pass, so a change takes effect after the current delay.
        my_task = this.lifecycleScope.launch{
            while (true){
                delay(data_cycle.toLong())
                my_tx_task()
            }
        }

    }

    // Frames: AA 55, frame number, 0x0D, command, payload, XOR of bytes 0..17, 0x0D
    @SuppressLint("SetTextI18n")
    private fun my_tx_task(){
        var f_data: ByteArray
        var c_crc: UInt
        var f_size: Int
        var xor_tmp: Byte = 0x00.toByte()
        // While linked, the first tick only requests MTU 131 and unlocks the password button;
        // frames start on the next tick. An ATT MTU of 131 leaves 128 bytes per write after the
        // 3-byte header, the chunk size used in state 4.
        if (myvary.ble_state) {
            if (!my_mtu) {
                myvary.bleCore.requestMtu(131)
                my_mtu = true
                data_cycle = 250
                binding.button6.isEnabled = true
            }else {
                Log.d("Coroutine", "ble linking")
                when(update_status){
                    // Version query, with an empty payload. With frame number 0 the checksum is
                    // AA^55^00^0D^0D = 0xFF.
                    0 -> {
                        f_data = ByteArray(20)
                        f_data[0] = 0xaa.toByte()
                        f_data[1] = 0x55.toByte()

                        f_data[2] = myvary.frame_number
                        f_data[3] = 0x0D.toByte()
                        f_data[4] = 0x0D.toByte()

                        for(x in 0 until f_data.size - 2){
                            xor_tmp = (xor_tmp.toInt() xor f_data[x].toInt()).toByte()
                        }
                        f_data[f_data.size - 2] = xor_tmp
                        f_data[f_data.size - 1] = 0x0D.toByte()

                        myvary.mycharacteristics_1?.let {
                            myvary.bleCore.writeCharacteristic(it, f_data, "Write No Response")
                        }
                        myvary.frame_number = (myvary.frame_number+1).toByte()
                    }

                    // Key query, answered by a 0x18 reply.
                    1 -> {
                        f_data = ByteArray(20)
                        f_data[0] = 0xaa.toByte()
                        f_data[1] = 0x55.toByte()

                        f_data[2] = myvary.frame_number
                        f_data[3] = 0x0D.toByte()
                        f_data[4] = 0x18.toByte()

                        for(x in 0 until f_data.size - 2){
                            xor_tmp = (xor_tmp.toInt() xor f_data[x].toInt()).toByte()
                        }
                        f_data[f_data.size - 2] = xor_tmp
                        f_data[f_data.size - 1] = 0x0D.toByte()

                        myvary.mycharacteristics_1?.let {
                            myvary.bleCore.writeCharacteristic(it, f_data, "Write No Response")
                        }
                        myvary.frame_number = (myvary.frame_number+1).toByte()
                    }
                    // Start command for the chosen part, with its two command bytes in the
                    // payload.
                    2 -> {
                        f_data = ByteArray(20)
                        f_data[0] = 0xaa.toByte()
                        f_data[1] = 0x55.toByte()

                        f_data[2] = myvary.frame_number
                        f_data[3] = 0x0D.toByte()
                        f_data[4] = myvary.my_command
                        f_data[5] = update_com_0
                        f_data[6] = update_com_1

                        for(x in 0 until f_data.size - 2){
                            xor_tmp = (xor_tmp.toInt() xor f_data[x].toInt()).toByte()
                        }
                        f_data[f_data.size - 2] = xor_tmp
                        f_data[f_data.size - 1] = 0x0D.toByte()

                        myvary.mycharacteristics_1?.let {
                            myvary.bleCore.writeCharacteristic(it, f_data, "Write No Response")
                        }
                        myvary.frame_number = (myvary.frame_number+1).toByte()
                    }
                    // Sends the file CRC and size; byte 5 stays 0.
                    3 -> {
                        f_data = ByteArray(20)
                        f_data[0] = 0xaa.toByte()
                        f_data[1] = 0x55.toByte()

                        f_data[2] = myvary.frame_number
                        f_data[3] = 0x0D.toByte()
                        f_data[4] = 0x26.toByte()

                        f_data[6] = 0x80.toByte()
                        f_data[7] = 0x00.toByte()


                        c_crc = file_crc
                        // Splits the CRC low byte first into bytes 8..11. For example, 0x12345678
                        // gives 78 56 34 12.
                        f_data[11] = ((c_crc/(256u*256u*256u))).toByte()
                        c_crc = c_crc%(256u*256u*256u)
                        f_data[10] = ((c_crc/(256u*256u))).toByte()
                        c_crc = c_crc%(256u*256u)
                        f_data[9] = ((c_crc/256u)).toByte()
                        f_data[8] = ((c_crc%256u)).toByte()




                        f_size = file_size
                        // The size is split the same way into bytes 12..15. For example, 1000
                        // (0x3E8) gives E8 03 00 00.
                        f_data[15] = ((f_size/(256*256*256))).toByte()
                        f_size = f_size%(256*256*256)
                        f_data[14] = ((f_size/(256*256))).toByte()
                        f_size = f_size%(256*256)
                        f_data[13] = ((f_size/256)).toByte()
                        f_data[12] = ((f_size%256)).toByte()


                        for (x in 0 until f_data.size - 2) {
                            xor_tmp = (xor_tmp.toInt() xor f_data[x].toInt()).toByte()
                        }
                        f_data[f_data.size - 2] = xor_tmp
                        f_data[f_data.size - 1] = 0x0D.toByte()

                        myvary.mycharacteristics_1?.let {
                            myvary.bleCore.writeCharacteristic(it, f_data, "Write No Response")
                        }
                        myvary.frame_number = (myvary.frame_number + 1).toByte()

                        // Waits in state 5 until the device replies with 0x26, or with a
                        // 0x19..0x1c frame, which also leads to state 4.
                        update_status = 5
                    }
                    4 ->{
                        // Each chunk is written as the raw 128-byte buffer, without the AA 55
                        // header or checksum.
                        f_data = ByteArray(128)
                        try {
                            tx_data_long += fis!!.read(f_data)

                        } catch (e: IOException) {
                            e.printStackTrace()
                            binding.textView29.text = "Progress: Update Error!!"
                            update_status = 0
                            return
                        }
                        myvary.mycharacteristics_1?.let {
                            myvary.bleCore.writeCharacteristic(it, f_data, "Write No Response")
                        }

                        // Percent sent. For example, 384 of 1000 bytes gives 38.
                        binding.progressBar2.setProgress(tx_data_long * 100 / file_size)

                        binding.textView29.text = "Progress: ${tx_data_long} Bytes / ${file_size} Bytes"

                        // State 6 waits for the device's reply before the next chunk; 7 means the
                        // whole file has been read.
                        update_status = if(file_size > tx_data_long) 6 else 7

                    }
                    // While waiting for the final report the loop slows to one tick per second, so
                    // the 20-tick timeout lasts about 21 s here.
                    7 -> {
                        data_cycle = 1000
                    }
                }
                // State 0 never times out. In every other state, 21 ticks without a notification
                // end the update, which is about 2.1 s at 100 ms or 5.25 s at 250 ms.
                if(update_status > 0){
                    unlink_time++
                    if(unlink_time > 20){
                        update_status  = 0
                        binding.button7.isEnabled = false
                        binding.button11.isEnabled  = false
                        binding.textView29.text = "Progress: Time Out !!"
                    }
                }
            }
        } else {
            // While unlinked, each 2 s tick alternates between disconnecting and connecting, so a
            // fresh connect is tried every 4 s.
            data_cycle = 2000
            Log.d("Coroutine", "ble unlink")
            if(myvary.reconnect){
                myvary.reconnect = false
                myvary.bleCore.connect(myvary.mble_device)
            }else{
                myvary.reconnect = true
                myvary.bleCore.disconnect()
            }
        }
    }

    /**
     * Releases the file stream and descriptor in case an update was still open.
     */
    override fun onDestroy() {
        super.onDestroy()
        fis?.close()
        hex?.close()
        finish()
    }
}
