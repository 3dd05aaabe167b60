/*
 * Supplies the body of a deep-recursive value parser: it peeks at the next lexer token and reads a
 * primitive, an object or an array, failing on any other token.
 */
package app.serialization

import kotlinx.serialization.json.JsonElement

fun TreeReader.parseValueCoroutine(): suspend DeepRecursiveScope<Unit, JsonElement>.(Unit) -> JsonElement = {
    val lexer = this@parseValueCoroutine.lexer
    when (lexer.peekToken()) {
        1.toByte() -> readPrimitive(true)
        0.toByte() -> readPrimitive(false)
        // Objects are read recursively within the current scope
        6.toByte() -> readObject()
        8.toByte() -> readArray()
        else -> lexer.fail("Can't begin reading element, unexpected token")
    }
}
