/*
 * Holds every result read from one NFC tag as a single list, in the order it was produced.
 */
package com.draralor.nfcworker.nfcreader

import com.draralor.nfcworker.nfcreader.ndef.NfcResult

data class NfcTagData(
    val nfc: List<NfcResult>
)
