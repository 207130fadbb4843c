/*
 * Builds one ordered result list from a scanned tag and the NDEF messages read from it. The tag
 * serial goes first, then the tag technologies and the TagTypeParser results. When messages are
 * present, their records are inserted directly after the serial.
 */
package com.draralor.nfcworker.nfcreader.ndef

import android.nfc.NdefMessage
import android.nfc.Tag
import com.draralor.nfcworker.nfcreader.ndef.extensions.getText
import com.draralor.nfcworker.nfcreader.ndef.extensions.getUndefined
import com.draralor.nfcworker.nfcreader.ndef.extensions.isText

class NfcResultParser(val ndefMessage: List<NdefMessage>?, val tag: Tag) {

    /**
     * Method provide parsing of NFC Ndef messages data and NFC tag data
     */
    fun parse(): List<NfcResult> {
        // With a serial, two NDEF records, the technologies and two type results, the final order
        // is: index 0 serial, indices 1–2 records, index 3 technologies, indices 4–5 type results.
        val result = arrayListOf<NfcResult>()

        //Add serial number to result
        result.add(tag.id.let {
            TagSerial(it)
        })

        // The tag results must already be in the list, after the serial, so that inserting at
        // index 1 places the NDEF records between the serial and the tag data.
        result.addAll(parseTag())

        //if ndef exist
        ndefMessage?.let {
            //insert to 1 index ndef data
            result.addAll(1, parseNdefMessage(it))
        }

        return result
    }

    /**
     * Flattens all records of all messages in message order and applies the same text-or-undefined
     * choice as NdefMessageParser.
     */
    private fun parseNdefMessage(ndefMessage: List<NdefMessage>): List<NdefMessageResult> =
        ndefMessage.asSequence()
            .map { it.records }
            .flatMap { it.asSequence() }
            .map { record ->

                if (record.isText())
                    record.getText()
                else
                    record.getUndefined()
            }.toList()


    /**
     * Lists the technologies first, followed by whatever TagTypeParser returns for the same tag.
     */
    private fun parseTag(): List<NfcResult> {
        val result = arrayListOf<NfcResult>()

        result.add(tag.techList.let {
            TagTechnologies(it)
        })

        TagTypeParser(tag).get().let {
            result.addAll(it)
        }

        return result
    }
}
