/*
 * Plain holder with no behaviour: AuthActivity writes both fields as the flow advances and reads
 * the invitation back when it opens the phone step.
 */
package ru.gs.sscclient.ui.signin

import javax.inject.Inject
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink

/**
 * State of the sign-in host that outlives a configuration change: the chosen server and the
 * invitation the flow was started with.
 */
class AuthViewModel @Inject constructor() : BaseViewModel() {

    var serverUrl: String? = null

    var dataFromDeepLink: DataFromDeepLink? = null
}
