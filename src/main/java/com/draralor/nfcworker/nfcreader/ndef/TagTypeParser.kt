package com.draralor.nfcworker.nfcreader.ndef

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA

/**
 * Each technology string in the tag's list is mapped separately, so a tag reporting both
 * MifareClassic and Ndef yields the entries of both, MifareClassic ones first when listed first.
 */
class TagTypeParser(val tag: Tag) {

    /**
     * Collect the informations of the tag; only Mifare Classic and Ndef technologies are reported.
     */
    fun get(): List<TagResult> = tag.techList.flatMap {
        when (it) {
            // Matching is on the fully qualified class name, as in
            // "android.nfc.tech.MifareClassic", which is the form Tag.techList reports.
            MifareClassic::class.java.name -> parseMifareClassic()
            Ndef::class.java.name -> parseNdef()
            else -> emptyList<TagResult>()
        }
    }

    /**
     * Return a Mifare Classic structures if the tag support is [MifareClassic].
     * @return a list containing the size of the Mifare Classic tag.
     */
    private fun parseMifareClassic(): List<TagResult> {
        //populating the mifare classic dispatcher.
        val mifareClassic = MifareClassic.get(tag)

        // The value read here is discarded; only the size below is reported.
        mifareClassic.type

        // The used size is unknown for a raw Mifare Classic, so only the total size in bytes is
        // given and the first field is null.
        return listOf(
            TagSize(null, mifareClassic.size)
        )
    }

    /**
     * Return a Mifare Ultralight structures if the tag support is [MifareUltralight].
     * @return a list containing the informations about Mifare Ultralight.
     */
    private fun parseMifareUltralight(): List<TagResult> {
        //populating the mifare ultralight dispatcher.
        val mifareUltralight = MifareUltralight.get(tag)

        // Any type other than the two Ultralight constants, including unknown ones, is reported as
        // "Unknown".
        val type = when (mifareUltralight.type) {
            MifareUltralight.TYPE_ULTRALIGHT -> "Ultralight"
            MifareUltralight.TYPE_ULTRALIGHT_C -> "Ultralight C"
            else -> {
                "Unknown"
            }
        }

        return listOf(
            TagType("Mifare $type")
        )
    }

    /**
     * Return an IsoDep structures if the tag support is IsoDep.
     * @return a list containing the informations about IsoDep.
     */
    private fun parseIsoDep(): List<TagResult> {
        return listOf(
            TagType("IsoDep")
        )
    }

    /**
     * Return the format, size, writability and read-only capability of the [Ndef] tag.
     * @return a list containing the informations about the Ndef tag.
     */
    private fun parseNdef(): List<TagResult> {
        val ndef = Ndef.get(tag)

        // Type strings not among the listed constants fall back to "Unknown" rather than failing.
        val type = when (ndef.type) {
            Ndef.NFC_FORUM_TYPE_1 -> "NFC Forum Type 1"
            Ndef.NFC_FORUM_TYPE_2 -> "NFC Forum Type 2"
            Ndef.NFC_FORUM_TYPE_3 -> "NFC Forum Type 3"
            Ndef.NFC_FORUM_TYPE_4 -> "NFC Forum Type 4"
            Ndef.MIFARE_CLASSIC -> "Mifare classic"
            else -> "Unknown"
        }

        // The cached message reflects the tag as it was discovered, so no I/O is done here; the
        // order is format, size, writable, read-only capability.
        return listOf(
            TagFormat(type),
            TagSize(ndef.cachedNdefMessage?.byteArrayLength, ndef.maxSize),
            TagWritable(ndef.isWritable),
            TagOnlyReadable(ndef.canMakeReadOnly())
        )
    }

    /**
     * Return the ndef formattable structure inside the given tag.
     * @return a list containing the informations about the Ndef format of the message.
     */
    private fun parseNdefFormatable(): List<TagResult> {
        return listOf(
            TagType("Ndef formatable")
        )
    }

    /**
     * Return the NfcA structure of the given tag.
     * @return a list containing the NfcA tag type.
     */
    private fun parseNfcA(): List<TagResult> {
        NfcA.get(tag)

        return listOf(
            TagType("NfcA")
        )
    }

}
