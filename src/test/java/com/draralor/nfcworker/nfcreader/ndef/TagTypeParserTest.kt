/*
 * Builds a platform Tag with Ndef technology through the hidden static Tag.createMockTag, reached
 * by reflection. It then checks that TagTypeParser reports, in order, the NFC Forum type name, the
 * used and maximum size, and writability.
 */
package com.draralor.nfcworker.nfcreader.ndef

import android.app.Application
import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import com.draralor.nfcworker.nfcreader.ndef.extensions.createSupportTextRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

// a library test: the plain Application, not the app's start-up
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagTypeParserTest {

    @Test
    fun ndefTagReportsFormatSizeAndWritability() {
        val message = NdefMessage(createSupportTextRecord("en", "hi"))
        val extras = Bundle().apply {
            // These extras are where the platform Ndef class reads the message, capacity, access
            // state and type from.
            putParcelable("ndefmsg", message)
            putInt("ndefmaxlength", 137)
            putInt("ndefcardstate", 2 /* read-write */)
            putInt("ndeftype", 2 /* NFC Forum type 2 */)
        }
        val tag = ReflectionHelpers.callStaticMethod<Tag>(
            Tag::class.java, "createMockTag",
            ClassParameter.from(ByteArray::class.java, byteArrayOf(1, 2, 3, 4)),
            ClassParameter.from(IntArray::class.java, intArrayOf(6 /* Ndef */)),
            ClassParameter.from(Array<Bundle>::class.java, arrayOf(extras)),
            ClassParameter.from(Long::class.javaPrimitiveType, 0L)
        )
        // Checks the mock itself first, so a wrong setup fails here rather than in the parser's
        // assertions.
        assertEquals(Ndef.NFC_FORUM_TYPE_2, Ndef.get(tag).type)

        val results = TagTypeParser(tag).get()

        assertEquals(TagFormat("NFC Forum Type 2"), results[0])
        // The used size is the serialized length of the message; 137 is the capacity put into the
        // extras.
        assertEquals(TagSize(message.byteArrayLength, 137), results[1])
        assertEquals(TagWritable(true), results[2])
    }
}
