/*
 * A Serializable pairing of an upload's work info with a Throwable.
 */
package ru.gs.sscclient.ui.tasks.uploadtasks

import java.io.Serializable

import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo

data class UploadTaskWorkError(val workInfo: UploadTaskWorkInfo, val error: Throwable) : Serializable
