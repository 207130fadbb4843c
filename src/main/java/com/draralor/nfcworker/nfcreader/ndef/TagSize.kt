/*
 * Reports the tag capacity; used is nullable, so a size can exist without a known used amount.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class TagSize(val used: Int?, val maxSize: Int) : TagResult()
