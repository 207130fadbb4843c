/*
 * Callback contract for submitting server URL, login and password credentials.
 */
package ru.gs.sscclient.ui.signin.authwithpassword

interface AuthWithPasswordActions {

    fun onEnterBtnClicked(serverUrl: String?, login: String, password: String)
}
