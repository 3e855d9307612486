/*
 * A contract for anything that can be told to finish, such as an activity-like host.
 */
package co.talnenex.cake.common.view

interface Finishable {

    fun finish()
}
