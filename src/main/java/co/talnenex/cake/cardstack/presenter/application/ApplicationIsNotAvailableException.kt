/*
 * Error signalled when no offer or usable link is available.
 */
package co.talnenex.cake.cardstack.presenter.application

open class ApplicationIsNotAvailableException : RuntimeException()
