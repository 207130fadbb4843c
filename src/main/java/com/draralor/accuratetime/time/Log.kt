/*
 * Writes debug logs, prefixing every tag with "Lib: " and turning any message into a string.
 */
package com.draralor.accuratetime.time

import android.util.Log

fun log(tag: String, message: Any) {
  Log.d("Lib: $tag", message.toString())
}
