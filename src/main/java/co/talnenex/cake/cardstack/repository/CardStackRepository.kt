/*
 * Declares a file-private key constant, visible only to code in this file.
 */
package co.talnenex.cake.cardstack.repository

private const val CARDS = "cards"
