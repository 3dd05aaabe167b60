package codec.json

import java.nio.charset.Charset

/**
 * Bytes of the three delimiters used when writing a JSON array ("[", "]" and ","),
 * encoded once in the given [charset].
 */
internal class ArrayDelimiters(charset: Charset) {
    /**
     * Encoded per charset, since in UTF-16 each delimiter takes more than one byte.
     */
    val openBracket: ByteArray = "[".toByteArray(charset)
    val closeBracket: ByteArray = "]".toByteArray(charset)
    val separator: ByteArray = ",".toByteArray(charset)
}
