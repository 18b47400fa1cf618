package app.exceptions

/**
 * The error a paging source returns when the first page failed because the device is offline.
 */
class NoInternetException : Exception()
