/*
 * Carries a tag format as a plain string.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class TagFormat(val format: String) : TagResult()
