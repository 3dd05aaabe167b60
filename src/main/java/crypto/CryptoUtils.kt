package crypto

import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/CBC decryption of the backend's encrypted node configs. */
class CryptoUtils {
    companion object {
        /** The UTF-8 text of [data] decrypted with [key] and [iv]; throws when the cipher rejects them. */
        fun decrypt(data: ByteArray, key: SecretKeySpec, iv: ByteArray): String {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            return String(cipher.doFinal(data), StandardCharsets.UTF_8)
        }
    }
}
