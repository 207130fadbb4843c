package com.draralor.nfcworker.nfcreader.ndef.extensions

import android.content.Context
import android.nfc.NfcAdapter

/**
 * Return the default NFC adapter.
 */
fun Context.getNfcAdapter(): NfcAdapter? {
    // Returns null on devices without NFC hardware, so callers must handle the null case.
    return NfcAdapter.getDefaultAdapter(this)
}
