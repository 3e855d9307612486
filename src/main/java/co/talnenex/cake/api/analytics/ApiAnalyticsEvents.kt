/*
 * An empty class with no members, so it carries neither data nor behavior.
 */
package co.talnenex.cake.api.analytics

class ApiAnalyticsEvents
