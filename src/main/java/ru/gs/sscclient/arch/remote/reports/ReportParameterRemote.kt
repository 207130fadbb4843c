/*
 * Describes one report parameter from the server. It is a plain class, so two instances with equal
 * fields are still unequal.
 */
package ru.gs.sscclient.arch.remote.reports

class ReportParameterRemote(
    val id: Long,
    val description: String,
    val type: String,
    val name: String,
    val promt: Boolean?,
    val lib: Boolean?,
    val possibleValues: ReportParameterPossibleValues
)
