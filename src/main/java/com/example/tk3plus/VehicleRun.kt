/*
 * Drives a Bluetooth LE vehicle dashboard through the shared bleCore in myvary. A background Timer
 * sends 20-byte frames, and deviceData redraws gauges, gear icons and light indicators from the
 * frames that come back. Click handlers never write to the link; they only set myvary.my_command
 * and my_data, which the next timer tick sends and then resets. main_run_status gates the traffic:
 * 0 repeats a key request, 1 repeats command 0x01, and 3 lets the polling cycle and button
 * commands through. The pB fields hold the last drawn values so that views change only when their
 * source field changes.
 */
package com.example.tk3plus

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.base.myvary
import com.example.tk3plus.ble.BleCallback
import com.example.tk3plus.databinding.ActivityVehicleRunBinding
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.experimental.xor
import kotlin.system.exitProcess

class VehicleRun : BaseActivity(), BleCallback {
    /**
     * Only one Timer drives changetimeTask at a time. Every reschedule cancels it and creates a
     * new one, because a cancelled java.util.Timer rejects further schedule calls.
     */
    private var timer_0 = Timer()

    private val binding by viewBinding(ActivityVehicleRunBinding::inflate)

    /**
     * Holds the low nibble of byte 17 from a 0x0B frame, and bit 1 selects Ready or Park. Its
     * starting value of 2 means that, before the first frame, the up and down buttons adjust the
     * EBS gear and bParking sends data 0.
     */
    private var B_state_0: Byte = 2
    private var B_state_1= 0.toByte()
    private var B_state_2: Byte = 0
    private var B_state_3: Byte = 0
    private var B_state_4: Byte = 0
    private var B_state_5: Byte = 0
    private var B_state_6: Byte = 0
    /**
     * Holds the high nibble of byte 17 from a 0x0B frame, and any nonzero value shows the warning
     * icon.
     */
    private var B_error = 0
    private var B_current = 0.0F
    /**
     * Values 0 to 3 of power_gear map to the e, d, s and w images. The buttons keep ebs_gear
     * within 0 to 3.
     */
    private var power_gear = 0
    private var ebs_gear = 0
    private var key_code = ""

