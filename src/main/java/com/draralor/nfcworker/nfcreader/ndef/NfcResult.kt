/*
 * Root type shared by every NFC result, so tag data and NDEF record data can sit in one list.
 */
package com.draralor.nfcworker.nfcreader.ndef

sealed class NfcResult {

}
