/*
 * Picks the character set for an NDEF text record payload from its first byte, the status byte.
 */
package com.draralor.nfcworker.nfcreader.ndef

import java.nio.charset.Charset
import kotlin.text.Charsets.UTF_16
import kotlin.text.Charsets.UTF_8

class ByteUtils {

    companion object {

        @JvmStatic
        fun getTextEncoding(bytes: ByteArray): Charset =
            if ((bytes[0].toInt() and 128) == 0) UTF_8 else UTF_16
    }
}
