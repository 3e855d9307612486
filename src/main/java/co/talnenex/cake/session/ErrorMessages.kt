/*
 * Lists API error codes with text; ApiErrorPresenter reads only the keys, and it does not show an
 * error whose code appears here.
 */
package co.talnenex.cake.session

object ErrorMessages {

    val errorMessages = mapOf(
        5000 to "A general error occurred",
        5002 to "Validation error on the database level",
        5003 to "Foreign key constraint failed",
        4040 to "Resource not found",
        4041 to "User not found",
        4043 to "State can`t be changed",
        4033 to "you don't have Admin role",
        40021 to "Unable to find any record",
        40460 to "You cannot view that"
    )
}
