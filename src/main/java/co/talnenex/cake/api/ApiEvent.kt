package co.talnenex.cake.api

/**
 * A failed API call as the request-error relay carries it; subclasses name the kind of failure.
 */
open class ApiEvent(val error: Throwable)
