/*
 * Factory that returns a delegate, used as by viewBinding(X::inflate), which lazily inflates and
 * attaches an activity's binding.
 */
package com.example.tk3plus.base

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * Create viewbinding delegate as an activity
 */
@Suppress("unused")
fun <VB : ViewBinding> viewBinding(
    viewInflater: (LayoutInflater) -> VB,
) : ReadOnlyProperty<Activity, VB> {
    return ActivityViewBindingProperty(viewInflater)
}
