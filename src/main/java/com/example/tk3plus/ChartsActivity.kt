/*
 * Polls a BLE vehicle controller for telemetry, plots three user-chosen quantities on two charts
 * and can append every decoded value to a CSV file. A coroutine started in onCreate sends a
 * request frame every data_cycle milliseconds, alternating between two commands; while the link is
 * down it alternates connect and disconnect calls instead. Replies arrive in deviceData, which
 * checks the header and XOR checksum, decodes into the B_ and Axis_ fields, stores the scaled
 * selected values in the chart 1 ring buffers (and every tenth set in the chart 2 buffers), and
 * optionally writes a CSV row. Chart 1 is rebuilt from its draw listener on every pass, while
 * chart 2 is rebuilt only when chart_2_refresh is set by the two-second timer or the zoom buttons.
 * onServicesDiscovered locates the notify and write characteristics and marks the link ready,
 * which also shortens the polling interval.
 */
package com.example.tk3plus

import android.app.Activity
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.myvary
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.ble.BleCallback
import com.example.tk3plus.databinding.ActivityChartsBinding

import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements BleCallback so that, after setBleCallback in onCreate, link events and received
 * frames are delivered to this activity.
 */
class ChartsActivity : BaseActivity(), BleCallback {
    private val binding by viewBinding(ActivityChartsBinding::inflate)

    /**
     * Background timer whose only job is to set chart_2_refresh every two seconds; cancelled in
     * onDestroy.
     */
    private var timer_2 = Timer()
    /**
     * Handle of the polling loop launched in lifecycleScope, so the loop ends with the activity's
     * lifecycle.
     */
    private var my_task: Job? = null

    /**
     * Passed as the initial folder hint for the save dialog.
     */
    val FILE_FOLDER_URI: URI = Environment.getExternalStorageDirectory().toURI()
    /**
     * Prefix of the suggested CSV name; the date is appended directly with no separator, followed
     * by ".csv".
     */
    val FILE_CSV = "Vehicle_tester_data"
    /**
     * Descriptor and stream of the document the user picked; both stay open across stop and resume
     * of recording and are closed in onDestroy.
     */
    var csv: ParcelFileDescriptor? = null
    var out: FileOutputStream? = null
    /**
     * True once the CSV document is open and its header written; rows are appended only while this
     * and data_recode are both true.
     */
    var is_file_opened: Boolean = false
    var data_recode: Boolean = false
    /**
     * Spinner positions 0..8 choosing what the red, green and blue curves show: 0 voltage, 1
     * current, 2 speed, 3 SOC, 4 motor temp, 5 battery temp, 6 to 8 axes X, Y, Z.
     */
    var chart_x_id: Int = 0
    var chart_y_id: Int = 0
    var chart_z_id: Int = 0
    /**
     * Chart sizes in pixels, refreshed from the views on each draw pass.
     */
    var chart_1_wight: Int = 200
    var chart_2_wight: Int = 200
    var chart_1_height: Int = 200
    var chart_2_height: Int = 200
    /**
     * Set by the timer and the zoom buttons, cleared when chart 2 is redrawn, so chart 2 is
     * repainted only on demand.
     */
    var chart_2_refresh: Boolean = true
    /**
     * Counts valid frames; every tenth one is also copied into the chart 2 buffers.
     */
    var reciver_number:Int = 0
    /**
     * Zoom step, kept in 1..8 by the zoom buttons.
     */
    var chart_zoom: Int = 3
    /**
     * Pixels per unit for new samples, zoom_coef times chart_zoom. Samples are multiplied by it
     * when stored, so changing zoom does not rescale values already in the buffers.
     */
    var zoom_ride: Float = 0F
    /**
     * Chart 1 height divided by 800; with an 800 px chart it is 1, so at zoom 3 a value of 10 is
     * plotted 30 px above the center line.
     */
    var zoom_coef: Float = 0F
    /**
     * Ring buffers for chart 1, one slot per valid frame, holding values already converted to
     * pixels.
     */
    var x_array = FloatArray(1000)
    var y_array = FloatArray(1000)
    var z_array = FloatArray(1000)
    /**
     * Ring buffers for chart 2, one slot per ten valid frames, so the same 1000 slots span ten
     * times as many frames as chart 1.
     */
    var x_array_2 = FloatArray(1000)
    var y_array_2 = FloatArray(1000)
    var z_array_2 = FloatArray(1000)
    /**
     * Frames between CSV rows; 0 means a row on every frame. Set by spinner5.
     */
    var datacycle = 10
    /**
     * Wait in milliseconds between request frames: 250 at start, 100 once the characteristics are
     * found, 2000 while the link is down.
     */
    private var data_cycle = 250
    /**
     * Next write index of each pair of ring buffers, wrapping from 999 back to 0; it also marks
     * the oldest slot.
     */
    var array_sp_1 = 0
    var array_sp_2 = 0
    /**
     * Frames counted since the last CSV row.
     */
    var data_time: Int = 0
    /**
     * Latest decoded values. Each frame type updates only its own subset, and the others keep
     * their previous values for plotting and CSV.
     */
    var Axis_X: Float = 0.0f
    var Axis_Y: Float = 0.0f
    var Axis_Z: Float = 0.0f
    var B_Trip: Float = 0.0f
    var B_SOC: Int = 0
    var B_ODO: Float = 0.0f
    var B_error: Int = 0
    var B_state_0: Byte = 0
    var B_state_1: Byte = 0
    var B_state_2: Byte = 0
    var B_state_3: Byte = 0
    var B_voltage: Float = 0.0f
    var B_BTemp: Float = 0.0f
    var B_MTemp: Float = 0.0f
    var B_current: Float = 0.0f
    var B_Speed: Float = 0.0f
    var bitmap_1: Bitmap? = null
    var bitmap_2: Bitmap? = null
    var canvas_1: Canvas? = null
    var canvas_2: Canvas? = null
    var paint_1: Paint? = null
    var paint_2: Paint? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_charts)

        // The shared BLE core is taken from the application only when no link is marked ready.
        if (!myvary.ble_state) {
            myvary.bleCore = (this.application as BleApp).bleCore
        }
        // Registers this activity so frames and link events from the core arrive in the callbacks
        // below.
        myvary.bleCore.setBleCallback(this)

        // Default curves: red voltage, green current, blue speed, using the position order of the
        // spinner handlers.
        binding.spinner2.setSelection(0);
        binding.spinner3.setSelection(1);
        binding.spinner4.setSelection(2);
