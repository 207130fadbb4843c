/*
 * Record with fixed phone and date Long values, plus mutable platform, server and appType strings.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

data class TimeLogVerifications(
    val phone:Long,
    var platform: String,
    val date:Long,
    var server:String,
    var appType:String)
