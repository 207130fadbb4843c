/*
 * Callback a child view holder fires after a click toggles its check state.
 */
package com.draralor.expandablecheckrecyclerview.listeners

import android.view.View

interface OnChildCheckChangeListener {

    fun onChildCheckChanged(view: View?, checked: Boolean, flatPos: Int)
}
