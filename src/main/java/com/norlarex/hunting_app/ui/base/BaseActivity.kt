/*
 * Common parent type for the app's activities, adding no behavior.
 */
package com.norlarex.hunting_app.ui.base

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
