/*
 * Mutable interest subject and flag, with Java-style getters for both properties.
 */
package co.talnenex.cake.interest

data class UserInterest(
        var interestSubject: String? = null,
        var hasInterest: Boolean = false
) {
    fun isHasInterest() = hasInterest
    fun getInterestSubjectName() = interestSubject
}
