package co.talnenex.cake.extensions

import android.util.Base64
import java.security.MessageDigest

/**
 * Lowercase hex of the SHA-256 digest of the UTF-8 bytes (how passwords and the email identifier
 * leave the device).
 */
fun String.toSha256(): String =
        MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }

/**
 * Base64 (no line breaks) of the UTF-8 bytes, as the Basic authorization header carries them.
 */
fun toBase64(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
