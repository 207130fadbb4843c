/*
 * Holds the charset name, language code and text that getText decodes.
 */
package com.draralor.nfcworker.nfcreader.ndef

data class TextMessage(val encoding: String, val languageCode: String, val text: String) : NdefMessageResult()
