/*
 * Sign-in attempt record built by sendPhoneToServer and posted by sendData.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

data class TimeLogPost(
    var phone: Long,
    var platform: String,
    var date: Long,
    var server: String,
    var appType: String
)
