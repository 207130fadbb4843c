/*
 * Carries whether an NDEF tag accepts writes, as a TagResult entry.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class TagWritable(val isWritable: Boolean) : TagResult()
