/*
 * Server reply to the post from sendData, which is only logged.
 */
package ru.gs.sscclient.ui.signin.reportAboutProblem

data class TimeLogPostAnswer(
    val id: Long
)
