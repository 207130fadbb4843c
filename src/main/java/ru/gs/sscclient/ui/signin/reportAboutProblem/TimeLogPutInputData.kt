/*
 * Mutable record holding a required phone number plus five text fields that default to empty
 * strings.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

data class TimeLogPutInputData(
    var phone: Long,
    var userName: String = "",
    var feedbackChannel: String = "",
    var comment: String = "",
    var server: String = "",
    var appType: String = ""
)
