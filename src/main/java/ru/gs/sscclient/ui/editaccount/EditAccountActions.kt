/*
 * Callbacks for the edit-account screen's avatar change, avatar delete, apply and back actions.
 */
package ru.gs.sscclient.ui.editaccount

interface EditAccountActions {
    fun onChangeAvatarBtnClicked()
    fun onDeleteAvatarBtnClicked()
    fun onApplyBtnClicked()
    fun onBackPressed()
}
