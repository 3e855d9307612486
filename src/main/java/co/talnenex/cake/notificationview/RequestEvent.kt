/*
 * Marker with no data; emitting one asks the listener service to publish active notifications.
 */
package co.talnenex.cake.notificationview

class RequestEvent
