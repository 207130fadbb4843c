package com.draralor.accuratetime.time.exceptions

/**
 * The context given to AccurateTime has been collected, so no time source can be reached.
 */
class NullContextException : Exception("Context is null")
