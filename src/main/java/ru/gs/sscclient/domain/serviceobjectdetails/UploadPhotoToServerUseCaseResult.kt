/*
 * Result of uploading a photo, giving its file name and UUID.
 */
package ru.gs.sscclient.domain.serviceobjectdetails

data class UploadPhotoToServerUseCaseResult(
    val fileName: String,
    val uuid: String
)
