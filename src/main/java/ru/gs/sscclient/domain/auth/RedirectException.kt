package ru.gs.sscclient.domain.auth

/** The server answered /rest/hi with a redirect; [url] is the address with the other scheme. */
class RedirectException(val url: String) : Exception(url)
