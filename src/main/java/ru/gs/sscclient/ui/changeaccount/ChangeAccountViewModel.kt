/*
 * View model for the account change screen. Every AccountInteractDelegate call is forwarded to the
 * injected delegate through Kotlin interface delegation.
 */
package ru.gs.sscclient.ui.changeaccount

import javax.inject.Inject

import ru.gs.sscclient.ui.base.auth.AccountInteractDelegate
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel

class ChangeAccountViewModel @Inject constructor(accountInteractDelegate: AccountInteractDelegate) :
    BaseViewModel(), AccountInteractDelegate by accountInteractDelegate
