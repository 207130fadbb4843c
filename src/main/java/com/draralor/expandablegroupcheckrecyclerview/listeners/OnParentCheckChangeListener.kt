/*
 * Callback reporting a parent row's new checked state and flat position.
 */
package com.draralor.expandablegroupcheckrecyclerview.listeners

import android.view.View

interface OnParentCheckChangeListener{
    fun onParentCheckChanged(view: View, checked: Boolean, flatPos: Int)
}
