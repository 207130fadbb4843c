/*
 * Pairs a progress bar's maximum with its current position.
 */
package ru.gs.sscclient.domain.welcome

data class DownloadProgress(val progressBarMax: Int,
                            val progressBarCurrent: Int)
