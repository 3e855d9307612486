/*
 * Exception carrying the request URL and error text, wrapping the cause.
 */
package co.talnenex.cake.api.interceptors

class UrlRequestException(urlRequest: String, throwable: Throwable) : Exception(urlRequest, throwable)