    /**
     * Holds the values last drawn to the screen. deviceData compares against them so that each
     * view is redrawn only when its source field changes.
     */
    private var pB_error = 0
    private var pB_state_0 = 0.toByte()
    private var pB_state_1 = 0.toByte()
    private var pB_state_2 = 0.toByte()
    private var pB_state_4 = 0.toByte()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_vehicle_run)

        // bleCore is taken from the application only when no link is flagged as active. The
        // callback is set in both cases, so replies reach this activity.
        if(!myvary.ble_state) myvary.bleCore = (application as BleApp).bleCore
        myvary.bleCore.setBleCallback(this)
        if(!myvary.ble_state)  myvary.bleCore.connect(myvary.mble_device)

        // The stored password is the whole text of this file. Without the file, the string "null"
        // is used and the password panel is shown so the user can type one in.
        val filePatch = "/data/data/com.example.tk3plus/files/psd.bin"
        val file = File(filePatch)
        if (file.exists()){
            myvary.my_password= File(filePatch).readText()
        }
        else{
            myvary.my_password= "null"
            binding.mlPassword.visibility= View.VISIBLE
        }

        binding.btPassword.setOnClickListener {
            // This only updates myvary.my_password, which is compared against the key in the next
            // 0x18 reply.
            myvary.my_password=binding.mETPassword.text.toString()
        }

        // 創建意圖對象
        binding.vehicleSettings.setOnClickListener {
            val settingsIntent = Intent(this, VehicleSetting::class.java)
            // 啟動VehicleSetting活動
            if(myvary.mble_device !=null){
                // Calling onStop cancels the timer and clears task_run_status, so onResume
                // restarts polling when this screen comes back.
                onStop()
                startActivity(settingsIntent)
            }
        }
        binding.vehiclePower.setOnClickListener {
                // Like every button here, this only queues a command. The timer sends it on its
                // next tick, then resets my_data to 0 and advances my_command.
                myvary.my_command= 0x01
                myvary.my_data= 0
        }

        binding.bParking.setOnClickListener {
            myvary.my_command= 0x02
            // Toggles against the reported state: it sends 0 when bit 1 of B_state_0 is set,
            // otherwise 1.
            myvary.my_data= if(2 and B_state_0.toInt() != 0) 0.toByte() else 1.toByte()
        }
        binding.vehicleLight.setOnClickListener {
            // Steps through the light bits of B_state_1. With bit 0x02 clear it sends 0x04 with
            // data 1; with 0x02 set and 0x04 clear it sends 0x03 with data 1; with both set it
            // sends 0x03 with data 0. The next 0x0C frame decides which branch the following click
            // takes.
            if(2 and B_state_1.toInt() == 0){
                myvary.my_command= 0x04
                myvary.my_data= 0x01
            }
            else if(4 and B_state_1.toInt() == 0){
                myvary.my_command= 0x03
                myvary.my_data= 0x01
            }
            else{
                myvary.my_command= 0x03
                myvary.my_data= 0
            }
        }
        binding.cbleStatus.setOnClickListener {
            // Flips ble_state at once rather than waiting for the callback. While ble_state is
            // true the timer builds frames, but it writes nothing until mycharacteristics_1 has
            // been found.
            if(myvary.ble_state){
                myvary.bleCore.disconnect()
                myvary.ble_state=false
            }
            else{
                myvary.bleCore.connect(myvary.mble_device)
                myvary.ble_state=true
            }
        }
        binding.SingleLightL.setOnClickListener {
            myvary.my_command= 0x05
            // Uses the same toggle pattern as bParking, reading bit 0 of B_state_1 for the left
            // light and bit 0 of B_state_2 for the right.
            myvary.my_data= if( 0x01 and B_state_1.toInt() != 0) 0.toByte() else 1.toByte()
        }
        binding.SingleLightR.setOnClickListener {
            myvary.my_command= 0x06
            myvary.my_data= if(1 and B_state_2.toInt() != 0) 0.toByte() else 1.toByte()
        }
        binding.bup.setOnClickListener {
            // With bit 1 of B_state_0 clear, the button steps power_gear forward (0 to 1 to 2 to 3
            // to 0) and sends 0x09. Otherwise it raises ebs_gear, stopping at 3, and sends 0x0A.
            // The image changes at once, and a later frame realigns it when the reported gear bits
            // change.
            if(2 and B_state_0.toInt() == 0){
                when(power_gear) {
                    0 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_d_01)
                        power_gear = 1
                    }
                    1 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_s_01)
                        power_gear = 2
                    }
                    2 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_w_01)
                        power_gear = 3
                    }
                    3 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_e_01)
                        power_gear = 0
                    }
                }
                myvary.my_command = 0x09
                myvary.my_data = power_gear.toByte()
            }else{
                // At the top gear, 0x0A is still queued: ebs_gear 3 stays 3 and data 3 is sent
                // again.
                if(ebs_gear < 3)ebs_gear++
                myvary.my_command= 0x0A
                myvary.my_data= ebs_gear.toByte()
                when(ebs_gear){
                    0 -> binding.EBSGears.setImageResource(R.drawable.ebs_0_01)
                    1 -> binding.EBSGears.setImageResource(R.drawable.ebs_1_01)
                    2 -> binding.EBSGears.setImageResource(R.drawable.ebs_2_01)
                    3 -> binding.EBSGears.setImageResource(R.drawable.ebs_3_01)
                }
            }
        }
        binding.bDown.setOnClickListener {
            // Mirrors bup in reverse. power_gear steps 0 to 3, 1 to 0, 2 to 1 and 3 to 2, and
            // ebs_gear decreases but never below 0.
            if(2 and B_state_0.toInt() == 0){
                when(power_gear) {
                    0 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_w_01)
                        power_gear = 3
                    }
                    1 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_e_01)
                        power_gear = 0
                    }
                    2 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_d_01)
                        power_gear = 1
                    }
                    3 -> {
                        binding.PowerGears.setImageResource(R.drawable.power_s_01)
                        power_gear = 2
                    }
                }
                myvary.my_command = 0x09
                myvary.my_data = power_gear.toByte()
            }else{
                if(ebs_gear > 0)ebs_gear--
                myvary.my_command= 0x0A
                myvary.my_data= ebs_gear.toByte()
                when(ebs_gear){
                    0 -> binding.EBSGears.setImageResource(R.drawable.ebs_0_01)
                    1 -> binding.EBSGears.setImageResource(R.drawable.ebs_1_01)
                    2 -> binding.EBSGears.setImageResource(R.drawable.ebs_2_01)
                    3 -> binding.EBSGears.setImageResource(R.drawable.ebs_3_01)
                }
            }
        }
    }
    override fun deviceInfo(info: String) {
    }

    @SuppressLint("SetTextI18n")
    override fun onConnectionStateChange(state: Boolean) {
        // Callbacks can arrive off the main thread, so view changes are posted to it.
        runOnUiThread{
            if(state){
                binding.btPassword.isEnabled=true
                binding.cbleStatus.setImageResource(R.drawable.ic_bluetooth_blue)
                // When connected, the task polls every 100 ms after a 2 s delay. When
                // disconnected, it ticks every 5 s and alternates between connect and disconnect.
                timer_0.cancel()
                timer_0 = Timer()
                timer_0.schedule(changetimeTask(), 2000, 100)
            }
            else{
                myvary.ble_state= false
                binding.cbleStatus.setImageResource(R.drawable.ic_bluetooth_disabled)
                timer_0.cancel()
                timer_0 = Timer()
                timer_0.schedule(changetimeTask(), 2000, 5000)
            }
        }
    }

    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        // Walks services and characteristics from last to first. If a UUID appears twice, the one
        // with the lowest index is kept because it is assigned last.
        var i = services.size
        while(i!=0){
            i--
            if(services[i].uuid.toString()==myvary.myBleService_1) {
                var j = services[i].characteristics.size
                while(j != 0){
                    j--
                    if(services[i].characteristics[j].uuid.toString()==myvary.myBleCharacteristic_0){
                        myvary.mycharacteristics_0=services[i].characteristics[j]
                    }
                    if(services[i].characteristics[j].uuid.toString()==myvary.myBleCharacteristic_1){
                        myvary.mycharacteristics_1=services[i].characteristics[j]
                    }
                }
            }
        }
        // Notifications are enabled on characteristic 0 through its first descriptor. ble_state is
        // set only once that characteristic exists, which lets the timer start writing.
        myvary.mycharacteristics_0?.let {
            myvary.bleCore.notifyEnable(it,myvary.mycharacteristics_0!!.descriptors[0].uuid,"Notify")
            myvary.ble_state= true
        }
    }
    @SuppressLint("SetTextI18n")
    override fun deviceData(value: ByteArray) {
        runOnUiThread {
            var xor_tmp = 0
            // A frame is accepted only if it has at least 19 bytes, the header 0x55 0xAA, 0x0D at
            // index 3, and an XOR of bytes 0 to 18 equal to zero. Sign extension from toInt does
            // not matter: the high bits copy bit 7 of each byte, so they cancel exactly when the
            // low 8 bits do.
            if (value.size >= 19 && (value[0] == 0x55.toByte() && value[1] == 0xAA.toByte()) && value[3] == 0x0D.toByte()) {
                repeat(18) {
                    xor_tmp = xor_tmp.xor(value[it].toInt())
                }
                if (xor_tmp.xor(value[18].toInt()) == 0) {
                    when (value[4]) {
                        0x01.toByte()->{
                            // A 0x01 reply ends the handshake. Status 3 stops the timer from
                            // overriding my_command, so the polling cycle and button commands go
                            // out.
                            myvary.main_run_status=3
                        }
                        0x0B.toByte()->{
                            // 有號 16 位元電流值
                            val data_tmp = (((value[7].toInt() and 0xff)*256) + (value[8].toInt() and 0xff)).toShort().toInt()
                            B_current = data_tmp/10f
                            if(B_current > 0){
                                binding.vehicleCurrent.progress = data_tmp/4
                            }
                            else{
                                binding.vehicleCurrent.progress = -data_tmp/4
                            }
                            // For example, byte 17 of 0x32 gives B_state_0 = 2 (Ready, speed
                            // shown) and B_error = 3.
                            B_state_0 = (value[17].toInt() and 0x0F).toByte()
                            if(2 and B_state_0.toInt() != 0){
                                binding.runSpeed.text = (value[13].toInt() and 0xff).toString()
                                binding.vehicleSpeed.progress = value[13].toInt() and 0xff
                                // Comparing with pB_state_0 rewrites the button label and the P
                                // marker only on a change. The speed itself is refreshed on every
                                // frame while Ready.
                                if(B_state_0!=pB_state_0){
                                    binding.bParking.text="Ready"
                                    pB_state_0=B_state_0
                                }
                            }else{
                                if(B_state_0!=pB_state_0){
                                    binding.bParking.text="Park"
                                    binding.runSpeed.text="P"
                                    pB_state_0=B_state_0
                                }
                            }
                            val soc = value[14].toInt()
                            binding.batterySocText.text = soc.toString()+"%"
                            binding.batterySoc.progress = soc

                            // Bytes 15 and 16 are a signed 16-bit count in tenths, so 0x04 0xD2 is
                            // 1234, shown as 123.4 Km.
                            val trip = (((value[15].toInt() and 0xff)*256)+(value[16].toInt() and 0xff)).toShort()/10f
                            binding.vehicleTrip.text = "TRIP: " + trip.toString() + "Km"

                            B_error = ((value[17].toInt() and 0xff) / 16)
                        }
                        0x0C.toByte()->{
                            B_state_3 = value[9]
                            B_state_2 = value[10]
                            B_state_1 = value[11]
                        }
                        0x0d.toByte()->{
                            B_state_4 = value[7]
                            B_state_5 = value[8]
                            B_state_6 = value[10]
                        }
                        0x18.toByte()->{
                            // The key is the six bytes joined as signed decimal text. Bytes 1, 2,
                            // 3, 4, 5, 6 give "123456", and a byte of 0xFF adds "-1".
                            key_code="" + value[5].toInt() + value[6].toInt() + value[7].toInt() +
                                    value[8].toInt() + value[9].toInt() + value[10].toInt()
                            // A match moves to status 1 and reveals the main panels. The first
                            // mismatch shows the password input, and each later mismatch reports
                            // an error.
                            if(key_code==myvary.my_password){
                                myvary.main_run_status=1
                                binding.mlPassword.visibility= View.GONE
                                binding.vMainRun.visibility= View.VISIBLE
                                binding.cardView19.visibility= View.VISIBLE
                                binding.cardView20.visibility= View.VISIBLE
                            }else{
                                if(binding.mETPassword.visibility==View.GONE){
                                    binding.mETPassword.visibility=View.VISIBLE
                                    binding.btPassword.visibility=View.VISIBLE
                                    binding.twPassword.text="Please input a password !!"
                                }else{
                                    binding.twPassword.text="Password error !!"
                                }
                            }
                        }
                    }
                    // This block runs after every accepted frame, whatever its command, but
                    // redraws only when B_error or B_state_2 has changed since the last drawing.
                    // The warning icon takes priority over cruise (bit 0x40), which takes priority
                    // over the blank status.
                    if(B_error != pB_error || B_state_2 != pB_state_2){
                        if(B_error != 0){
                            binding.VehicleStatus.setImageResource(R.drawable.waring_icon_60_60_01)
                        }else{
                            if(0x40 and B_state_2.toInt() != 0){
                                binding.VehicleStatus.setImageResource(R.drawable.cruise_icon_60_60_01)
                            }else{
                                binding.VehicleStatus.setImageResource(R.color.gray_white)
                            }
                        }
                        if(0x01 and B_state_2.toInt() != 0){
                            binding.SingleLightR.drawable.setTint(Color.GREEN)
                        }
                        else{
                            binding.SingleLightR.drawable.setTint(Color.GRAY)
                        }
                        // Bits 0x3C of B_state_2 are read as a single gear flag: 0x04, 0x08, 0x10
                        // and 0x20 set power_gear to 3, 0, 1 and 2. Any other combination leaves
                        // the icon and power_gear unchanged.
                        when((0x3C and B_state_2.toInt()).toByte()){
                            0x04.toByte() -> {
                                binding.PowerGears.setImageResource(R.drawable.power_w_01)
                                power_gear=3
                            }
                            0x08.toByte() -> {
                                binding.PowerGears.setImageResource(R.drawable.power_e_01)
                                power_gear=0
                            }
                            0x10.toByte() -> {
                                binding.PowerGears.setImageResource(R.drawable.power_d_01)
                                power_gear=1
                            }
                            0x20.toByte() -> {
                                binding.PowerGears.setImageResource(R.drawable.power_s_01)
                                power_gear=2
                            }
                        }
                        pB_error = B_error
                        pB_state_2 = B_state_2
                    }
                    if(B_state_1 != pB_state_1){
                        if(0x02 and B_state_1.toInt() != 0){
                            binding.DayLight.visibility = View.VISIBLE
                        }
                        else{
                            binding.DayLight.visibility = View.GONE
                        }
                        if(0x04 and B_state_1.toInt() != 0){
                            binding.NearLight.visibility = View.VISIBLE
                        }
                        else{
                            binding.NearLight.visibility = View.GONE
                        }
                        // toInt sign-extends the byte, so this mask is nonzero exactly when bit 7
                        // of B_state_1 is set.
                        if(0x7F.inv() and B_state_1.toInt() != 0){
                            binding.zoreStatus.visibility = View.VISIBLE
                        }
                        else{
                            binding.zoreStatus.visibility = View.GONE
                        }
                        if(0x01 and B_state_1.toInt() != 0){
                            binding.SingleLightL.drawable.setTint(Color.GREEN)
                        }
                        else{
                            binding.SingleLightL.drawable.setTint(Color.GRAY)
                        }
                        pB_state_1 = B_state_1
                    }
                    if(B_state_4 != pB_state_4){
                        // Keeps the upper nibble of B_state_4: 0x00, 0x10, 0x20 and 0x30 map to
                        // EBS gears 0 to 3, so 0x25 gives gear 2. Upper nibbles from 0x40 up match
                        // no branch, and ebs_gear is left unchanged.
                        when((0x0F.inv() and B_state_4.toInt()).toByte()){
                            0x00.toByte() -> {
                                binding.EBSGears.setImageResource(R.drawable.ebs_0_01)
                                ebs_gear=0
                            }
                            0x10.toByte() -> {
                                binding.EBSGears.setImageResource(R.drawable.ebs_1_01)
                                ebs_gear=1
                            }
                            0x20.toByte() -> {
                                binding.EBSGears.setImageResource(R.drawable.ebs_2_01)
                                ebs_gear=2
                            }
                            0x30.toByte() -> {
                                binding.EBSGears.setImageResource(R.drawable.ebs_3_01)
                                ebs_gear=3
                            }
                        }
                        pB_state_4 = B_state_4
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Resetting to 0 restarts the password handshake each time the screen resumes.
        myvary.main_run_status=0
        // task_run_status stops a second resume from stacking timers, and onStop clears it. With
        // no device, nothing is scheduled.
        if(!myvary.task_run_status) {
            if(myvary.mble_device!=null){
                if(myvary.bleCore.isConnected()){
                    myvary.bleCore.setBleCallback(this)
                    myvary.task_run_status=true
                    timer_0.cancel()
                    timer_0 = Timer()
                    timer_0.schedule(changetimeTask(), 2000, 100)
                }
                else{
                    myvary.bleCore.setBleCallback(this)
                    myvary.ble_state= false
                    myvary.task_run_status=true
                    binding.cbleStatus.setImageResource(R.drawable.ic_bluetooth_disabled)
                    timer_0.cancel()
                    timer_0 = Timer()
                    // While disconnected, the task ticks every 2 s and alternates connect and
                    // disconnect on successive ticks.
                    timer_0.schedule(changetimeTask(), 2000, 2000)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here stops frames while the screen is hidden, and onResume builds a fresh
        // Timer.
        timer_0.cancel()
        myvary.task_run_status = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // exitProcess ends the whole process, so leaving this screen closes the app and all shared
        // state in myvary is lost.
        myvary.bleCore.disconnect()
        finish()
        exitProcess(0)
    }

    /**
     * Runs on the Timer's own thread, not the UI thread, and reads and writes the same myvary
     * command fields that the click handlers set.
     */
    private class changetimeTask : TimerTask() {
        override fun run() {
            if(myvary.ble_state) {
                Log.d("Timer-0", "ble linking")
                // Status 0 repeats the key request and status 1 repeats command 0x01 with data 1
                // on every tick. Any other status sends whatever command is queued.
                when(myvary.main_run_status){
                    0->{
                        myvary.my_command= 0x18.toByte()
                    }
                    1->{
                        myvary.my_command= 0x01.toByte()
                        myvary.my_data= 0x01
                    }
                }

                // The frame is laid out as 0xAA 0x55, frame number, 0x0D, command, data, twelve
                // zero bytes, the XOR of bytes 0 to 17, then 0x0D. For example, frame number 0
                // with command 0x18 and data 0 gives a checksum of 0xAA^0x55^0x0D^0x18 = 0xEA.
                val writeDataM: ByteArray = ByteArray(20)
                writeDataM[0]=0xAA.toByte()
                writeDataM[1]=0x55
                writeDataM[2]=myvary.frame_number
                writeDataM[3]=0x0D
                writeDataM[4]=myvary.my_command
                writeDataM[5]=myvary.my_data
                var i =6
                var xor_tmp=0.toByte()
                while(i!=18){
                    writeDataM[i]=0
                    i++
                }
                i=0
                while(i!=18){
                    xor_tmp=xor_tmp.xor(writeDataM[i])
                    i++
                }
                writeDataM[18]=xor_tmp
                writeDataM[19]=0x0D
                if (myvary.mycharacteristics_1 != null) {
                    myvary.bleCore.writeCharacteristic(myvary.mycharacteristics_1!!, writeDataM,"Write No Response")
                }

                // After each send, the data is cleared and the command advances 0x00 to 0x0B to
                // 0x0C to 0x0D and back to 0x00; any other command, such as a button's, is
                // followed by 0x00. frame_number is a Byte, so it wraps from 127 to -128.
                myvary.my_data=0x00
                myvary.frame_number++
                myvary.my_command= when (myvary.my_command) {
                    0x00.toByte() -> { 0x0B.toByte()
                    }
                    0x0B.toByte() -> { 0x0C.toByte()
                    }
                    0x0C.toByte() -> { 0x0D.toByte()
                    }
                    else ->{0x00.toByte()}
                }

            }
            else{
                Log.d("Timer-0", "ble unlink")
                // Alternates on each tick: one tick reconnects and the next disconnects, so a
                // pending attempt is torn down and retried.
                if(myvary.reconnect){
                    myvary.reconnect = false
                    myvary.bleCore.connect(myvary.mble_device)
                }
                else{
                    myvary.reconnect = true
                    myvary.bleCore.disconnect()
                }
            }
        }
    }
}
