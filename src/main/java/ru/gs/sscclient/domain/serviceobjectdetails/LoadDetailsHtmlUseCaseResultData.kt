/*
 * Carries generated HTML plus two flags: whether geometry exists and write access is granted.
 */
package ru.gs.sscclient.domain.serviceobjectdetails

data class LoadDetailsHtmlUseCaseResultData(
    val html: String,
    val haveGeometry: Boolean,
    val haveAccessForWrite: Boolean
)
