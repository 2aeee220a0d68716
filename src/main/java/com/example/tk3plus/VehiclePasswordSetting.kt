/*
 * Lets the user type a six-character password twice, saves it to a file and queues it for one send
 * to the controller over BLE. A coroutine loop started at the end of onCreate wakes every
 * data_cycle milliseconds and builds a 20-byte frame from the shared myvary state. The button
 * handler only fills password_char and sets myvary.my_command to 0x17. The next tick copies both
 * into the frame and resets the command to 0. The BLE callbacks choose the two characteristics,
 * enable notifications and mark the link up, and an echoed 0x17 frame with a valid XOR checksum
 * reports success; while the link is down the loop slows and alternates disconnect and reconnect.
 */
package com.example.tk3plus

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.myvary
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.ble.BleCallback
import com.example.tk3plus.databinding.ActivityVehiclePasswordSettingBinding
import java.io.File
import android.bluetooth.BluetoothGattService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 该类： 主要分为三部分组成
// 1. tx_task -> 由于系统独立计时器每100ms发送一包20字节的数据给到控制器（如果系统的ble状态有连接）否则会关闭相关的蓝牙链接。
// 2. ble_callback -> 在各种蓝牙的连接、断开，数据接收是通过蓝牙回调接口进行数据处理的。
// 3. 系统逻辑控制