/**************************************************************************************************/
        binding.chart1.viewTreeObserver.addOnDrawListener {
            chart_1_wight = binding.chart1.width
            chart_1_height = binding.chart1.height
            // zoom_coef comes from chart 1's height and is also used for samples shown on chart 2.
            zoom_coef = chart_1_height / 800f
            zoom_ride = zoom_coef * chart_zoom

            bitmap_1 = Bitmap.createBitmap(chart_1_wight, chart_1_height, Bitmap.Config.ARGB_8888)
            paint_1 = Paint()
            canvas_1 = Canvas(bitmap_1!!)
            // Grid and labels first, since drawChart clears the bitmap, then the three curves on
            // top.
            drawChart(bitmap_1!!, chart_1_wight.toFloat(), chart_1_height.toFloat())
            drawChartLine(
                canvas_1!!,
                paint_1!!,
                chart_1_wight.toFloat(),
                chart_1_height.toFloat(),
                x_array,
                array_sp_1,
                Color.RED
            )
            drawChartLine(
                canvas_1!!,
                paint_1!!,
                chart_1_wight.toFloat(),
                chart_1_height.toFloat(),
                y_array,
                array_sp_1,
                Color.GREEN
            )
            drawChartLine(
                canvas_1!!,
                paint_1!!,
                chart_1_wight.toFloat(),
                chart_1_height.toFloat(),
                z_array,
                array_sp_1,
                Color.BLUE
            )
            binding.chart1.setImageBitmap(bitmap_1)
        }
