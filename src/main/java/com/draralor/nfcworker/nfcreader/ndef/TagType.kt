/*
 * Carries a tag type as a plain string.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class TagType(val type: String) : TagResult()
