package com.example.tk3plus.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Superclass of every screen.
 */
open class BaseActivity : AppCompatActivity()
