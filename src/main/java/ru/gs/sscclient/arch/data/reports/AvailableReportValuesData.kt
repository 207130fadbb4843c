/*
 * A report value choice with an id and a name; toString yields only the name.
 */
package ru.gs.sscclient.arch.data.reports

data class AvailableReportValuesData(
    val id: Long,
    // имя доступного значения
    val name: String
) {
    override fun toString(): String {
        return name
    }
}
