/*
 * Carries one tag type string as a TagResult entry.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class UndefinedTagType(val type: String) : TagResult()
