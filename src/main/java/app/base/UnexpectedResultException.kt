package app.base

/** Thrown where a call's result is neither of the Resource kinds the caller handles. */
class UnexpectedResultException : IllegalStateException()
