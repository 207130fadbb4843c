/*
 * Extends the reader screen with a comparison. The saved tag's serial is read once from the
 * compare file. After the parent shows each new reading, a line is appended saying whether it
 * matches, does not match, or the saved file couldn't be read.
 */
package com.draralor.nfcworker.nfcreader.ui

import android.content.Context
import android.content.Intent
import androidx.annotation.StyleRes
import com.draralor.nfcworker.nfcreader.ndef.NfcResult
import com.draralor.nfcworker.nfcreader.ndef.TagSerial
import com.draralor.nfcworker.nfcreader.utils.FileUtils
import com.draralor.nfcworker.nfcreader.utils.GsonNfcResultUtils
import kotlinx.android.synthetic.main.activity_nfc_reader.*
import java.io.File

/**
 * Reads a tag and compares it with a tag saved before (a ".nfctag" file): the screen says whether
 * the serial numbers match. The new reading is saved to the target file.
 */
class NfcCompareActivity : NfcReaderActivity() {

    companion object {
        const val NFC_TAG_COMPARE_FILE = "NFC_TAG_COMPARE_FILE"

        /**
         * The files travel as Serializable extras; NFC_TAG_FILE and THEME are keys defined by the
         * parent class.
         */
        fun getIntent(context: Context, compareFile: File, targetFile: File, @StyleRes theme: Int) =
            Intent(context, NfcCompareActivity::class.java).apply {
                putExtra(NFC_TAG_FILE, targetFile)
                putExtra(THEME, theme)
                putExtra(NFC_TAG_COMPARE_FILE, compareFile)
            }
    }

    /**
     * Serial of the saved tag, or null when the file can't be read or holds no serial.
     */
    private val savedSerial: TagSerial? by lazy {
        // Lazy, so the file is read when the first tag arrives rather than at start; any read or
        // parse error gives null.
        val compareFile = intent?.getSerializableExtra(NFC_TAG_COMPARE_FILE) as File?
        try {
            compareFile?.let {
                GsonNfcResultUtils.fromJson(GsonNfcResultUtils.gson, FileUtils.read(it)).nfc
                    .find { result -> result is TagSerial } as TagSerial?
            }
        } catch (ex: Exception) {
            null
        }
    }

    override fun showNfcMessage(msgs: List<NfcResult>) {
        // super must run first, because it fills resultsTv and the comparison is appended to that
        // text.
        super.showNfcMessage(msgs)
        val serial = msgs.find { it is TagSerial } as TagSerial
        val saved = savedSerial
        val comparison = when {
            saved == null -> "Сохранённая метка не прочитана"
            saved == serial -> "Метка совпадает с сохранённой"
            else -> "Метка не совпадает с сохранённой (${saved.hex})"
        }
        resultsTv.text = "${resultsTv.text}\n$comparison"
    }
}
