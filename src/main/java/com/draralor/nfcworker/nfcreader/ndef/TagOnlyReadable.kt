package com.draralor.nfcworker.nfcreader.ndef

/**
 * True when the tag cannot be written.
 */
data class TagOnlyReadable(val isOnlyReadable: Boolean) : TagResult()
