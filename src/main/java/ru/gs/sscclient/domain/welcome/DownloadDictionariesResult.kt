/*
 * Result of a dictionary download: optional progress plus completion flag.
 */
package ru.gs.sscclient.domain.welcome

data class DownloadDictionariesResult(val progress: DownloadProgress? = DownloadProgress(0, 0),
                                      val downloadIsOver:Boolean = false)