/**************************************************************************************************/
        binding.chart2.viewTreeObserver.addOnDrawListener {
            chart_2_wight = binding.chart2.width
            chart_2_height = binding.chart2.height
            if(chart_2_refresh) {
                chart_2_refresh = false

                bitmap_2 = Bitmap.createBitmap(chart_2_wight, chart_2_height, Bitmap.Config.ARGB_8888)
                paint_2 = Paint()
                canvas_2 = Canvas(bitmap_2!!)
                drawChart(bitmap_2!!, chart_2_wight.toFloat(), chart_2_height.toFloat())
                drawChartLine(
                    canvas_2!!,
                    paint_2!!,
                    chart_2_wight.toFloat(),
                    chart_2_height.toFloat(),
                    x_array_2,
                    array_sp_2,
                    Color.RED
                )
                drawChartLine(
                    canvas_2!!,
                    paint_2!!,
                    chart_2_wight.toFloat(),
                    chart_2_height.toFloat(),
                    y_array_2,
                    array_sp_2,
                    Color.GREEN
                )
                drawChartLine(
                    canvas_2!!,
                    paint_2!!,
                    chart_2_wight.toFloat(),
                    chart_2_height.toFloat(),
                    z_array_2,
                    array_sp_2,
                    Color.BLUE
                )
                binding.chart2.setImageBitmap(bitmap_2)
            }
        }
/**************************************************************************************************/
        binding.button3.setOnClickListener {    //放大
            chart_zoom++
            if (chart_zoom > 8) chart_zoom = 8
            zoom_ride = chart_zoom * zoom_coef
            chart_2_refresh = true
        }
        // Zoom out, floored at 1, which also keeps the division by chart_zoom in drawChart away
        // from zero.
        binding.button4.setOnClickListener {    //缩小
            chart_zoom--
            if (chart_zoom == 0) chart_zoom = 1
            zoom_ride = chart_zoom * zoom_coef
            chart_2_refresh = true
        }
/**************************************************************************************************/
        binding.button5.setOnClickListener {    //record data
            if (data_recode) {
                data_recode = false
                binding.button5.setText("Recode")
            } else {
                if (!is_file_opened) {
                    val str_time: String
                    val date = Date() //获取当前时间
                    // Date only, used in the suggested file name.
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    str_time = sdf.format(date)
                    val state = Environment.getExternalStorageState()

                    // The save dialog is offered only when external storage is mounted; otherwise
                    // an error toast is shown and recording stays off.
                    if (Environment.MEDIA_MOUNTED == state) {
                        onPause()
                        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.setType("*/*")
                        intent.putExtra(Intent.EXTRA_TITLE, FILE_CSV + str_time + ".csv")
                        this.intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, FILE_FOLDER_URI)
                        // Request code 203 is matched in onActivityResult.
                        startActivityForResult(intent, 203)

                    } else {
                        Toast.makeText(this, "Save Fail,SD Card ERR！", Toast.LENGTH_LONG).show()
                    }
                } else {
                    data_recode = true
                    binding.button5.setText("Stop")
                }
            }
        }
