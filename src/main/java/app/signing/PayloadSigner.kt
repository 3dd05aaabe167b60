/*
 * Signs the package name and the current time with HMAC-SHA256, then packs the message and its
 * signature into one Base64 string, so each call yields a new value as the clock moves.
 */
package app.signing

import android.content.Context
import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Builds the app-identity header value: "<package>:<time ms>:<HMAC-SHA256 of both under the
 * signature key>", Base64-encoded.
 */
class PayloadSigner(private val signatureKey: String) {

    fun buildEncryptedPayload(context: Context): String {
        val message = "${context.packageName}:${System.currentTimeMillis()}"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signatureKey.toByteArray(StandardCharsets.UTF_8), "HmacSHA256"))
        // NO_WRAP keeps both encodings on one line, so the header value holds no newline.
        val signature = Base64.encodeToString(mac.doFinal(message.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
        return Base64.encodeToString("$message:$signature".toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
    }
}
