/*
 * Holds one provider slot for the whole process; a later call to provide replaces the earlier
 * provider.
 */
package ru.gs.layerobjectslib.data.network

/**
 * The library's process-wide settings: the server the app is signed in to. The app provides it
 * before any request; reading it before that throws.
 */
object GlobalLibConfiguration {
    /**
     * Volatile, so a provider set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var provider: ServerInfoProvider? = null

    val serverInfoProvider: ServerInfoProvider
        get() = provider ?: throw IllegalStateException("Server info is not provided")

    fun provide(serverInfoProvider: ServerInfoProvider) {
        provider = serverInfoProvider
    }
}
