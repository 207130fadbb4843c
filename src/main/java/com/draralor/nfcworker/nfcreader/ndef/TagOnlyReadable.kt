package com.draralor.nfcworker.nfcreader.ndef

/**
 * True when the tag can be made read-only (Ndef.canMakeReadOnly); TagWritable tells whether it
 * can be written now.
 */
data class TagOnlyReadable(val isOnlyReadable: Boolean) : TagResult()
