/*
 * Callback that adapters call with the tapped row view and its position.
 */
package com.example.tk3plus.adapter

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
