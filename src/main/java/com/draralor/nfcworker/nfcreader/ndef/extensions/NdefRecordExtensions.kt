package com.draralor.nfcworker.nfcreader.ndef.extensions

import android.nfc.NdefRecord
import com.draralor.nfcworker.nfcreader.ndef.ByteUtils
import com.draralor.nfcworker.nfcreader.ndef.TextMessage
import com.draralor.nfcworker.nfcreader.ndef.UndefinedMessage

/**
 * Generate a ndef record which contain an NFC Forum Well Known Type (RTD), using a custom encoding for the payload.
 *
 * The payload is stored as follow:
 *
 * ```
 * +---------------+------------------+------------------+----------------+
 * |   bit7        |       bit6       |      bit5..0     |    n bytes     |
 * +---------------+------------------+------------------+----------------+
 * | encoding      |        0         |  IANA len (n)    |   IANA code    |
 * +---------------+------------------+------------------+----------------+
 * |              Unicoded text                                          |
 * +----------------------------------+------------------+---------------+
 * ```
 *
 * @param languageCode the IANA language code, only its first 63 bytes are stored.
 * @param content the text to use, it is stored UTF-8 encoded.
 * @return a ndef record ready to be used for the creation of the ndef message.
 */
fun createSupportTextRecord(languageCode: String, content: String): NdefRecord {
    // Only the low 6 bits of the length fit in the status byte, so a 64-byte code stores length 0,
    // and a 70-byte code stores 6 and keeps the first 6 bytes.
    val codeBytes = languageCode.toByteArray(Charsets.US_ASCII)
    val textBytes = content.toByteArray(Charsets.UTF_8)
    val languageSize = codeBytes.size and 0x3F
    val payload = ByteArray(1 + languageSize + textBytes.size)

    // Bit 7 stays 0, which the Text record format reads as UTF-8, matching the encoding of the
    // text bytes.
    payload[0] = languageSize.toByte()
    System.arraycopy(codeBytes, 0, payload, 1, languageSize)
    System.arraycopy(textBytes, 0, payload, 1 + languageSize, textBytes.size)

    return NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, null, payload)
}

/**
 * Check if the ndef record contain a text record (RTD).
 *
 * @return `true` if the record represent a Text record, `false` otherwise.
 */
fun NdefRecord.isText(): Boolean {
    // A record counts as text when it is a well-known Text record and getText parses it without
    // throwing; an empty payload fails on the first byte.
    if (this.tnf != NdefRecord.TNF_WELL_KNOWN || !this.type.contentEquals(NdefRecord.RTD_TEXT)) return false
    return try {
        this.getText()
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Try to return data encoded as [TextMessage].
 *
 * The payload is read as follow:
 * ```
 * +---------------+------------------+------------------+----------------+
 * |   bit7        |       bit6       |      bit5..0     |    n bytes     |
 * +---------------+------------------+------------------+----------------+
 * | encoding      |        0         |  IANA len (n)    |   IANA code    |
 * +---------------+------------------+------------------+----------------+
 * |              Unicoded text                                          |
 * +----------------------------------+------------------+---------------+
 * ```
 *
 * @throws Exception if the record is not a text record (RTD).
 */
fun NdefRecord.getText(): TextMessage {
    val encoding = ByteUtils.getTextEncoding(this.payload)
    // For a status byte 0x02 with "en", the code spans bytes 1 to 2 and the text starts at byte 3.
    val languageSize = this.payload[0].toInt() and 0x3F // 0x3F = 0011 1111: bits 6 and 7 are ignored
    val languageCode = String(this.payload, 1, languageSize, Charsets.US_ASCII)
    // The text runs to the end of the payload; a declared language length past the payload size
    // makes this throw.
    val text = String(
        this.payload,
        1 + languageSize,
        this.payload.size - languageSize - 1,
        encoding
    )

    return TextMessage(encoding.name(), languageCode, text)
}

fun NdefRecord.getUndefined(): UndefinedMessage
        = UndefinedMessage(this.payload)
