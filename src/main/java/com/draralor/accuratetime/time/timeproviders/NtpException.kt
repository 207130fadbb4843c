package com.draralor.accuratetime.time.timeproviders

/**
 * The NTP server could not be reached or gave an unusable answer; AccurateTime then falls back to
 * the location time.
 */
class NtpException(message: String, cause: Throwable? = null) : Exception(message, cause)
