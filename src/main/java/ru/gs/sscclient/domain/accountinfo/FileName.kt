/*
 * Pairs a file's name on the server with its original name.
 */
package ru.gs.sscclient.domain.accountinfo

data class FileName(
        val serverFileName:String,
        val originalName:String
)
