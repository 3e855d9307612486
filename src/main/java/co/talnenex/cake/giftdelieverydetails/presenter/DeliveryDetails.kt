/*
 * Groups a person's name, email, phone and address as plain strings.
 */
package co.talnenex.cake.giftdelieverydetails.presenter

data class DeliveryDetails(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phone: String,
    val address: String
)
