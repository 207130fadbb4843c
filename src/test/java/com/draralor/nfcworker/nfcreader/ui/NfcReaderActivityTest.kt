/*
 * Robolectric tests of the NFC reading screens. Each test delivers a synthetic NDEF_DISCOVERED
 * intent through newIntent, as foreground dispatch would. It then checks the text shown, the JSON
 * file written by the attach button and the result returned. NfcReaderActivity saves the reading
 * to its file. NfcCompareActivity compares the reading with a saved file and writes only to its
 * target file.
 */
package com.draralor.nfcworker.nfcreader.ui

import android.app.Application
import android.app.Activity
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import com.draralor.nfcworker.nfcreader.ndef.TagSerial
import com.draralor.nfcworker.nfcreader.ndef.TagTechnologies
import com.draralor.nfcworker.nfcreader.ndef.TextMessage
import com.draralor.nfcworker.nfcreader.ndef.UndefinedMessage
import com.draralor.nfcworker.nfcreader.ndef.extensions.createSupportTextRecord
import com.draralor.nfcworker.nfcreader.utils.GsonNfcResultUtils
import kotlinx.android.synthetic.main.activity_nfc_reader.attachBtn
import kotlinx.android.synthetic.main.activity_nfc_reader.resultsTv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// a library test: the plain Application, not the app's start-up
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NfcReaderActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun readTagIsSavedAsJsonFile() {
        // The tags folder does not exist yet, so saving has to create it.
        val file = folder.root.resolve("tags/tag.nfctag")
        val intent = NfcReaderActivity.getIntent(
            RuntimeEnvironment.getApplication(), file, androidx.appcompat.R.style.Theme_AppCompat_Light
        )
        val controller = Robolectric.buildActivity(NfcReaderActivity::class.java, intent).setup()
        val activity = controller.get()
        // Before any tag is read there is nothing to attach.
        assertEquals(View.GONE, activity.attachBtn.visibility)

        // an NfcA tag carrying one NDEF text record
        val serial = byteArrayOf(0x04, 0xA1.toByte(), 0x22, 0x7F)
        controller.newIntent(tagIntent(serial))

        // The serial is shown as uppercase hex byte pairs joined by colons, with the negative byte
        // 0xA1 shown as A1.
        assertEquals("Прочитана NFC-метка\n04:A1:22:7F", activity.resultsTv.text.toString())
        assertEquals(View.VISIBLE, activity.attachBtn.visibility)

        activity.attachBtn.performClick()

        val saved = GsonNfcResultUtils.fromJson(GsonNfcResultUtils.gson, file.readText())
        assertEquals(
            listOf(
                TagSerial(serial),
                TextMessage("UTF-8", "ru", "Шкаф 12"),
                TagTechnologies(arrayOf("android.nfc.tech.NfcA"))
            ),
            saved.nfc
        )
        // Each entry is stored with a type field naming its class, which lets fromJson rebuild the
        // right subtypes.
        assertTrue(file.readText().contains("\"type\":\"TextMessage\""))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent points at the file that was written, compared by path.
        assertEquals(file.toURI().path, shadowOf(activity).resultIntent.data!!.path)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun compareSaysWhetherTheTagIsTheSavedOne() {
        val saved = folder.root.resolve("saved.nfctag")
        // The saved file holds only a serial. The first reading still matches although it also
        // carries a text record, so the serial decides the match.
        saved.writeText(GsonNfcResultUtils.toJson(GsonNfcResultUtils.gson, listOf(TagSerial(byteArrayOf(1, 2)))))
        val target = folder.root.resolve("new.nfctag")
        val intent = NfcCompareActivity.getIntent(
            RuntimeEnvironment.getApplication(), saved, target, androidx.appcompat.R.style.Theme_AppCompat_Light
        )
        val controller = Robolectric.buildActivity(NfcCompareActivity::class.java, intent).setup()
        val activity = controller.get()

        controller.newIntent(tagIntent(byteArrayOf(1, 2)))
        assertEquals("Прочитана NFC-метка\n01:02\nМетка совпадает с сохранённой", activity.resultsTv.text.toString())

        controller.newIntent(tagIntent(byteArrayOf(1, 3)))
        // On a mismatch the saved serial is shown in parentheses next to the message.
        assertEquals("Прочитана NFC-метка\n01:03\nМетка не совпадает с сохранённой (01:02)", activity.resultsTv.text.toString())

        // the new reading goes to the target file; the saved one stays
        activity.attachBtn.performClick()
        // Only the latest reading, 01:03, goes to the target file; saved still holds 01:02.
        assertEquals(TagSerial(byteArrayOf(1, 3)), GsonNfcResultUtils.fromJson(GsonNfcResultUtils.gson, target.readText()).nfc[0])
        assertEquals(TagSerial(byteArrayOf(1, 2)), GsonNfcResultUtils.fromJson(GsonNfcResultUtils.gson, saved.readText()).nfc[0])
    }

    @Test
    fun uriRecordIsNotSavedAsText() {
        val file = folder.root.resolve("uri.nfctag")
        val intent = NfcReaderActivity.getIntent(
            RuntimeEnvironment.getApplication(), file, androidx.appcompat.R.style.Theme_AppCompat_Light
        )
        val controller = Robolectric.buildActivity(NfcReaderActivity::class.java, intent).setup()
        // a URI record: its payload starts with the prefix code 3 ("http://"), which fits as a language length
        val uri = NdefRecord.createUri("http://example.com")
        controller.newIntent(
            tagIntent(byteArrayOf(1, 2)).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(uri)))
        )

        controller.get().attachBtn.performClick()

        val saved = GsonNfcResultUtils.fromJson(GsonNfcResultUtils.gson, file.readText())
        // Index 1 follows the serial at index 0. The URI record is kept as UndefinedMessage with
        // its raw payload instead of being read as text.
        assertEquals(UndefinedMessage(uri.payload), saved.nfc[1])
    }

    companion object {
        /**
         * What the system puts into the dispatch intent for an NfcA tag with [serial] carrying one NDEF text record,
         * [text] in [language].
         */
        fun tagIntent(serial: ByteArray, language: String = "ru", text: String = "Шкаф 12"): Intent {
            // The tag lists only NfcA and has empty extras, so the NDEF content reaches the
            // activity only through the intent extra.
            val tag = ReflectionHelpers.callStaticMethod<Tag>(
                Tag::class.java, "createMockTag",
                ClassParameter.from(ByteArray::class.java, serial),
                ClassParameter.from(IntArray::class.java, intArrayOf(1 /* NfcA */)),
                ClassParameter.from(Array<Bundle>::class.java, arrayOf(Bundle())),
                ClassParameter.from(Long::class.javaPrimitiveType, 0L)
            )
            // The dispatch intent carries the tag in EXTRA_TAG and the messages in
            // EXTRA_NDEF_MESSAGES.
            return Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(createSupportTextRecord(language, text))))
        }
    }
}
