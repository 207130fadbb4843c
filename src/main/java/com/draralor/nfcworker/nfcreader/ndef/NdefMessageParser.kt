/*
 * Turns the records of an NDEF message into a flat list of results. Each record is tested with
 * isText and converted either with getText or with getUndefined. parse only takes the record array
 * from the message and hands it to getRecords.
 */
package com.draralor.nfcworker.nfcreader.ndef

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import com.draralor.nfcworker.nfcreader.ndef.extensions.getText
import com.draralor.nfcworker.nfcreader.ndef.extensions.getUndefined
import com.draralor.nfcworker.nfcreader.ndef.extensions.isText

class NdefMessageParser {

    companion object {

        @JvmStatic
        fun parse(message: NdefMessage): List<NfcResult> {

            val records = message.records
            return getRecords(records)
        }

        @JvmStatic
        fun getRecords(records: Array<NdefRecord>): List<NfcResult> {

            // The output keeps the record order and has exactly one entry per record, so an empty
            // record array gives an empty list.
            val result = arrayListOf<NfcResult>()

            for (record in records) {

                // Records that fail the text check are still added, through getUndefined, rather
                // than being dropped.
                if (record.isText())
                    result.add(record.getText())
                else
                    result.add(record.getUndefined())
            }

            return result
        }
    }
}
