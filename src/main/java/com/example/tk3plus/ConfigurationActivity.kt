/*
 * Lets the user view and change the settings of a connected Bluetooth LE device, and keeps the
 * screen controls in sync with what the device reports. Control listeners never write to the
 * device directly: they put a command code, and sometimes a data byte, into the shared myvary
 * object, or update the setting fields here. A coroutine loop started in onCreate wakes every
 * data_cycle milliseconds and packs the pending command into a 20-byte frame with an XOR checksum.
 * It writes that frame to the write characteristic and then advances the command through a fixed
 * poll sequence. Reply frames arrive through deviceData, are checked the same way and are used to
 * set the controls. The value_init flag keeps listener callbacks from queuing commands while the
 * code itself is moving the controls.
 */
package com.example.tk3plus

import android.bluetooth.BluetoothGattService
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.SeekBar

import androidx.lifecycle.lifecycleScope

import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.base.myvary
import com.example.tk3plus.ble.BleCallback
import com.example.tk3plus.databinding.ActivityConfigurationBinding

import kotlin.experimental.and
import kotlin.experimental.xor

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConfigurationActivity : BaseActivity(),BleCallback {
    /**
     * Last status bytes seen in reply frames. deviceData compares each incoming byte with the
     * stored one, and any difference sets value_init so the controls are refreshed from the
     * device.
     */
    private var B_state_1: Byte=0
    private var B_state_2: Byte=0
    private var B_state_3: Byte=0
    private var B_state_4: Byte=0
    private var B_state_5: Byte=0
    /**
     * Local copies of the settings block that is sent whole with command 20. Reply type 0x13 fills
     * them from the device, and the seek bar listeners overwrite single entries; each value is
     * stored as a raw byte, so 200 is held as -56 but goes out with the same bits.
     */
    private var ebs_gear_0: Byte=0
    private var ebs_gear_1: Byte =0
    private var ebs_gear_2: Byte =0
    private var ebs_gear_3: Byte =0
    private var power_gear_0: Byte =0
    private var power_gear_1: Byte =0
    private var power_gear_2: Byte =0
    private var power_gear_3: Byte =0
    private var shout_down_time: Byte =0
    private var park_time: Byte =0
    /**
     * Payload of command 31: the two colour indices, 1 to 8, and the light level. Reply type 0x20
     * fills them, and the two spinners and the ambient bar update them.
     */
    private var rlight_color: Byte =0
    private var plight_color: Byte =0
    private var light_power: Byte =0


    private val binding by viewBinding(ActivityConfigurationBinding::inflate)
    /**
     * While true, every control listener ignores changes so the code can set controls without
     * queuing commands. It starts true and is cleared only at the end of handling a 0x20 reply,
     * and any change in a status byte sets it again.
     */
    private var value_init:Boolean=true
    /**
     * Period of the transmit loop in milliseconds: 250 at start, 100 once services are found, and
     * 2000 while the link is down.
     */
    private var data_cycle:Int=250
    private  var my_task: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_configuration)
        // Takes the BLE core from the application object only when no link exists; an already
        // linked core in myvary is kept.
        if (!myvary.ble_state) {
            myvary.bleCore = (this.application as BleApp).bleCore
        }
        // Routes connection, service and data events from the shared core to this activity.
        myvary.bleCore.bleCallback=this
        // Only queues command 21 with data 0; the next loop tick sends it once, then polling
        // resumes at command 0.
        binding.bSave.setOnClickListener {
            myvary.my_command=21
            myvary.my_data=0.toByte()
        }
        binding.bTripClear.setOnClickListener {
            myvary.my_command=15
            myvary.my_data=0.toByte()
        }
        // Spinner position p is sent as colour p + 1, so position 0 becomes 1; deviceData maps
        // colours 1 to 8 back to positions 0 to 7. Nothing is sent here; command 31 sends both
        // colours and the light level from the fields on the next tick.
        binding.sAlightColor.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // 當選擇項目時的操作
                if (!value_init) {
                    myvary.my_command = 31
                    rlight_color =
                        (position + 1).toByte()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // 當沒有項目被選中時的操作
            }
        }
        binding.sPklightColor.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // 當選擇項目時的操作
                if (!value_init) {
                    myvary.my_command = 31
                    plight_color =
                        (position + 1).toByte()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // 當沒有項目被選中時的操作
            }
        }
        // Switch state goes out as data byte 1 or 0 with command 22; deviceData later reads the
        // same setting back from bit 0x10 of status byte 11.
        binding.switch1.setOnClickListener {
            if (!value_init) {
                myvary.my_command = 22
                myvary.my_data = if (binding.switch1.isChecked) {
                    1
                } else {
                    0
                }
            }
        }
        binding.sSound.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // 當選擇項目時的操作
                if (!value_init) {
                    myvary.my_command = 18
                    myvary.my_data = position.toByte()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // 當沒有項目被選中時的操作
            }
        }
        // The two radio buttons are made exclusive by hand. Each one queues command 16 with its
        // own data value and unchecks the other.
        binding.radioButton2.setOnClickListener {
            if (!value_init) {
                myvary.my_command = 16
                myvary.my_data = 0
                binding.radioButton4.isChecked = false
            }
        }
        binding.radioButton4.setOnClickListener {
            if (!value_init) {
                myvary.my_command = 16
                myvary.my_data = 1
                binding.radioButton2.isChecked = false
            }
        }

        // For this spinner and the next two, the position goes out unchanged as the data byte of
        // the command.
        binding.sSpeedlimit.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // 當選擇項目時的操作
                if (!value_init) {
                    myvary.my_command = 8
                    myvary.my_data = position.toByte()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // 當沒有項目被選中時的操作
            }
        }

        binding.sMotordriver.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // 當選擇項目時的操作
                if (!value_init) {
                    myvary.my_command = 17
                    myvary.my_data = position.toByte()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // 當沒有項目被選中時的操作
            }
        }

        binding.switch2.setOnClickListener {
            if (!value_init) {
                myvary.my_command = 14
                myvary.my_data = if (binding.switch2.isChecked) {
                    1
                } else {
                    0
                }
            }
        }


        binding.ambientLightBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init) {
                    myvary.my_command = 31
                    light_power=progress.toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })

        // Bar progress is offset by 5 before storing, so progress 25 is sent as 30. deviceData
        // subtracts 5 on the way back and shows 0 for any value of 5 or less.
        binding.autoParkingBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init){
                    myvary.my_command = 20
                    park_time= (progress+5).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        // Same offset of 5 as the parking bar. The value is only stored, and command 20 then sends
        // the whole settings block, not this byte alone.
        binding.autoSleepBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init){
                    myvary.my_command = 20
                    shout_down_time= (progress+5).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        // Offset 75: progress 10 is stored as 85. The drive and sport bars use 125 and 175, and
        // the ebs bars use 0, 80 and 160. deviceData removes the same offsets when it reads the
        // block back.
        binding.ecoBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init) {
                    myvary.my_command = 20
                    power_gear_1=(progress+75).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        binding.driveBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init) {
                    myvary.my_command = 20
                    power_gear_2=(progress+125).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        // Sums above 127 wrap when converted to a byte: progress 30 gives 205, held as the byte
        // -51, whose bits read as 205 unsigned.
        binding.sportBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init) {
                    myvary.my_command = 20
                    power_gear_3=(progress+175).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        binding.ebs1Bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init) {
                    myvary.my_command = 20
                    ebs_gear_1=(progress).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        binding.ebs2Bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init) {
                    myvary.my_command = 20
                    ebs_gear_2=(progress+80).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        binding.ebs3Bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 當進度條的數值改變時會觸發這個方法
                if(!value_init) {
                    myvary.my_command = 20
                    ebs_gear_3=(progress+160).toByte()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // 當開始拖動進度條時會觸發這個方法
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // 當結束拖動進度條時會觸發這個方法
            }
        })
        // Starts a connection only if none is active; otherwise the existing link and its
        // characteristics are reused.
        if(!myvary.ble_state){
            myvary.bleCore.connect(myvary.mble_device)
        }
        // Starts the loop after all listeners are set up. It keeps running while the activity
        // lives, whatever the link state.
        start_my_tx_task()
    }

    /**
     * Only a lost link is acted on here. ble_state becomes true only in onServicesDiscovered,
     * after the notify characteristic is found.
     */
    override fun onConnectionStateChange(state: Boolean) {
        runOnUiThread {
            if (!state)  {
                myvary.ble_state = false
            }
        }
    }

    override fun deviceInfo(info: String) {
    }

    /**
     * Looks up two characteristics by UUID inside the service whose UUID matches myBleService_1.
     * Both loops walk backwards, so if a UUID occurs more than once, the entry with the lowest
     * index is assigned last and wins.
     */
    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        runOnUiThread {
            for(i in services.indices.reversed()){
                if(services[i].uuid.toString()==myvary.myBleService_1){
                    for(j in services[i].characteristics.size.downTo(1)){
                        if (services[i].characteristics[j-1].uuid.toString()==myvary.myBleCharacteristic_0){
                            myvary.mycharacteristics_0=services[i].characteristics[j-1]
                        }
                        if (services[i].characteristics[j-1].uuid.toString()==myvary.myBleCharacteristic_1){
                            myvary.mycharacteristics_1=services[i].characteristics[j-1]
                        }
                    }
                }
            }
            // Turns on notifications through the characteristic's first descriptor, so that
            // characteristic must have at least one descriptor. Marking the link up and cutting
            // the period to 100 ms lets the loop start sending frames.
            if (myvary.mycharacteristics_0 != null) {
                myvary.bleCore.notifyEnable(myvary.mycharacteristics_0!!, myvary.mycharacteristics_0!!.descriptors[0].uuid, "Notify")
                myvary.ble_state = true
                data_cycle=100
            }
        }
    }

    /**
     * Reads bytes 0 to 18 of every frame, so frames shorter than 19 bytes fail on indexing. Byte 4
     * selects one of four layouts: 0xc, 0xd, 0x13 and 0x20, which are 12, 13, 19 and 32, the
     * commands of the poll sequence in my_tx_task_1.
     */
    override fun deviceData(value: ByteArray) {
        runOnUiThread {
            var xor_tmp=0
            // Reply frames start with the two header bytes in the reverse order of sent frames,
            // and carry 0x0d in byte 3 as sent frames do.
            if ((value[0]==0x55.toByte() )&&( value[1]==0xaa.toByte() )&&( value[3]==0x0d.toByte() )){
                // Checksum is the XOR of bytes 0 to 17. Sign extension by toInt only touches the
                // upper bits, and toByte drops them before the compare.
                for (i in 0..17){
                    xor_tmp =xor_tmp xor value[i].toInt()
                }
                if (xor_tmp.toByte() == value[18]){
                    if (value[4]==0xc.toByte()){
                        // Each status byte is stored, and value_init is set when it differs from
                        // the last one seen. This blocks user commands until the next 0x20 reply
                        // clears the flag again.
                        if(B_state_1!=value[11]){
                            B_state_1=value[11]
                            value_init=true
                        }
                        if(B_state_2!=value[10]){
                            B_state_2=value[10]
                            value_init=true
                        }
                        if(B_state_3!=value[9]){
                            B_state_3=value[9]
                            value_init=true
                        }
                        if(value_init) {
                            // Bit 0x10 of byte 11 drives switch1 and bit 0x80 of the same byte
                            // drives switch2. Bit 0x10 of byte 9 chooses between the two radio
                            // buttons.
                            if ((B_state_1 and 0x10) == 0.toByte()) {
                                binding.switch1.isChecked = false
                                binding.switch1.text = "OFF"
                            } else {
                                binding.switch1.isChecked = true
                                binding.switch1.text = "ON"
                            }
                            if ((B_state_3 and 0x10) == 0.toByte()) {
                                binding.radioButton2.isChecked = true
                                binding.radioButton4.isChecked = false
                            } else {
                                binding.radioButton2.isChecked = false
                                binding.radioButton4.isChecked = true
                            }
                            if ((B_state_1 and 0x80.toByte()) == 0.toByte()) {
                                binding.switch2.isChecked = false
                                binding.switch2.text = "OFF"
                            } else {
                                binding.switch2.isChecked = true
                                binding.switch2.text = "ON"
                            }
                        }
                    }
                    else if (value[4]==0xd.toByte()){
                        // Byte 7 and byte 10 of a 0x0d reply are stored as two more status bytes,
                        // with the same change detection as above.
                        if(B_state_4!=value[7]){
                            B_state_4=value[7]
                            value_init=true
                        }
                        if(B_state_5!=value[10]){
                            B_state_5=value[10]
                            value_init=true
                        }
                        if(value_init) {
                            // The low two bits of byte 7 give the speed limit position 0 to 3.
                            when (B_state_4 and 0x3) {
                                0.toByte() -> binding.sSpeedlimit.setSelection(0)
                                1.toByte() -> binding.sSpeedlimit.setSelection(1)
                                2.toByte() -> binding.sSpeedlimit.setSelection(2)
                                3.toByte() -> binding.sSpeedlimit.setSelection(3)
                            }
                            // Low bits of byte 10 with values 1 to 3 map to positions 0 to 2; a
                            // value of 0 leaves the spinner as it is.
                            when (B_state_5 and 0x03) {
                                1.toByte() -> binding.sMotordriver.setSelection(0)
                                2.toByte() -> binding.sMotordriver.setSelection(1)
                                3.toByte() -> binding.sMotordriver.setSelection(2)
                            }
                            // The upper nibble of byte 10 gives the sound position; values above 2
                            // leave the spinner unchanged.
                            when ((B_state_5.toInt()shr 4)and 0x0f) {
                                0 -> binding.sSound.setSelection(0)
                                1 -> binding.sSound.setSelection(1)
                                2 -> binding.sSound.setSelection(2)
                            }
                        }
                    }
                    else if (value[4]==0x13.toByte()){
                        // Loads the settings block, bytes 5 to 14, only while value_init is set,
                        // so device values do not replace edits that are waiting to be sent.
                        // Setting a bar's progress calls its listener with value_init still true,
                        // so nothing is queued.
                        if(value_init) {
                            ebs_gear_0 = value[5]
                            var ebs_tmp=0
                            // The first ebs value has no offset, so its unsigned byte is used as
                            // the progress directly, for example 0xC8 gives 200.
                            ebs_tmp=value[6].toUByte().toInt()
                            ebs_gear_1 = value[6]
                            binding.ebs1Bar.progress=ebs_tmp
                            // Reverses the +80 offset, and any value of 80 or below shows as 0.
                            // The subtraction is done in Int and cut back to a byte before being
                            // read as unsigned.
                            if(value[7].toUByte().toInt()>80){
                                ebs_tmp=(value[7]-80).toByte().toUByte().toInt()
                            }else{
                                ebs_tmp=0
                            }
                            ebs_gear_2 = value[7]
                            binding.ebs2Bar.progress=ebs_tmp
                            // Adding 96 and cutting to a byte equals subtracting 160 modulo 256:
                            // 200 is the byte -56, and -56 + 96 = 40, which is 200 - 160.
                            if(value[8].toUByte().toInt()>160){
                                ebs_tmp=(value[8]+96).toByte().toUByte().toInt()
                            }else{
                                ebs_tmp=0
                            }
                            ebs_gear_3 = value[8]
                            binding.ebs3Bar.progress=ebs_tmp
                            power_gear_0 = value[9]
                            // Reverses the +75 offset of the eco bar, so 85 gives progress 10. The
                            // drive bar below works the same way with 125.
                            if(value[10].toUByte().toInt()>75){
                                ebs_tmp=(value[10]-75).toByte().toUByte().toInt()
                            }else{
                                ebs_tmp=0
                            }
                            power_gear_1 = value[10]
                            binding.ecoBar.progress=ebs_tmp
                            if(value[11].toUByte().toInt()>125){
                                ebs_tmp=(value[11]-125).toByte().toUByte().toInt()
                            }else{
                                ebs_tmp=0
                            }
                            power_gear_2 = value[11]
                            binding.driveBar.progress=ebs_tmp
                            // Adding 81 in a byte equals subtracting 175 modulo 256: 205 is the
                            // byte -51, and -51 + 81 = 30, which is 205 - 175.
                            if(value[12].toUByte().toInt()>175){
                                ebs_tmp=(value[12]+81).toByte().toUByte().toInt()
                            }else{
                                ebs_tmp=0
                            }
                            power_gear_3 = value[12]
                            binding.sportBar.progress=ebs_tmp
                            // Bytes 13 and 14 both reverse the +5 offset: 30 shows as 25, and 5 or
                            // less shows as 0.
                            if(value[13].toUByte().toInt()>5){
                                ebs_tmp=(value[13]-5).toByte().toUByte().toInt()
                            }else{
                                ebs_tmp=0
                            }
                            shout_down_time = value[13]
                            binding.autoSleepBar.progress=ebs_tmp
                            if(value[14].toUByte().toInt()>5){
                                ebs_tmp=(value[14]-5).toByte().toUByte().toInt()
                            }else{
                                ebs_tmp=0
                            }
                            park_time = value[14]
                            binding.autoParkingBar.progress=ebs_tmp
                        }
                    }else if(value[4]==0x20.toByte()){
                        // This is the last step of a refresh. It sets the colours and the light
                        // level, then clears value_init, so user changes are sent again from here
                        // on.
                        if(value_init) {
                            rlight_color = value[5]
                            // Colour codes 1 to 8 map to spinner positions 0 to 7, the reverse of
                            // the listeners' position + 1. Any other code selects position 0 but
                            // is still kept unchanged in rlight_color.
                            when (value[5].toUByte().toInt()) {
                                1 -> binding.sAlightColor.setSelection(0)
                                2 -> binding.sAlightColor.setSelection(1)
                                3 -> binding.sAlightColor.setSelection(2)
                                4 -> binding.sAlightColor.setSelection(3)
                                5 -> binding.sAlightColor.setSelection(4)
                                6 -> binding.sAlightColor.setSelection(5)
                                7 -> binding.sAlightColor.setSelection(6)
                                8 -> binding.sAlightColor.setSelection(7)
                                else -> binding.sAlightColor.setSelection(0)
                            }
                            plight_color = value[6]
                            when (value[6].toUByte().toInt()) {
                                1 -> binding.sPklightColor.setSelection(0)
                                2 -> binding.sPklightColor.setSelection(1)
                                3 -> binding.sPklightColor.setSelection(2)
                                4 -> binding.sPklightColor.setSelection(3)
                                5 -> binding.sPklightColor.setSelection(4)
                                6 -> binding.sPklightColor.setSelection(5)
                                7 -> binding.sPklightColor.setSelection(6)
                                8 -> binding.sPklightColor.setSelection(7)
                                else -> binding.sPklightColor.setSelection(0)
                            }
                            // The light level is shown as its unsigned byte value with no offset.
                            light_power=value[7]
                            binding.ambientLightBar.progress=value[7].toUByte().toInt()
                            // value_init is cleared only after every control has been set, so
                            // listeners called during these setter calls still see it true.
                            value_init = false
                            // The settings view is shown only after at least one full refresh ends
                            // with a 0x20 reply.
                            binding.vConfig0.visibility=View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * The loop runs in lifecycleScope, so it is cancelled when the activity is destroyed.
     * data_cycle is read again before each wait, so a new period applies from the next tick on.
     */
    private  fun  start_my_tx_task() {
        my_task = lifecycleScope.launch {
            while (true) {
                delay(data_cycle.toLong())
                my_tx_task_1()
            }
        }
    }
    /**
     * Each tick either sends one frame or, if the link is down, takes one step of the reconnect
     * cycle. Sent frame: two header bytes, the frame counter, 0x0d, the command, payload bytes 5
     * to 17, the XOR of bytes 0 to 17 in byte 18, and 0x0d in byte 19.
     */
    private  fun  my_tx_task_1() {
        var my_bd=ByteArray(20)
        var xor_tmp: Byte =0
        Log.d("Timer-3","This message if printed every second")
        if(myvary.ble_state){
            my_bd[0]= 0xaa.toByte();
            my_bd[1]= 0x55;
            my_bd[2]= myvary.frame_number;
            my_bd[3]= 0x0d;
            my_bd[4]=myvary.my_command;
            // Command 20 carries the whole settings block from the fields, not from my_data, with
            // three zero bytes as padding.
            if (myvary.my_command==20.toByte()){
                my_bd[5]= ebs_gear_0;
                my_bd[6]= ebs_gear_1;
                my_bd[7]= ebs_gear_2;
                my_bd[8]= ebs_gear_3;
                my_bd[9]= power_gear_0;
                my_bd[10]= power_gear_1;
                my_bd[11]= power_gear_2;
                my_bd[12]= power_gear_3;
                my_bd[13]= shout_down_time;
                my_bd[14]= park_time;
                my_bd[15]= 0;
                my_bd[16]= 0;
                my_bd[17]= 0;
            }
            else if (myvary.my_command==31.toByte()){
                my_bd[5]= rlight_color;
                my_bd[6]= plight_color;
                my_bd[7]= light_power;
                my_bd[8]= 0;
                my_bd[9]= 0;
                my_bd[10]= 0;
                my_bd[11]= 0;
                my_bd[12]= 0;
                my_bd[13]= 0;
                my_bd[14]= 0;
                my_bd[15]= 0;
                my_bd[16]= 0;
                my_bd[17]= 0;
            }
            else{
                // Every other command carries only my_data in byte 5. my_data is not reset after
                // sending, so a later poll command carries the last value set.
                my_bd[5]= myvary.my_data;
                my_bd[6]= 0;
                my_bd[7]= 0;
                my_bd[8]= 0;
                my_bd[9]= 0;
                my_bd[10]= 0;
                my_bd[11]= 0;
                my_bd[12]= 0;
                my_bd[13]= 0;
                my_bd[14]= 0;
                my_bd[15]= 0;
                my_bd[16]= 0;
                my_bd[17]= 0;
            }
            // XOR over bytes 0 to 17, the same range deviceData checks on replies.
            for (i in 0..17){
                xor_tmp =xor_tmp xor my_bd[i]
            }
            my_bd[18]= xor_tmp
            my_bd[19]= 0x0d;
            // The frame is only written if the write characteristic was found; otherwise it is
            // dropped, but the counter and command still advance.
            myvary.mycharacteristics_1?.let {
                myvary.bleCore.writeCharacteristic(it,my_bd,"Write No Response")
            }
            // The frame counter is a Byte, so incrementing it wraps from 127 to -128.
            myvary.frame_number++
            // Poll cycle: 0 -> 12 -> 13 -> 19 -> 32; any other command falls back to 0
            if (myvary.my_command==0.toByte()){
                myvary.my_command=12
            }
            else if (myvary.my_command==12.toByte()){
                myvary.my_command=13
            }
            else if (myvary.my_command==13.toByte()){
                myvary.my_command=19
            }
            else if (myvary.my_command==19.toByte()){
                myvary.my_command=32
            }
            else{
                myvary.my_command=0
            }
        }
        else{
            // While the link is down the loop slows to 2 s, and successive ticks alternate between
            // disconnect and connect. A connect attempt therefore follows a disconnect by one
            // period, and only onServicesDiscovered brings the period back to 100 ms.
            data_cycle=2000
            Log.d("Coroutine", "ble unlink")
            if (myvary.reconnect){
                myvary.reconnect=false
                myvary.bleCore.connect(myvary.mble_device)
            }
            else{
                myvary.reconnect=true
                myvary.bleCore.disconnect()
            }
        }
    }

    override fun onDestroy(){
        super.onDestroy()
        finish()
    }
}
