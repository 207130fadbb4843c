/*
 * Holds a source URL, a relative cache folder and the target file name.
 */
package ru.gs.sscclient.domain

data class SaveFileToCacheParameters(
    val url: String, val cachePath: String, val fileName: String
)
