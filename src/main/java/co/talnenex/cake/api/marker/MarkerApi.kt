/*
 * Declares an empty interface with no members or endpoints.
 */
package co.talnenex.cake.api.marker

interface MarkerApi