/**************************************************************************************************/
        binding.spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {


                chart_x_id = position
                when (position) {
                    0 -> {
                        binding.textView67.setText("Voltage :");
                        binding.textView61.setText("Voltage");
                    }   //电压
                    1 -> {
                        binding.textView67.setText("Current :");
                        binding.textView61.setText("Current");
                    }   //电流
                    2 -> {
                        binding.textView67.setText("Speed :");
                        binding.textView61.setText("Speed");
                    }    //速度
                    3 -> {
                        binding.textView67.setText("Soc :");
                        binding.textView61.setText("Soc");
                    }    //剩余电量
                    4 -> {
                        binding.textView67.setText("MotorTemp :");
                        binding.textView61.setText("MotorTemperature");
                    }    //电机温度
                    5 -> {
                        binding.textView67.setText("BatteryTemp :");
                        binding.textView61.setText("BatteryTemperature");
                    }    //电池温度
                    6 -> {
                        binding.textView67.setText("Axis X :");
                        binding.textView61.setText("Axis X");
                    }    //加速度
                    7 -> {
                        binding.textView67.setText("Axis Y :");
                        binding.textView61.setText("Axis Y");
                    }
                    8 -> {
                        binding.textView67.setText("Axis Z :");
                        binding.textView61.setText("Axis Z");
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Same mapping for the green curve and its labels.
        binding.spinner3.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                chart_y_id = position
                when (position) {
                    0 -> {
                        binding.textView69.setText("Voltage :");
                        binding.textView63.setText("Voltage");
                    }   //电压
                    1 -> {
                        binding.textView69.setText("Current :");
                        binding.textView63.setText("Current");
                    }   //电流
                    2 -> {
                        binding.textView69.setText("Speed :");
                        binding.textView63.setText("Speed");
                    }    //速度
                    3 -> {
                        binding.textView69.setText("Soc :");
                        binding.textView63.setText("Soc");
                    }    //剩余电量
                    4 -> {
                        binding.textView69.setText("MotorTemp :");
                        binding.textView63.setText("MotorTemperature");
                    }    //电机温度
                    5 -> {
                        binding.textView69.setText("BatteryTemp :");
                        binding.textView63.setText("BatteryTemperature");
                    }    //电池温度
                    6 -> {
                        binding.textView69.setText("Axis X :");
                        binding.textView63.setText("Axis X");
                    }    //加速度
                    7 -> {
                        binding.textView69.setText("Axis Y :");
                        binding.textView63.setText("Axis Y");
                    }
                    8 -> {
                        binding.textView69.setText("Axis Z :");
                        binding.textView63.setText("Axis Z");
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Same mapping for the blue curve and its labels.
        binding.spinner4.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                chart_z_id = position
                when (position) {
                    0 -> {
                        binding.textView71.setText("Voltage :");
                        binding.textView65.setText("Voltage");
                    }   //电压
                    1 -> {
                        binding.textView71.setText("Current :");
                        binding.textView65.setText("Current");
                    }   //电流
                    2 -> {
                        binding.textView71.setText("Speed :");
                        binding.textView65.setText("Speed");
                    }    //速度
                    3 -> {
                        binding.textView71.setText("Soc :");
                        binding.textView65.setText("Soc");
                    }    //剩余电量
                    4 -> {
                        binding.textView71.setText("MotorTemp :");
                        binding.textView65.setText("MotorTemperature");
                    }    //电机温度
                    5 -> {
                        binding.textView71.setText("BatteryTemp :");
                        binding.textView65.setText("BatteryTemperature");
                    }    //电池温度
                    6 -> {
                        binding.textView71.setText("Axis X :");
                        binding.textView65.setText("Axis X");
                    }    //加速度
                    7 -> {
                        binding.textView71.setText("Axis Y :");
                        binding.textView65.setText("Axis Y");
                    }
                    8 -> {
                        binding.textView71.setText("Axis Z :");
                        binding.textView65.setText("Axis Z");
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
/**************************************************************************************************/
        binding.spinner5.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Number of received frames between two CSV records
                when (position) {
                    // 0 is treated in deviceData as a row on every frame; any other position
                    // leaves datacycle unchanged.
                    0 -> datacycle = 0
                    1 -> datacycle = 5
                    2 -> datacycle = 10
                    3 -> datacycle = 20
                    4 -> datacycle = 50
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        // Connects only when no link is marked ready; after that the polling loop retries on its
        // own while ble_state is false.
        if(!myvary.ble_state) {
            myvary.bleCore.connect(myvary.mble_device)
        }
        // The polling loop and the chart 2 timer start only after all listeners are in place.
        start_my_tx_2_task()
/**************************************************************************************************/
        myTimerTask_2()
/**************************************************************************************************/
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // On success the chosen document is opened for writing and a header of 17 column names is
        // written, ending with a trailing comma like the rows from deviceData.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            if (resultData != null) {
                val uri = resultData.data
                try {
                    // If opening fails, recording stays off.
                    csv = contentResolver.openFileDescriptor(uri!!, "w")
                    out = FileOutputStream(csv?.fileDescriptor)
                    out?.write("Runtime,Voltage,Current,BatteryTemp,MotorTemp,BikeSpeed,TRIP,SOC,ODO,BikeError,Status_0,Status_1,Status2,Status_3,Axis-X,Axis-Y,Axis-Z,\n".toByteArray())
                    is_file_opened = true
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
            }
            data_recode = true
            binding.button5.setText("Stop")
        }
    }
    //Draw the grid lines and the Y-axis labels in the picture
    private fun drawChart(bitmap: Bitmap, width: Float, height: Float) {
       // The chart is split into 8 bands, with the 7 inner lines at height*i/8 running from x=100,
       // after the label column, to 50 px before the right edge. A height of 800 gives lines every
       // 100 px, with the center line at i=4, y=400.
       val p_height = height / 8;

        val offset = 100
        val paint = Paint()
        paint.setColor(-0x1000000)
        paint.setStyle(Paint.Style.FILL)
        paint.setStrokeWidth(3f)

        // Fills the whole bitmap with white before drawing, so nothing from earlier content
        // remains.
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1f);
        //画横线
        // Draw 7 horizontal lines

        for (i in 1..7) { canvas.drawLine(offset.toFloat(), p_height * i, width - 50, p_height * i, paint)}
/**************************************************************************************************/
/**************************************************************************************************/
        //绘制Y轴坐标
        //draw Y-axis coordinates
        val p_height2 = height / 8

        // Set paint color to gray
        paint.setColor(Color.GRAY)
        paint.setTextSize(32f) // 设置字体大小
        paint.setFakeBoldText(true)
        // Set paint alignment to center
        paint.setTextAlign(Paint.Align.CENTER)
        // Draw Y axis labels, multiples of 100 divided by the zoom
        var p_zoom = 0
        // Label = (4-i)*100/chart_zoom, matching the curve mapping: a line (4-i)*height/8 above
        // center holds a sample v where v*chart_zoom*height/800 equals that offset. At zoom 3 the
        // labels read 100, 66, 33, 0, -33, -66, -100 from the top because of integer division.
        for (i in 1..7) {
            if(chart_zoom > 0) p_zoom = ((4 - i) * 100 / chart_zoom)
            else
                p_zoom = (4 - i) * 100
            // Labels are centered at x=50 in the left margin, 10 px below each line's y.
            canvas.drawText(p_zoom.toString() , 50f, i*p_height2 + 10, paint) }
    }
///////////////////////////////////////////////////////////////////////////////////////////////////
//画曲线
//Draw Curves

    private fun drawChartLine(canvas: Canvas, paint: Paint, width: Float, height: Float, array: FloatArray, array_sp: Int, color: Int) {
        // Starts at index array_sp and steps back one slot per pixel, so from i=1 on the most
        // recently written samples come first at the left edge and older ones follow to the right.
        var array_spp = array_sp
        var b_sp = 0
        // Leaves 100 px on the left for labels and 50 on the right, capped at 999 so no more than
        // 1000 points are drawn. A width of 1080 gives 930, so points run from x=100 to x=1031.
        var wigth = (width - 150).toInt()
        var height1 = height / 2
        var height2 = 0f
        paint.setColor(color)
        paint.setStyle(Paint.Style.FILL)
        paint.setStrokeWidth(2f)

        if(wigth > 999 ) wigth =999
        //画曲线 Draw curve
        height1 = height / 2 - array[array_spp]
        if (height1 > height) height1 = height
        if (height1 < 0) height1 = 0f
        for (i in 0.. wigth) {
            b_sp = array_spp - i
            // Wrap around to the end of the ring buffer
            if (b_sp == 0) {
                // With array_sp 5, step i=5 reads slot 999 and the base becomes 1004, so step 6
                // reads 998 and the walk continues down from the end.
                b_sp = 999
                array_spp += 999
            }

            height2 = height/2 - array[b_sp]
            if (height2 > height) height2 = height
            if (height2 < 0) height2 = 0f
            // One-pixel segment from the previous point to this one, so consecutive samples join
            // into a continuous curve.
            canvas.drawLine((100 + i).toFloat(), height1, (101 + i).toFloat(), height2, paint)
            height1 = height2
        }
    }

    //interface
    override fun deviceInfo(info: String) {

    }

    //Interface - Get data
    override fun deviceData(value: ByteArray) {     //电池数据
        // Parsing, buffer writes and view updates run on the UI thread, the same thread as the
        // draw listeners and click handlers.
        runOnUiThread {
            var xor_tmp: Byte = 0

            // Reply header is 0x55 0xAA with 0x0D in byte 3, while requests start 0xAA 0x55. Bytes
            // up to index 18 are read, so a frame needs at least 19 bytes; frames that fail the
            // header or checksum check are ignored.
            if (value[0].toInt() == 0x55 && value[1] == 0xAA.toByte() && value[3].toInt() == 0x0D) {  // 消息头
                // XOR of bytes 0..17 must equal byte 18, the same checksum my_tx_task_1 builds for
                // requests.
                for (i in 0..17) {
                    xor_tmp = (xor_tmp.toInt() xor (value[i].toInt())).toByte()
                }
                if (xor_tmp == value[18]) {
                    if (value[4].toInt() == 0x0B) { //数据帧1   //Data Frame1
                        //Battery voltage : 电池电压
                        val v_tmp = ((value[5].toInt() and 0xFF) * 256 + (value[6].toInt() and 0xFF)).toShort()
                        B_voltage = v_tmp / 100f
                        //Current : 电流
                        val i_tmp = ((value[7].toInt() and 0xFF) * 256 + (value[8].toInt() and 0xFF)).toShort()
                        B_current = i_tmp / 10f
                        // Battery Temp电池温度
                        val b_tmp = ((value[9].toInt() and 0xFF) * 256 + (value[10].toInt() and 0xFF)).toShort()
                        B_BTemp = b_tmp.toFloat()
                        //Motor Temp 电机温度
                        val m_tmp = ((value[11].toInt() and 0xFF) * 256 + (value[12].toInt() and 0xFF)).toShort()
                        B_MTemp = m_tmp.toFloat()
                        // Bike Speed 电机速度
                        val s_tmp = (value[13].toInt() and 0xFF).toShort()
                        B_Speed = s_tmp.toFloat()
                        // SOC          剩余电池容量
                        B_SOC = value[14].toInt() and 0xFF
                        val tt_tmp = ((value[15].toInt() and 0xFF) * 256 + (value[16].toInt() and 0xFF)).toShort()
                        B_Trip = tt_tmp / 10f
                        //Error code in the high nibble, state in the low nibble
                        B_error = java.lang.Byte.toUnsignedInt(value[17]) / 0x10
                        B_state_0 = (value[17].toInt() and 0x0F).toByte()
                    } else if (value[4].toInt() == 0x0C) {// 数据帧2// Data Frame2 (State1 ,State2, State3)
                        // 32-bit big-endian counter in tenths; bytes 00 00 27 10 give 10000, which
                        // becomes 1000.0.
                        B_ODO = ((value[5].toInt() and 0xFF) * 16777216 + (value[6].toInt() and 0xFF) * 65536
                                + (value[7].toInt() and 0xFF) * 256 + (value[8].toInt() and 0xFF)).toFloat() / 10f
                        B_state_1 = value[9]
                        B_state_2 = value[10]
                        B_state_3 = value[11]
                        // ACC-X
                        val ax_tmp = ((value[12].toInt() and 0xFF) * 256 + (value[13].toInt() and 0xFF)).toShort()
                        Axis_X = ax_tmp / 10f
                        //ACC-Y
                        val ay_tmp = ((value[14].toInt() and 0xFF) * 256 + (value[15].toInt() and 0xFF)).toShort()
                        Axis_Y = ay_tmp / 10f
                        //ACC-Z
                        val az_tmp = ((value[16].toInt() and 0xFF) * 256 + (value[17].toInt() and 0xFF)).toShort()
                        Axis_Z = az_tmp / 10f
                    }



                    // Runs for every frame that passes the checksum, whatever its type, so each
                    // frame adds one point per curve using the latest decoded values.
                    var my_value:Float = when (chart_x_id) {
                        0 -> B_voltage
                        1 -> B_current
                        2 -> B_Speed
                        3 -> B_SOC.toFloat()
                        4 -> B_MTemp // Motor temp
                        5 -> B_BTemp //Battery temp
                        6 -> Axis_X
                        7 -> Axis_Y
                        8 -> Axis_Z
                        else -> B_voltage
                    }
                    binding.xlineValue.setText("$my_value")
                    // Stored in pixels using the zoom in effect at the time of receipt.
                    x_array[array_sp_1] = my_value * zoom_ride  //存入显示队列

                   my_value  = when (chart_y_id) {
                       0 -> B_voltage
                       1 -> B_current
                        2 -> B_Speed
                        3 -> B_SOC.toFloat()
                        4 -> B_MTemp // Motor temp
                        5 -> B_BTemp //Battery temp
                        6 -> Axis_X
                        7 -> Axis_Y
                        8 -> Axis_Z
                       else -> B_current
                   }
                    binding.ylineValue.setText("$my_value")
                    y_array[array_sp_1] = my_value * zoom_ride //存入显示队列

                    my_value  = when (chart_z_id) {
                        0 -> B_voltage
                        1 -> B_current
                        2 -> B_Speed
                        3 -> B_SOC.toFloat()
                        4 -> B_MTemp // Motor temp
                        5 -> B_BTemp //Battery temp
                        6 -> Axis_X
                        7 -> Axis_Y
                        8 -> Axis_Z
                        else -> B_SOC.toFloat()
                    }
                    binding.zlineValue.setText("$my_value")
                    z_array[array_sp_1] = my_value * zoom_ride  //存入显示队列
                    reciver_number += 1
                    // On every tenth frame the values just stored for chart 1 are copied, so chart
                    // 2 shows the same curves at a tenth of the sample rate.
                    if(reciver_number > 9){     //每十个点保存显示数据
                        reciver_number = 0
                        x_array_2[array_sp_2] = x_array[array_sp_1] //存入显示队列
                        y_array_2[array_sp_2] = y_array[array_sp_1] //存入显示队列
                        z_array_2[array_sp_2] = z_array[array_sp_1] //存入显示队列
                        array_sp_2++
                        if (array_sp_2 > 999) array_sp_2 = 0
                    }
                    // Advancing after all writes leaves array_sp_1 on the oldest slot, the next to
                    // be overwritten, where drawChartLine starts its walk.
                    array_sp_1++
                    if (array_sp_1 > 999) array_sp_1 = 0



                    //CSV 数据记录
                    if(is_file_opened){
                        if(data_recode){
                            data_time++
                            if(datacycle == 0||data_time >= datacycle){
                                data_time = 0
                                var str_time: String
                                val date = Date() //获取当前时间

                                val sdf = SimpleDateFormat("HH:mm:ss.SSS")
                                str_time = sdf.format(date)
                                try {
                                    // Columns follow the header order, with a trailing comma
                                    // before the newline. A write failure only shows a toast, and
                                    // later frames try again.
                                    out!!.write((""+str_time+","
                                            +B_voltage+","
                                            +B_current+","
                                            +B_BTemp+","
                                            +B_MTemp+","
                                            +B_Speed+","
                                            +B_Trip+","
                                            +B_SOC+","
                                            +B_ODO+","
                                            +B_error+","
                                            +B_state_0+","
                                            +B_state_1+","
                                            +B_state_2+","
                                            +B_state_3+","
                                            +Axis_X+","
                                            +Axis_Y+","
                                            +Axis_Z+","
                                            +"\n").toByteArray()
                                    )
                                } catch (e: Exception) {
                                    Toast.makeText(this,"File Save Fail！",Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //定时器任务
    private fun start_my_tx_2_task() {
        // Endless loop tied to lifecycleScope, cancelled when the activity is destroyed.
        // data_cycle is read before each wait, so changes from onServicesDiscovered or the
        // disconnected branch take effect on the next cycle.
        my_task = lifecycleScope.launch {
            while (true) {
                delay(data_cycle.toLong())
                my_tx_task_1()
            }
        }
    }

    //定时刷新画布
    private fun myTimerTask_2() {
        // Runs on the Timer's own thread after 2 s and then every 2 s; it only sets the flag, and
        // the redraw itself happens in chart 2's draw listener on the UI thread.
        timer_2.schedule(object : java.util.TimerTask() {
            override fun run() {
                chart_2_refresh = true
            }
        }, 2000, 2000)
    }

    //Interface - Linking status
    override fun onConnectionStateChange(state: Boolean) {    //蓝牙连接状态
        runOnUiThread{
            // Only a lost link is handled here; the link is marked ready in onServicesDiscovered
            // once the notify characteristic is found.
            if(!state)  {
                myvary.ble_state = false
            }
        }
    }
    //Interface - Find the characteristics and enable notifications
    override fun onServicesDiscovered(services: List<BluetoothGattService>) {
        runOnUiThread{
            // Scans services and characteristics from the last index down, so if UUIDs repeat, the
            // match at the lowest index is the one kept.
            var i:Int = services.size
            while (i != 0){ i--
                if (services[i].uuid.toString() == myvary.myBleService_1)
                {
                    var j:Int = services[i].characteristics.size
                    while (j != 0){ j--
                        if(services[i].characteristics[j].uuid.toString() == myvary.myBleCharacteristic_0){
                            myvary.mycharacteristics_0 = services[i].characteristics[j]
                        }
                        if(services[i].characteristics[j].uuid.toString() == myvary.myBleCharacteristic_1){
                            myvary.mycharacteristics_1 = services[i].characteristics[j]
                        }
                    }
                }
            }
            // Notifications are enabled on characteristic 0 using its first descriptor's UUID, and
            // writes go to characteristic 1 in my_tx_task_1. Setting ble_state lets the polling
            // loop send requests, now every 100 ms.
            if(myvary.mycharacteristics_0 != null) {
                myvary.bleCore.notifyEnable(myvary.mycharacteristics_0!!, myvary.mycharacteristics_0!!.descriptors[0].uuid, "Notify")
                myvary.ble_state = true
                data_cycle = 100
            }
        }
    }

    //跟机车发送数据
    // Send data to the locomotive
    private fun my_tx_task_1(){
        // 20-byte request: 0xAA 0x55, frame number, 0x0D, command, thirteen zero bytes, XOR of
        // bytes 0..17, then 0x0D.
        val array = ByteArray(20)
        var tmp: Byte = 0

        Log.d("Timer-2", "This message if printed every second")

        if(myvary.ble_state){
            array[0] = 0xAA.toByte()
            array[1] = 0x55.toByte()
            array[2] = myvary.frame_number
            array[3] = 0x0D.toByte()
            array[4] = myvary.my_command  //BYTE4 0x0B:电池数据帧1   0x0C:电池数据帧2
            for (i in 5..17) {
                array[i] = 0x00.toByte()
            }
            // With frame number 0 and command 0x0B: 0xAA^0x55 is 0xFF, ^0x0D is 0xF2, ^0x0B gives
            // checksum 0xF9.
            for (i in 0..17) {
                tmp = (tmp.toInt() xor (array[i].toInt())).toByte()
            }
            array[18] = tmp
            array[19] = 0x0D.toByte()

            // The frame counter and command still advance when characteristic 1 is missing and
            // nothing is sent.
            if (myvary.mycharacteristics_1 != null){
                myvary.bleCore.writeCharacteristic(myvary.mycharacteristics_1!!, array, "Write No Response")
            }
            // The byte wraps from 127 to -128, which continues the 0..255 sequence on the wire.
            myvary.frame_number = (myvary.frame_number + 1).toByte()
            // Command sequence 0x00, 0x0B, 0x0C, 0x0B, and so on, so after the first send the two
            // data frames alternate; any other value resets to 0x00.
            myvary.my_command  = if (myvary.my_command == 0x00.toByte()) 0x0B
            else
                if (myvary.my_command == 0x0B.toByte()) 0x0C
                else
                    if (myvary.my_command == 0x0C.toByte()) 0x0B else 0x00

        }
        else{       //连接断开
            // While disconnected the loop slows to 2 s and alternates: one cycle calls connect,
            // the next calls disconnect, toggling myvary.reconnect each time.
            data_cycle = 2000

            Log.d("Coroutine","ble unlink")
            if (myvary.reconnect) {
                myvary.reconnect = false
                myvary.bleCore.connect(myvary.mble_device)
            }else{
                myvary.reconnect = true
                myvary.bleCore.disconnect()
            }

        }
    }

    /**
     * Stops the chart 2 timer and closes the CSV stream and descriptor; the polling loop is
     * cancelled by lifecycleScope itself.
     */
    override fun onDestroy() {  //程序退出，关闭线程和TIMER
        super.onDestroy()
        timer_2.cancel()    //销毁 计时器
        out?.close()
        csv?.close()

        finish()
    }
}
