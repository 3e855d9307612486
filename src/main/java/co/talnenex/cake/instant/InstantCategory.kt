/*
 * Category enum whose toString returns its label, so EARN prints as "earn".
 */
package co.talnenex.cake.instant

enum class InstantCategory(private val label: String) {

    EARN("earn");

    override fun toString(): String {
        return this.label
    }
}
