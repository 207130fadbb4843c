/*
 * Marks results that come from NDEF records, as opposed to results from the tag itself.
 */
package com.draralor.nfcworker.nfcreader.ndef

sealed class NdefMessageResult : NfcResult()
