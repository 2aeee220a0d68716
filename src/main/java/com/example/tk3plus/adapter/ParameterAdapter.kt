/*
 * Displays name/value pairs as RecyclerView rows, putting each row's first two strings into two
 * text views. The list is kept as the same reference, so later changes show only after the owner
 * notifies the adapter.
 */
package com.example.tk3plus.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.tk3plus.databinding.ItemParameterBinding

class ParameterAdapter(
    private val parameters: ArrayList<ArrayList<String>>,
) : RecyclerView.Adapter<ParameterAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ItemParameterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
            .let {
                ViewHolder(it)
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each inner list needs at least two entries, or binding throws IndexOutOfBoundsException.
        holder.binding.textView3.text = parameters[position][0]
        holder.binding.textView4.text = parameters[position][1]
    }

    override fun getItemCount(): Int {
        return parameters.size
    }

    class ViewHolder(itemView: ItemParameterBinding) : RecyclerView.ViewHolder(itemView.root) {
        var binding = itemView
    }
}
