/*
 * Reads and writes tag files as UTF-8 text and recognises them by their extension.
 */
package com.draralor.nfcworker.nfcreader.utils

import java.io.File

/**
 * Files holding a read NFC tag (the JSON written by NfcReaderActivity) end in ".nfctag".
 */
object FileUtils {

    const val NFC_TAG_EXTENSION = ".nfctag"

    @JvmStatic
    fun write(file: File, text: String) {
        // Creates any missing folders, so writing into a new directory works.
        file.parentFile?.mkdirs()
        file.writeText(text, Charsets.UTF_8)
    }

    @JvmStatic
    fun read(file: File): String = file.readText(Charsets.UTF_8)

    @JvmStatic
    fun isNfcTagFile(path: String?): Boolean =
        path != null && path.endsWith(NFC_TAG_EXTENSION, ignoreCase = true)
}
