/*
 * Turns NFC tag intents into parsed results for a subclass. While the activity is resumed,
 * foreground dispatch sends every tag to this instance's onNewIntent, and a tag intent that
 * launched the activity is parsed once after creation. Both paths go through handleNfcIntent.
 */
package com.draralor.nfcworker.nfcreader.ui

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.draralor.nfcworker.nfcreader.ndef.NfcResult
import com.draralor.nfcworker.nfcreader.ndef.NfcResultParser
import com.draralor.nfcworker.nfcreader.ndef.extensions.getNfcAdapter

/**
 * Receives NFC tags while in the foreground (foreground dispatch) and hands each tag, parsed into
 * [NfcResult]s, to [obtainNfcMessage]. A tag intent that started the activity is handled too.
 */
abstract class NfcActivity : AppCompatActivity() {

    private var nfcAdapter: NfcAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this is null, onResume and onPause skip foreground dispatch entirely.
        nfcAdapter = getNfcAdapter()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Only on a fresh start, so a recreated activity, after a rotation for example, doesn't
        // report the launching tag a second time.
        if (savedInstanceState == null) {
            intent?.let { handleNfcIntent(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        nfcAdapter?.let {
            // From API level S a PendingIntent must state its mutability; it has to be mutable
            // here so the system can add the tag extras.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            val pendingIntent = PendingIntent.getActivity(
                this, 0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                flags
            )
            // Null filters and null tech lists match every tag.
            it.enableForegroundDispatch(this, pendingIntent, null, null)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dispatch may only be active while the activity is resumed, so it is turned off here.
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNfcIntent(intent)
    }

    private fun handleNfcIntent(intent: Intent) {
        // Intents without a tag, such as an ordinary launch, are ignored.
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        // Null when the tag carried no NDEF message.
        val messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
            ?.map { it as NdefMessage }
        obtainNfcMessage(NfcResultParser(messages, tag).parse())
    }

    /**
     * Called on the main thread with the results of one tag: serial first, then the NDEF records,
     * then the tag's technologies and type details.
     */
    abstract fun obtainNfcMessage(msgs: List<NfcResult>)
}
