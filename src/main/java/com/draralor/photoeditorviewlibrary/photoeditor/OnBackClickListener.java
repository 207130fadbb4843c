/*
 * Single-method callback with no arguments, invoked through onBackClick.
 */
package com.draralor.photoeditorviewlibrary.photoeditor;

public interface OnBackClickListener {
    void onBackClick();
}
