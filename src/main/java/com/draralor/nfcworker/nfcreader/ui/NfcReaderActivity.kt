/*
 * Hosts an NFC reading screen that gets a target file and an optional theme from intent extras,
 * then waits for tag data delivered by NfcActivity through obtainNfcMessage. Each delivery
 * replaces the stored results, reveals the attach button and shows the tag serial in hex. Pressing
 * the button writes the stored results as JSON to the save file, returns the file's URI as the
 * activity result and finishes. Open hooks let subclasses change the layout, display, save target
 * and waiting state.
 */
package com.draralor.nfcworker.nfcreader.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

import com.draralor.nfcworker.R
import com.draralor.nfcworker.nfcreader.ndef.NfcResult
import com.draralor.nfcworker.nfcreader.ndef.TagSerial
import com.draralor.nfcworker.nfcreader.utils.FileUtils
import com.draralor.nfcworker.nfcreader.utils.GsonNfcResultUtils

import kotlinx.android.synthetic.main.activity_nfc_reader.*

import java.io.File

open class NfcReaderActivity : NfcActivity() {

    companion object {
        val NFC_TAG_FILE = "NFC_TAG_FILE"
        val THEME = "THEME"

        /**
         * The File travels as a Serializable extra and is read back with getSerializable in
         * onCreate.
         */
        fun getIntent(context: Context, file: File) = Intent(context, NfcReaderActivity::class.java).apply {
            putExtra(NFC_TAG_FILE, file)
        }

        /**
         * A theme of 0 is treated as no theme, matching what getInt returns when the extra is
         * absent.
         */
        fun getIntent(context: Context, file: File, @StyleRes theme: Int) = Intent(context, NfcReaderActivity::class.java).apply {
            putExtra(NFC_TAG_FILE, file)
            putExtra(THEME, theme)
        }
    }

    lateinit var file: File
    /**
     * Stays null until the first tag is read, so saveNfcResults does nothing before then.
     */
    var nfcResults: List<NfcResult>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        intent?.extras?.also {
            it.getSerializable(NFC_TAG_FILE)?.also {
                file = it as File
            }

            // The theme is applied before super.onCreate and setContentView so the inflated views
            // use it.
            val theme = it.getInt(THEME)
            if (theme != 0){
                setTheme(theme)
            }
        }

        super.onCreate(savedInstanceState)

        setContentView(getLayout())
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The attach button stays hidden until results exist to save.
        uiStateWaiting(true)
        attachBtn.setOnClickListener {
            saveNfcResults()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean{
        return when (item.itemId){
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun obtainNfcMessage(msgs: List<NfcResult>) {
        nfcResults = msgs
        showNfcMessage(msgs)
    }

    protected open fun showNfcMessage(msgs: List<NfcResult>){
        uiStateWaiting(false)

        // Takes the first TagSerial in the list; the list is expected to contain one.
        val serial = msgs.find {
            it is TagSerial
        } as TagSerial


        val allString = StringBuilder()
        allString.append("Прочитана NFC-метка\n")
        allString.append(serial.hex)


        resultsTv.text = allString.toString()

    }


    protected open fun saveNfcResults(){
        nfcResults?.also {
            // A write failure is reported in a toast with the exception message.
            try {
                FileUtils.write(getFileForSave(), GsonNfcResultUtils.toJson(GsonNfcResultUtils.gson, it))
            } catch (ex: Exception){
                Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
            }

            val intent = Intent()
            intent.data = Uri.fromFile(file)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    protected open fun uiStateWaiting(isWait: Boolean){
        if (isWait){
            attachBtn.visibility = View.GONE
        } else {
            attachBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Defaults to the file passed in the intent.
     */
    protected open fun getFileForSave() = file


    @LayoutRes
    protected open fun getLayout(): Int = R.layout.activity_nfc_reader


}
