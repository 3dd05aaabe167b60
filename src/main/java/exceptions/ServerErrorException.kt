package exceptions

/** The backend could not be reached or answered with a server error. */
class ServerErrorException : Exception()