class VehiclePasswordSetting : BaseActivity() ,BleCallback{
    private val binding by viewBinding(ActivityVehiclePasswordSettingBinding::inflate)
    private var my_task: Job? = null
    /**
     * Loop delay in ms, read again before every wait: it starts at 250, becomes 100 once
     * notifications are enabled, and becomes 2000 on any tick that finds the link down.
     */
    private var data_cycle: Int = 250
    private lateinit var password_0: String
    private lateinit var password_1: String
    private lateinit var password_char:CharArray
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_vehicle_password_setting)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // When already linked, the existing myvary.bleCore is kept; otherwise it is taken from
        // BleApp. Either way, registering this activity as callback routes all later BLE events
        // here.
        if (!myvary.ble_state) {
            myvary.bleCore = (application as BleApp).bleCore
        }
        myvary.bleCore.setBleCallback(this)
        // The confirmation field appears only after the first field is clicked, and the set button
        // is enabled only after the confirmation field is clicked.
        binding.editTextNumberPassword2.setOnClickListener {
            binding.textView49.visibility = View.VISIBLE
            binding.editTextNumberPassword3.visibility = View.VISIBLE
        }
        binding.editTextNumberPassword3.setOnClickListener {
            binding.passwordSet.isEnabled = true
        }
        binding.passwordSet.setOnClickListener {
            password_0 = binding.editTextNumberPassword2.text.toString()
            password_1 = binding.editTextNumberPassword3.text.toString()
            // Exactly six characters are needed because the TX loop copies password_char[0..5]
            // into the frame.
            if(password_0.length==6){
                if(password_0 == password_1){
                    // password_char must be filled before my_command is set, since the loop reads
                    // it as soon as it sees 0x17.
                    password_char = password_1.toCharArray()
                    myvary.my_command = 0x17.toByte()

                    myvary.my_password = binding.editTextNumberPassword3.text.toString()
                    // writeText replaces any earlier content of psd.bin.
                    val filePatch = "/data/data/com.example.tk3plus/files/psd.bin"
                    File(filePatch).writeText(myvary.my_password)
                }else{
                    binding.textView50.text = "The two inputs are different!"
                }
            }else{
                binding.textView50.text = "The password length is less than six characters!"
            }
        }

        if (!myvary.ble_state) {
            // Connects only when not already linked; the TX loop starts either way.
            myvary.bleCore.connect( myvary.mble_device )
        }
        start_my_tx_task()  //启动蓝牙数据处理任务
    }

    override fun deviceInfo(info: String) {
    }

    override fun onConnectionStateChange(state: Boolean) {
        runOnUiThread {
            if (!state) {
                myvary.ble_state = false
            }
        }
    }

    /**
     * Scans services from last to first and matches characteristics inside the service whose UUID
     * string equals myBleService_1; because the scan runs backward, the lowest-index match is the
     * one that stays.
     */
    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        runOnUiThread {
            var i = services.size
            while (i !=0) {
                i--
                if(services[i].uuid.toString()==myvary.myBleService_1){
                    var j = services[i].characteristics.size
                    while (j != 0) {
                        j--
                        if(services[i].characteristics[j].uuid.toString() == myvary.myBleCharacteristic_0){
                            myvary.mycharacteristics_0 = services[i].characteristics[j]
                        }
                        if(services[i].characteristics[j].uuid.toString() == myvary.myBleCharacteristic_1){
                            myvary.mycharacteristics_1 = services[i].characteristics[j]
                        }
                    }
                }
            }
            // Notifications use the first descriptor; ble_state = true lets the TX loop send.
            if(myvary.mycharacteristics_0 != null){
                myvary.bleCore.notifyEnable(myvary.mycharacteristics_0!!,myvary.mycharacteristics_0!!.descriptors[0].uuid,"Notify")
                myvary.ble_state = true
                data_cycle = 100
            }
        }
    }

    override fun deviceData(value: ByteArray) {
        runOnUiThread {
            var xor_tmp :Int = 0
            // Accepts frames of at least 19 bytes with header 0x55 0xAA and 0x0D in byte 3; note
            // the TX frames put 0xAA first.
            if((value.size >= 19) && (value[0] == 0x55.toByte()) && (value[1] == 0xAA.toByte()) && (value[3]==0x0D.toByte())){
                for (i in 0..17) {
                    // toInt() sign-extends bytes such as 0xAA, but only the low byte is compared
                    // below, so the result is the plain XOR of bytes 0..17.
                    xor_tmp = xor_tmp xor value[i].toInt()
                }
                // Success needs the checksum in byte 18 and command 0x17 echoed in byte 4; the
                // button is then disabled so the same password is not queued again.
                if((xor_tmp.toByte() == value[18])&&(value[4] == 0x17.toByte())){
                    binding.passwordSet.isEnabled = false
                    binding.textView50.text = "Password set successfully!!"
                }
            }
        }
    }

    private fun start_my_tx_task() {
        // The loop lives in lifecycleScope, so it is cancelled with the activity; each send comes
        // after a delay, so the first frame goes out one data_cycle after start.
        my_task = lifecycleScope.launch {
            while (true) {
                delay(data_cycle.toLong())
                my_tx_task_1()
            }
        }
    }

    /**
     * Frame layout: 0xAA 0x55, frame number, 0x0D, command, 13 payload bytes, XOR of bytes 0..17
     * at 18, 0x0D at 19.
     */
    private fun my_tx_task_1(){
        var my_data:ByteArray = ByteArray(20)
        var xor_tmp :Byte=0
        Log.d("Timer-3","This message if printed every second")
        if(myvary.ble_state){
            my_data[0] = 0xaa.toByte()
            my_data[1] = 0x55
            my_data[2] = myvary.frame_number
            my_data[3] = 0x0D
            my_data[4] = myvary.my_command

            if(myvary.my_command == 0x17.toByte()){
                for(i in 0 until 6){
                    // The low 8 bits of each char code are sent, e.g. '1' becomes 0x31 in bytes
                    // 5..10.
                    my_data[5+i] = password_char[i].code.toByte()
                }
                for(i in 11 until 18){
                    my_data[i] = 0x00.toByte()
                }
            }else{
                for(i in 5 until 18){
                    my_data[i] = 0x00.toByte()
                }
            }

            // Example: with command 0, frame number 0 and a zero payload, 0xAA^0x55 = 0xFF, then
            // ^0x0D = 0xF2, so byte 18 is 0xF2.
            for (i in 0 until 18)xor_tmp =(xor_tmp.toInt() xor my_data[i].toInt()).toByte()
            my_data[18] = xor_tmp
            my_data[19] = 0x0D
            // When no write characteristic was found nothing is sent, but the frame number still
            // advances and the command is still cleared below.
            myvary.mycharacteristics_1?.let {
                myvary.bleCore.writeCharacteristic(it,my_data,"Write No Response")
            }
            // Wraps through toByte: 0x7F becomes 0x80, and 0xFF becomes 0x00.
            myvary.frame_number=(myvary.frame_number+1).toByte()
            // Clearing here means a queued 0x17 goes out in one frame at most.
            myvary.my_command = 0
        }else{
            data_cycle = 2000
            Log.d("Coroutine","ble unlink")
            // Successive ticks while unlinked alternate: one tick disconnects and sets reconnect,
            // the next clears it and calls connect.
            if(myvary.reconnect){
                myvary.reconnect = false
                myvary.bleCore.connect( myvary.mble_device )
                return
            }
            //一次连接成功、断开后进行的重连
            myvary.reconnect = true
            myvary.bleCore.disconnect()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        finish()
    }
}
