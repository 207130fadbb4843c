package com.draralor.nfcworker.nfcreader.ndef.extensions

import android.nfc.Tag
import java.nio.ByteBuffer

/**
 * Dump the current tag into a string.
 *
 * @return a string representing the tag.
 */
fun Tag.dump(): String {
    // The decimal ID reads only the first 4 bytes as a big-endian int, and IDs shorter than 4
    // bytes throw.
    return """

        ID (hex): ${this.id.joinToString(":") { String.format("%02x", it) }}
        ID (dec): ${ByteBuffer.wrap(this.id).int}
        Technologies: ${this.techList.map { it.substring(17) }.joinToString(",")}

    """.trimIndent()
}
