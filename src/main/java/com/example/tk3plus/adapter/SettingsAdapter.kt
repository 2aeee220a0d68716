/*
 * Lists setting labels in a RecyclerView, one string per row. A tap on a row is forwarded to the
 * registered listener with that row's current position.
 */
package com.example.tk3plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.tk3plus.VehicleSetting
import com.example.tk3plus.databinding.ItemSettingsBinding

class SettingsAdapter(
    private val settings: ArrayList<String>,
) : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Only a VehicleSetting can be registered, and it is stored as an OnItemClickListener, so
     * VehicleSetting must implement that interface.
     */
    fun setOnItemClickListener(mOnItemClickListener: VehicleSetting) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ItemSettingsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
            .let {
                ViewHolder(it)
            }
            .also { viewHolder ->
                viewHolder.binding.itemSettings.setOnClickListener {
                    // Taps do nothing until a listener is registered, because of the safe call.
                    mOnItemClickListener?.onItemClick(it, viewHolder.adapterPosition)
                }
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.binding.textView.text = settings[position]
    }

    override fun getItemCount(): Int {
        return settings.size
    }

    class ViewHolder(itemView: ItemSettingsBinding) : RecyclerView.ViewHolder(itemView.root) {
        var binding = itemView
    }
}
