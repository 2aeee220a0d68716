/*
 * Inflates an activity's binding on first read, sets its root as the content view and caches it.
 */
package com.example.tk3plus.base

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingProperty<VB : ViewBinding>(
    private val viewInflater: (LayoutInflater) -> VB
) : ReadOnlyProperty<Activity, VB> {

    private var binding: VB? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): VB {
        return binding ?: run {
            thisRef.layoutInflater.run(viewInflater).also {
                // The layout appears only after the first read, so the property should be read
                // early in onCreate.
                thisRef.setContentView(it.root)
                binding = it
            }
        }
    }
}
