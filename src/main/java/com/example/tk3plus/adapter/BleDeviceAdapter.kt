/*
 * Shows BleDevice entries in a RecyclerView, one row each with the RSSI, name and MAC address.
 * Each row gets its click handler once, when it is created. That handler forwards taps to
 * whichever listener is set at tap time, along with the row's live adapter position, so a row
 * reused for another device still reports the right index.
 */
package com.example.tk3plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.tk3plus.ble.BleDevice
import com.example.tk3plus.databinding.ItemDeviceRvBinding
import java.util.Locale

class BleDeviceAdapter(private val mDevices: List<BleDevice>) :
    RecyclerView.Adapter<BleDeviceAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ItemDeviceRvBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
            .let {
                ViewHolder(it)
            }
            .also { viewHolder ->
                viewHolder.binding.itemDevice.setOnClickListener {
                    // adapterPosition is -1 (NO_POSITION) while a row is being removed or before
                    // pending layout updates run.
                    mOnItemClickListener?.onItemClick(it, viewHolder.adapterPosition)
                }

            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device: BleDevice = mDevices[position]
        val rssi = device.rssi

        // For example, an rssi of -67 renders as "-67 dBm", with digits following the default
        // locale.
        holder.binding.tvRssi.text = String.format(Locale.getDefault(), "%d dBm", rssi)
        holder.binding.tvDeviceName.text = device.realName
        holder.binding.tvMacAddress.text = device.macAddress
    }

    override fun getItemCount(): Int {
        return mDevices.size
    }

    class ViewHolder(itemView: ItemDeviceRvBinding) : RecyclerView.ViewHolder(itemView.root) {
        var binding = itemView
    }
}
