package ru.gs.sscclient.arch.remote.flexible

import ru.gs.sscclient.arch.data.commonexternal.User
import ru.gs.sscclient.arch.data.flexible.repository.FlexibleRemote
import ru.gs.sscclient.arch.remote.RestFactory

class FlexibleRemoteImpl(val user: User) :  FlexibleRemote {

    /**
     * Returns the raw response body as text, not a parsed Flexible; serverUrl and token are read
     * on every call.
     */
    override suspend fun getFlexible() : String {
        val retService = RestFactory.apiServiceWithToken

        // Only the URL and token are passed; the other request parameters keep their defaults
        return retService.getRequestSuspend(user.serverUrl +"/rest/configuration/flexible", token = user.token).let {
            it.string()
        }
    }
}
