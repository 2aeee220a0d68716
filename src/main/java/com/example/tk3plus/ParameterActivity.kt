/*
 * Shows live vehicle telemetry received over BLE as a list of 22 label/value rows, and drives the
 * request and reply exchange that fills it. onCreate builds the rows in characterList, binds them
 * to a RecyclerView, registers this activity as the BLE callback, connects if no link is marked up
 * and starts a polling coroutine. On each tick, myTimerTask sends a 20-byte request frame whose
 * command byte cycles 0x0b, 0x0c, 0x0d. deviceData checks each reply frame and writes its decoded
 * fields into fixed rows. onServicesDiscovered finds the notify and write characteristics and sets
 * the shared myvary.ble_state, which switches the loop between polling and reconnect attempts.
 */
package com.example.tk3plus

import android.bluetooth.BluetoothGattService
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.example.tk3plus.adapter.ParameterAdapter
import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.base.myvary
import com.example.tk3plus.ble.BleCallback
import com.example.tk3plus.databinding.ActivityParameterBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ParameterActivity : BaseActivity(), BleCallback {

    private var mdAdapter: ParameterAdapter? = null
    private val binding by viewBinding(ActivityParameterBinding::inflate)

    /**
     * Handle of the polling coroutine started in start_my_tx_1_task; it runs in lifecycleScope, so
     * it ends when the activity is destroyed.
     */
    private var my_task: Job? = null
    /**
     * Wait in milliseconds before each myTimerTask call: 250 at start, 100 once notifications are
     * enabled in onServicesDiscovered, and 2000 while the link is down. The loop reads it before
     * each delay, so a change applies from the next wait.
     */
    private var data_cycle: Int = 250

    /**
     * Each entry is a two-element row, with the label at index 0 and the value text at index 1.
     * deviceData writes by row position, so the order in which onCreate adds rows fixes which
     * bytes land in which row; for example, row 9 is ODO.
     */
    var characterList = ArrayList<ArrayList<String>>()
    /**
     * Backing list for row 0; each mydatalist_n becomes row n of characterList.
     */
    var mydatalist_0 = ArrayList<String>()
    var mydatalist_1 = ArrayList<String>()
    var mydatalist_2 = ArrayList<String>()
    var mydatalist_3 = ArrayList<String>()
    var mydatalist_4 = ArrayList<String>()
    var mydatalist_5 = ArrayList<String>()
    var mydatalist_6 = ArrayList<String>()
    var mydatalist_7 = ArrayList<String>()
    var mydatalist_8 = ArrayList<String>()
    var mydatalist_9 = ArrayList<String>()
    var mydatalist_10 = ArrayList<String>()
    var mydatalist_11 = ArrayList<String>()
    var mydatalist_12 = ArrayList<String>()
    var mydatalist_13 = ArrayList<String>()
    var mydatalist_14 = ArrayList<String>()
    var mydatalist_15 = ArrayList<String>()
    var mydatalist_16 = ArrayList<String>()
    var mydatalist_17 = ArrayList<String>()
    var mydatalist_18 = ArrayList<String>()
    var mydatalist_19 = ArrayList<String>()
    var mydatalist_20 = ArrayList<String>()
    var mydatalist_21 = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_parameter)

        // Reinitialize the BLE control library
        if (!myvary.ble_state) {
            // Rebinds to the application's BLE core only when no link is marked up, so the core of
            // an existing connection is kept.
            myvary.bleCore =
                (application as BleApp).bleCore
        }

        // From here on, BLE events arrive at this activity's overrides.
        myvary.bleCore.setBleCallback(this)

        // Each row shows "0" until the first valid reply frame of the matching type arrives.
        mydatalist_0.add("Voltage (V):")
        mydatalist_0.add("0")
        characterList.add(mydatalist_0)

        mydatalist_1.add("Current (A):");
        mydatalist_1.add("0");
        characterList.add(mydatalist_1);

        mydatalist_2.add("BatteryTemp. :");
        mydatalist_2.add("0");
        characterList.add(mydatalist_2);

        mydatalist_3.add("MotorTemp. :");
        mydatalist_3.add("0");
        characterList.add(mydatalist_3);

        mydatalist_4.add("Speed (Km/h):");
        mydatalist_4.add("0");
        characterList.add(mydatalist_4);

        mydatalist_5.add("Battery SOC:");
        mydatalist_5.add("0");
        characterList.add(mydatalist_5);

        mydatalist_6.add("Trip (Km):");
        mydatalist_6.add("0");
        characterList.add(mydatalist_6);

        mydatalist_7.add("Vehicle Error Code:");
        mydatalist_7.add("0");
        characterList.add(mydatalist_7);

        mydatalist_8.add("Vehicle Status 0 :");
        mydatalist_8.add("0");
        characterList.add(mydatalist_8);

        mydatalist_9.add("ODO (Km):");
        mydatalist_9.add("0");
        characterList.add(mydatalist_9);

        mydatalist_10.add("Vehicle Status 1 :");
        mydatalist_10.add("0");
        characterList.add(mydatalist_10);

        mydatalist_11.add("Vehicle Status 2 :");
        mydatalist_11.add("0");
        characterList.add(mydatalist_11);

        mydatalist_12.add("Vehicle Status 3 :");
        mydatalist_12.add("0");
        characterList.add(mydatalist_12);

        mydatalist_13.add("Axis X:");
        mydatalist_13.add("0");
        characterList.add(mydatalist_13);

        mydatalist_14.add("Axis Y:");
        mydatalist_14.add("0");
        characterList.add(mydatalist_14);

        mydatalist_15.add("Axis Z:");
        mydatalist_15.add("0");
        characterList.add(mydatalist_15);

        mydatalist_16.add("SoftWareVersion:");
        mydatalist_16.add("0");
        characterList.add(mydatalist_16);

        mydatalist_17.add("HardWareVersion:");
        mydatalist_17.add("0");
        characterList.add(mydatalist_17);

        mydatalist_18.add("Vehicle Status 4 :");
        mydatalist_18.add("0");
        characterList.add(mydatalist_18);

        mydatalist_19.add("Vehicle Status 5 :");
        mydatalist_19.add("0");
        characterList.add(mydatalist_19);

        mydatalist_20.add("Max Range :");
        mydatalist_20.add("0");
        characterList.add(mydatalist_20);

        mydatalist_21.add("Vehicle Status 6 :");
        mydatalist_21.add("0");
        characterList.add(mydatalist_21);

        mdAdapter = ParameterAdapter(characterList)

        binding.rvParameters.apply {
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.layoutManager = LinearLayoutManager(this@ParameterActivity, LinearLayoutManager.VERTICAL, false)
            this.setAdapter(mdAdapter)
        }
        mdAdapter!!.notifyDataSetChanged();

        // When a link is already marked up, no connect is issued and polling sends requests from
        // the first tick.
        if (!myvary.ble_state) {
            myvary.bleCore.connect(myvary.mble_device)
        }

        start_my_tx_1_task()
    }

    override fun deviceInfo(info: String) {
        runOnUiThread {
            // You can show connection/device status in a Text View
        }
    }

    override fun deviceData(value: ByteArray) {
        // Runs on the UI thread because it mutates characterList and notifies the adapter.
        runOnUiThread {
            var data_tmp: Short
            var xor_tmp = 0
            var number: Float
            var number1: Float
            var anumber: Int

            // Accepts only frames that start 0x55 0xaa with 0x0d in byte 3, the reverse of the
            // 0xaa 0x55 header that myTimerTask sends; byte 2 is not checked. Reads up to index
            // 18, so the array must hold at least 19 bytes.
            if ((value[0] == 0x55.toByte()) && (value[1] == 0xaa.toByte()) && (value[3] == 0x0d.toByte())) {
                // The XOR of bytes 0 to 17 must equal byte 18. Both sides are sign-extended ints,
                // and they stay comparable because the high bits of the XOR follow its bit 7.
                for (i in 0..17) {
                    xor_tmp = xor_tmp xor value[i].toInt()
                }
                if (xor_tmp == value[18].toInt()) {
                    // Byte 4 gives the frame type, which matches a requested command: 0x0b fills
                    // rows 0 to 8, 0x0c fills rows 9 to 15 and 0x0d fills rows 16 to 21. Any other
                    // type is ignored.
                    if (value[4] == 0x0b.toByte()) {
                        // Big-endian signed 16-bit value divided by 100: bytes 0x14 0x50 give
                        // 5200, shown as 52.0.
                        number = ((value[5].toUByte() * 256u + value[6].toUByte()).toShort()).toFloat() / 100
                        characterList[0][1] = number.toString()

                        // Signed and divided by 10, so bytes 0xFF 0xF6 give -10 and show -1.0.
                        number1 = ((value[7].toUByte() * 256u + value[8].toUByte()).toShort()).toFloat() / 10
                        characterList[1][1] = number1.toString()

                        // Both temperatures are shown as raw signed 16-bit integers with no
                        // scaling.
                        data_tmp = (value[9].toUByte() * 256u + value[10].toUByte()).toShort()
                        characterList[2][1] = data_tmp.toString()

                        data_tmp = (value[11].toUByte() * 256u + value[12].toUByte()).toShort()
                        characterList[3][1] = data_tmp.toString()

                        // Speed is one unsigned byte, from 0 to 255.
                        data_tmp = (value[13].toUByte()).toShort()
                        characterList[4][1] = data_tmp.toString()

                        // Converted as a signed byte, so the shown range is -128 to 127; 0x64
                        // shows 100.
                        data_tmp = (value[14]).toShort()
                        characterList[5][1] = data_tmp.toString()

                        number = ((value[15].toUByte() * 256u + value[16].toUByte()).toShort()).toFloat() / 10
                        characterList[6][1] = number.toString()

                        // Byte 17 packs two fields: the high nibble, shown in decimal here, and
                        // the low nibble, shown in hex below. So 0x3A shows error code 3 and
                        // status a.
                        anumber = (value[17].toUByte()).toUInt().div(16u).toInt()
                        characterList[7][1] = anumber.toString()

                        anumber = value[17].toInt() and 0x0F
                        characterList[8][1] = Integer.toHexString(anumber)

                        // Refreshes rows 0 to 8 only.
                        mdAdapter?.notifyItemRangeChanged(0, 9);
                    }

                    else if (value[4] == 0x0c.toByte()) {
                        // Big-endian unsigned 32-bit total divided by 10: bytes 00 00 30 39 give
                        // 12345, shown as 1234.5.
                        anumber = (value[5].toUByte() * 16777216u + value[6].toUByte() * 65536u + value[7].toUByte() * 256u + value[8].toUByte()).toInt()
                        number = (anumber.toFloat() / 10)
                        characterList[9][1] = number.toString()

                        // Status bytes are read in reverse order: byte 11 feeds status 1, byte 10
                        // status 2 and byte 9 status 3. Each is shown in hex without padding, so
                        // 0x05 shows 5.
                        anumber = (value[11].toUByte()).toInt()
                        characterList[10][1] = Integer.toHexString(anumber)

                        anumber = (value[10].toUByte()).toInt()
                        characterList[11][1] = Integer.toHexString(anumber)

                        anumber = (value[9].toUByte()).toInt()
                        characterList[12][1] = Integer.toHexString(anumber)

                        // Axis readings are signed 16-bit values divided by 10, decoded the same
                        // way as the current.
                        number = ((value[12].toUByte() * 256u + value[13].toUByte()).toShort()).toFloat() / 10
                        characterList[13][1] = number.toString()

                        number = ((value[14].toUByte() * 256u + value[15].toUByte()).toShort()).toFloat() / 10
                        characterList[14][1] = number.toString()

                        number = ((value[16].toUByte() * 256u + value[17].toUByte()).toShort()).toFloat() / 10
                        characterList[15][1] = number.toString()

                        // Refreshes rows 9 to 15.
                        mdAdapter?.notifyItemRangeChanged(9, 7)
                    }
                    else if (value[4] == 0x0d.toByte()) {
                        // Version bytes are unsigned tenths, so 0x0F shows 1.5.
                        number = (value[5].toUByte()).toShort().toFloat() / 10
                        characterList[16][1] = number.toString()

                        number1 = (value[6].toUByte()).toShort().toFloat() / 10
                        characterList[17][1] = number1.toString()

                        // Rows 18 to 21, Max Range included, show the raw byte in hex.
                        anumber = (value[7].toUByte()).toInt()
                        characterList[18][1] = Integer.toHexString(anumber)

                        anumber = (value[8].toUByte()).toInt()
                        characterList[19][1] = Integer.toHexString(anumber)

                        anumber = (value[9].toUByte()).toInt()
                        characterList[20][1] = Integer.toHexString(anumber)

                        anumber = (value[10].toUByte()).toInt()
                        characterList[21][1] = Integer.toHexString(anumber)

                        mdAdapter?.notifyItemRangeChanged(16, 6);

                    }
                }
            }
        }

    }

    override fun onConnectionStateChange(state: Boolean) {
        runOnUiThread {
            // Only loss of the link is handled here. ble_state turns true only after services are
            // found and notify is enabled, so a bare connect does not start polling.
            if (!state){
                myvary.ble_state = false
            }
        }
    }

    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        runOnUiThread {
            services.let {
                // Walks services and characteristics from last to first. If several
                // characteristics match, the one with the lowest index is kept because it is
                // assigned last.
                var iterator: Int = services.size
                while (iterator != 0){
                    iterator--

                    if (services[iterator].uuid.toString() == myvary.myBleService_1){
                        var iterator_char: Int = services[iterator].characteristics.size
                        while (iterator_char != 0){
                            iterator_char--

                            if (services[iterator].characteristics[iterator_char].uuid.toString() == myvary.myBleCharacteristic_0){
                                // Characteristic 0 carries the reply notifications, and
                                // characteristic 1 receives the request writes in myTimerTask.
                                myvary.mycharacteristics_0 = services[iterator].characteristics[iterator_char]
                            }
                            if (services[iterator].characteristics[iterator_char].uuid.toString() == myvary.myBleCharacteristic_1){
                                myvary.mycharacteristics_1 = services[iterator].characteristics[iterator_char]
                            }
                        }
                    }
                }
            }
            //  Enable notify mode
            if (myvary.mycharacteristics_0 != null){
                // Enables notifications through the characteristic's first descriptor, so the
                // characteristic needs at least one. This step marks the link usable and speeds
                // polling to every 100 ms.
                myvary.bleCore.notifyEnable(myvary.mycharacteristics_0!!, myvary.mycharacteristics_0!!.descriptors[0].uuid,"Notify")
                myvary.ble_state = true
                data_cycle = 100
            }
        }
    }

    private fun start_my_tx_1_task() {
        // Start a coroutine that calls myTimerTask every data_cycle milliseconds
        my_task = lifecycleScope.launch {
            // Loops until lifecycleScope is cancelled. The delay comes before the task, so the
            // first request goes out data_cycle ms after start.
            while (true) {
                delay(data_cycle.toLong())
                myTimerTask()
            }
        }
    }
    private fun myTimerTask() {
        var i:Int
        var xor_tmp:Byte = 0
        val ble_buff = ByteArray(20)

        if (myvary.ble_state){
            Log.d("Timer-1", "This message if printed every second");

            // Request frame layout: header 0xaa 0x55, rolling frame number, 0x0d, command, 13 zero
            // bytes, XOR checksum of bytes 0 to 17, then a trailing 0x0d.
            ble_buff[0] = 0xaa.toByte()
            ble_buff[1] = 0x55.toByte()
            ble_buff[2] = myvary.frame_number
            ble_buff[3] = 0x0d.toByte()
            ble_buff[4] = myvary.my_command

            i = 5
            while (i < 18) {
                ble_buff[i] = 0x00.toByte()
                i += 1
            }
            // Example with frame number 0 and command 0x0b: 0xaa xor 0x55 = 0xff, then xor 0x0d =
            // 0xf2, then xor 0x0b = 0xf9, so byte 18 is 0xf9.
            i = 0
            while (i < 18) {
                xor_tmp = (xor_tmp.toInt() xor ble_buff[i].toInt()).toByte()
                i += 1
            }
            ble_buff[18] = xor_tmp
            ble_buff[19] = 0x0d.toByte()

            // With no write characteristic found, the frame is not sent, but the frame number and
            // command still advance below.
            if (myvary.mycharacteristics_1 != null){
                myvary.bleCore.writeCharacteristic(myvary.mycharacteristics_1!!, ble_buff,"Write No Response")
            }

            // Wraps through Byte, so 127 + 1 becomes -128 (0x80).
            myvary.frame_number = (myvary.frame_number + 1).toByte()

            // The command steps from 0x00 to 0x0b, then cycles 0x0b, 0x0c, 0x0d, so each reply
            // type is requested every third tick. Any other value resets it to 0x00.
            if(myvary.my_command.toInt() == 0x00) myvary.my_command = 0x0b
            else if (myvary.my_command.toInt() == 0x0b) myvary.my_command = 0x0c
            else if (myvary.my_command.toInt() == 0x0c) myvary.my_command = 0x0d
            else if (myvary.my_command.toInt() == 0x0d) myvary.my_command = 0x0b
            else myvary.my_command = 0x00

        } else{
            // While unlinked, ticks come 2000 ms apart and alternate between disconnect and
            // connect through the reconnect flag, so a full retry happens every 4 seconds.
            data_cycle = 2000
            Log.d("Coroutine", "ble unlink")
            if (myvary.reconnect){
                myvary.reconnect = false
                myvary.bleCore.connect(myvary.mble_device)
            } else {
                myvary.reconnect = true
                myvary.bleCore.disconnect()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        finish()
    }
}
