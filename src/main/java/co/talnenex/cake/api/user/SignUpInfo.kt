/*
 * Holds sign-up name, email and password under Gson keys, with value equality and hashing over all
 * three fields.
 */
package co.talnenex.cake.api.user

import com.google.gson.annotations.SerializedName

class SignUpInfo {
    @SerializedName("name")
    private var name: String? = null

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("password")
    private var password: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SignUpInfo) return false
        val that = o
        // Each field check treats two nulls as equal and a null against a non-null as unequal.
        if (if (name != null ) name != that.name else that.name != null) return false
        if (if (email != null) email != that.email else that.email != null) return false
        return if (password != null) password == that.password else that.password == null
    }

    override fun hashCode(): Int {
        // Null fields add 0, so an all-null instance hashes to 0; otherwise the result is
        // 31*(31*h(name)+h(email))+h(password), matching equals.
        var result = if (name != null) name.hashCode() else 0
        result = 31 * result + if (email != null) email.hashCode() else 0
        result = 31 * result + if (password != null) password.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "SignUpInfo(name=$name, email=$email, password=$password)"
    }
}
