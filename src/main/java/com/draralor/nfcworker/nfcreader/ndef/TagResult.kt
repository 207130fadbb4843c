/*
 * Marks results that describe the tag itself rather than NDEF content.
 */
package com.draralor.nfcworker.nfcreader.ndef

sealed class TagResult : NfcResult()
