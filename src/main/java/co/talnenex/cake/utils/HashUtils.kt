/*
 * Hashes a string with SHA-512, writes the digest as uppercase hex and then appends the device's
 * Android id taken from AndroidUtils; it also checks email syntax.
 */
package co.talnenex.cake.utils

import java.security.MessageDigest

object HashUtils {

  private fun digest(algorithm: String, input: String, androidUtils: AndroidUtils): String {
    val md = MessageDigest.getInstance(algorithm)
    val messageDigest = md.digest(input.toByteArray())
    val hexString = StringBuilder(2 * messageDigest.size)
    for (aMessageDigest in messageDigest) {
      // Each byte becomes two hex digits, high nibble first, so byte 0xA7 gives A and then 7; the
      // mask drops the sign bits that toInt extends.
      hexString.append("0123456789ABCDEF"[aMessageDigest.toInt() shr 4 and 0x0f])
      hexString.append("0123456789ABCDEF"[aMessageDigest.toInt() and 0x0f])
    }
    return hexString.toString() + androidUtils.androidId
  }

  /**
   * False for a missing or malformed address.
   */
  fun isRealEmail(email: String?): Boolean =
      !email.isNullOrBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

  fun sha512(input: String, androidUtils: AndroidUtils): String {
    return HashUtils.digest("SHA-512", input, androidUtils)
  }
}
