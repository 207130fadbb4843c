/*
 * Packages to send, and whether they are drafts to create rather than upload.
 */
package ru.gs.sscclient.domain.serviceobjectdetails

import ru.gs.layerobjectslib.controllers.UploadObjectChangesPackage

data class UploadObjectChangesUseCaseParameters(
    val uploadObjectChangesPackages: List<UploadObjectChangesPackage>,
    val isDrafts: Boolean
)
