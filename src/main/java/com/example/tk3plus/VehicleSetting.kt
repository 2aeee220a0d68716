/*
 * Shows a fixed list of five vehicle functions, opens the activity for the tapped row and then
 * closes itself. onCreate reads the "ble_device" extra, fills my_functions, and passes the list to
 * a SettingsAdapter on a vertical RecyclerView with dividers. The adapter reports taps back
 * through onItemClick, which maps the row position to a target activity. The window flag keeps the
 * screen on while this activity is shown.
 */
package com.example.tk3plus

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.example.tk3plus.adapter.OnItemClickListener
import com.example.tk3plus.adapter.SettingsAdapter
import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.databinding.ActivityVehicleSettingBinding

// 此页面为vehicle setting 界面
class VehicleSetting : BaseActivity(), OnItemClickListener {
    private val binding by viewBinding(ActivityVehicleSettingBinding::inflate)
    private var mdAdapter: SettingsAdapter? = null
    private var my_functions: ArrayList<String> = ArrayList()
    private  var mble_device: BluetoothDevice? = null
    /**
     * Covers the single-argument getParcelableExtra used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_vehicle_setting)
        // The typed two-argument overload exists only from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mble_device = intent.getParcelableExtra("ble_device", BluetoothDevice::class.java)
        } else {
            mble_device = intent.getParcelableExtra("ble_device")
        }
        // The order of these entries must match the positions handled in onItemClick, so any
        // reordering or insertion has to change both places.
        my_functions.add("Vehicle Parameters")
        my_functions.add("Vehicle Charts")
        my_functions.add("Vehicle Configuration")
        my_functions.add("Vehicle OTA")
        my_functions.add("Vehicle Password setting")
        mdAdapter = SettingsAdapter(my_functions)
        val my_recyclerView = binding.rvFunctions
        val itemAnimator = my_recyclerView.itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val manager = LinearLayoutManager(this)
        my_recyclerView.layoutManager = manager
        my_recyclerView.adapter = mdAdapter
        my_recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        mdAdapter!!.setOnItemClickListener(this)
        mdAdapter!!.notifyDataSetChanged()
    }

    override fun onItemClick(view: View, position: Int) {
        // Starts as ParameterActivity, so any position not listed below also opens that screen.
        var mIntent: Intent = Intent(this, ParameterActivity::class.java)
        when (position) {
            0 -> {
                mIntent = Intent(this, ParameterActivity::class.java)
            }
            1 -> {
                mIntent = Intent(this, ChartsActivity::class.java)
            }
            2 -> {
                mIntent = Intent(this, ConfigurationActivity::class.java)
            }
            3 -> {
                mIntent = Intent(this, UpdateActivity::class.java)
            }
            4 -> {
                mIntent = Intent(this, VehiclePasswordSetting::class.java)
            }

            else -> {}
        }
        startActivity(mIntent)
        // Finishing right after startActivity removes this list from the back stack.
        finish()
    }
}
