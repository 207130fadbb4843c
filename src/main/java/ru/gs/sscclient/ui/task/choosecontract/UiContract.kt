/*
 * Pairs a contract with whether its row is shown as checked.
 */
package ru.gs.sscclient.ui.task.choosecontract

import ru.gs.sscclient.jext.multi.Contract

data class UiContract(
    val contract: Contract,
    val isChecked: Boolean
)
