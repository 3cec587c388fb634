/*
 * An open subclass of the platform Activity that adds no behaviour, so other activities can extend
 * it.
 */
package com.jz.moliyh.ui

import android.app.Activity

open class BaseActivity : Activity()
