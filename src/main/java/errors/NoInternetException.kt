package errors

/** The load error a paging source reports when its first page fails for want of a connection. */
class NoInternetException : Exception()
