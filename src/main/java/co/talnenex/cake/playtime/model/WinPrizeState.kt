/*
 * Pairs each user state constant with the text value that names it, six in all.
 */
package co.talnenex.cake.playtime.model

@Suppress("unused")
enum class WinPrizeState(val state: String) {
    USER_OUT("not_joined"),
    USER_IN("joined"),
    USER_LOST("lost"),
    USER_WON("won"),
    USER_PENDING("pending"),
    NO_CONTEST("no_contest")
}
