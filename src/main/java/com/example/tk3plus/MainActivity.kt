/*
 * Checks the permissions and switches BLE scanning needs, runs a timed scan that fills the device
 * list, and opens VehicleRun with the tapped device. needsMet guards both onResume and the search
 * button, showing only the panel for the first unmet need. startScan clears the list and schedules
 * stopScanTask, while the scanning flag makes stopScan a no-op when repeated, so the timer,
 * onPause, a failed scan, the button and a tap can all call it. Scan results are merged into
 * devices by MAC address.
 */
package com.example.tk3plus

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.location.LocationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.tk3plus.adapter.BleDeviceAdapter
import com.example.tk3plus.adapter.OnItemClickListener
import com.example.tk3plus.base.BaseActivity
import com.example.tk3plus.base.myvary
import com.example.tk3plus.base.viewBinding
import com.example.tk3plus.ble.BleConstant
import com.example.tk3plus.ble.BleDevice
import com.example.tk3plus.databinding.ActivityMainBinding
import com.example.tk3plus.scan.QRCodeActivity

// 启动页面：权限与开关检查，扫描并选择车辆
@SuppressLint("MissingPermission", "SetTextI18n", "NotifyDataSetChanged")
class MainActivity : BaseActivity(), OnItemClickListener {
    private val binding by viewBinding(ActivityMainBinding::inflate)
    private val devices = ArrayList<BleDevice>()
    /**
     * The adapter holds this same list instance, so each change to devices needs a notify call for
     * the rows to follow.
     */
    private val deviceAdapter = BleDeviceAdapter(devices)
    /**
     * Looked up from the system service on every access rather than cached.
     */
    private val bluetoothAdapter: BluetoothAdapter
        get() = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private var scanning = false
    /**
     * One Runnable instance, so removeCallbacks in stopScan cancels exactly the task that
     * startScan posted.
     */
    private val stopScanTask = Runnable { stopScan() }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // A repeat advertisement from a known address updates that row in place: a second
            // result with rssi -60 replaces the stored rssi and refreshes only that index.
            val index = devices.indexOfFirst { it.macAddress == result.device.address }
            if (index >= 0) {
                devices[index].rssi = result.rssi
                deviceAdapter.notifyItemChanged(index)
            } else {
                // The name is taken from the first result seen for an address; later results
                // change only rssi.
                val name = result.scanRecord?.deviceName ?: BleConstant.UNKNOWN_DEVICE
                devices.add(BleDevice(result.device, result.rssi, name, result.device.address))
                deviceAdapter.notifyItemInserted(devices.size - 1)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // stopScan runs first because it writes the "device(s) found" status, and this line
            // must overwrite that with the failure code.
            stopScan()
            binding.tvScanStatus.text = "Scan failed ($errorCode)"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.rvDevice.layoutManager = LinearLayoutManager(this)
        binding.rvDevice.adapter = deviceAdapter
        deviceAdapter.setOnItemClickListener(this)

        binding.requestBluetoothScanLay.btnRequestScanPermission.setOnClickListener {
            // The panels are refreshed by needsMet in onResume once the permission dialog closes.
            requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_SCAN), 1)
        }
        binding.requestBluetoothConnectLay.btnRequestConnectPermission.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 2)
        }
        binding.requestLocationLay.btnRequestLocationPermission.setOnClickListener {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 3)
        }
        binding.enableBluetoothLay.btnEnableBluetooth.setOnClickListener {
            startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
        binding.enableLocationLay.btnEnableLocation.setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        binding.btSearchDevice.setOnClickListener {
            // The search button toggles the scan, and it starts a scan only when needsMet reports
            // every need met; that check also updates the panels.
            if (scanning) stopScan() else if (needsMet()) startScan()
        }
        binding.btScanRq.setOnClickListener {
            startActivity(Intent(this, QRCodeActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The result is ignored, since this is called only to refresh the panels after returning
        // from settings or dialogs.
        needsMet()
    }

    override fun onPause() {
        super.onPause()
        // This also cancels the pending ten-second stop task.
        stopScan()
    }

    /**
     * Shows the panel of the first unmet need in place of the device list; true when all are met.
     */
    private fun needsMet(): Boolean {
        val android12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        // The list order decides which panel shows. For example, on Android 12 with scan granted,
        // connect denied and Bluetooth off, only the connect panel appears.
        val needs = listOf(
            binding.requestBluetoothScanLay.root to (android12 && !granted(Manifest.permission.BLUETOOTH_SCAN)),
            binding.requestBluetoothConnectLay.root to (android12 && !granted(Manifest.permission.BLUETOOTH_CONNECT)),
            binding.requestLocationLay.root to (!android12 && !granted(Manifest.permission.ACCESS_FINE_LOCATION)),
            binding.enableBluetoothLay.root to !bluetoothAdapter.isEnabled,
            binding.enableLocationLay.root to !LocationManagerCompat.isLocationEnabled(getSystemService(LOCATION_SERVICE) as LocationManager)
        )
        val unmet = needs.firstOrNull { it.second }?.first
        needs.forEach { it.first.visibility = if (it.first == unmet) View.VISIBLE else View.GONE }
        binding.rvDevice.visibility = if (unmet == null) View.VISIBLE else View.GONE
        // The empty panel is hidden while a need is unmet. Otherwise it is left alone, since
        // startScan and stopScan own its visibility.
        if (unmet != null) binding.emptyLay.root.visibility = View.GONE
        return unmet == null
    }

    private fun granted(permission: String) = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    private fun startScan() {
        devices.clear()
        deviceAdapter.notifyDataSetChanged()
        binding.emptyLay.root.visibility = View.GONE
        bluetoothAdapter.bluetoothLeScanner.startScan(scanCallback)
        scanning = true
        binding.pbScanLoading.visibility = View.VISIBLE
        binding.tvScanStatus.text = "Scanning…"
        binding.btSearchDevice.text = "Stop"
        // The scan stops itself after 10000 ms.
        binding.root.postDelayed(stopScanTask, 10000)
    }

    private fun stopScan() {
        if (!scanning) return
        scanning = false
        binding.root.removeCallbacks(stopScanTask)
        // Uses a safe call because the scanner can be null when Bluetooth has been turned off.
        bluetoothAdapter.bluetoothLeScanner?.stopScan(scanCallback)
        binding.pbScanLoading.visibility = View.INVISIBLE
        binding.tvScanStatus.text = "${devices.size} device(s) found"
        binding.btSearchDevice.text = "Search"
        if (devices.isEmpty()) binding.emptyLay.root.visibility = View.VISIBLE
    }

    override fun onItemClick(view: View, position: Int) {
        // Taps at positions no longer in the list are ignored. The scan is stopped before
        // VehicleRun opens.
        val device = devices.getOrNull(position) ?: return
        stopScan()
        myvary.mble_device = device.device
        startActivity(Intent(this, VehicleRun::class.java))
    }
}
