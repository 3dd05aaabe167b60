/*
 * Inline helpers for three jobs: Compose node and draw-scope plumbing, small float and hash
 * arithmetic, and StringBuilder concatenation. They share no state, and each call works only on
 * the arguments it is given. The Compose helpers must be called in a fixed order relative to the
 * caller's own group and node calls. Helpers that take an existing StringBuilder append to it in
 * place and return the full text, so earlier contents stay in the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package app.common

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/**
 * Must pair with an earlier save on the same canvas, since restore pops the last saved state. The
 * size is written back after the restore so the draw context matches the caller's size again.
 */
inline fun restoreCanvasSize(drawContext: DrawContext, size: Size) {
    drawContext.canvas.restore()
    drawContext.size = size
}

/**
 * Writes each label before its value into the given builder, so ("a=", true, ", b=", false) adds
 * "a=true, b=false".
 */
inline fun appendFlags(sb: StringBuilder, firstLabel: String, firstValue: Boolean, secondLabel: String, secondValue: Boolean) {
    sb.append(firstLabel).append(firstValue).append(secondLabel).append(secondValue)
}

/**
 * The replace group is opened inside the node, so it is closed first. Closing the node first would
 * unbalance the composer's groups. The return value is the tracing flag, read after both are
 * closed.
 */
inline fun endNodeGroup(composer: Composer): Boolean {
    composer.endReplaceGroup()
    composer.endNode()
    return isTraceInProgress()
}

/**
 * Multiplies first, then offsets, then scales: (2, 3, 1, 0.5) gives (6 + 1) * 0.5 = 3.5.
 */
inline fun scaleAndOffset(value: Float, denominator: Float, offset: Float, scale: Float): Float {
    return (value * denominator + offset) * scale
}

/**
 * Uses the angle in radians. An angle of 0 returns just the offset.
 */
inline fun sinScaleOffset(angle: Double, scale: Double, offset: Double): Double {
    return kotlin.math.sin(angle) * scale + offset
}

/**
 * For example (5, 2, 2, 1) gives (5 - 2) * 2 + 1 = 7.
 */
inline fun scaleDifference(a: Float, b: Float, scale: Float, offset: Float): Float {
    return (a - b) * scale + offset
}

/**
 * Adds the float's hash to the running value and then multiplies by the prime. Int overflow wraps
 * silently.
 */
inline fun hashCombineFloat(value: Float, base: Int, prime: Int): Int {
    return (base + value.hashCode()) * prime
}

/**
 * Boolean hashes to 1231 for true and 1237 for false, so base 0, prime 31 and true give 38161.
 */
inline fun hashCombineBoolean(base: Int, prime: Int, value: Boolean): Int {
    return (base + value.hashCode()) * prime
}

/**
 * The index counts from the end with 1 as the last element. An index of 0 or one above the size
 * throws IndexOutOfBoundsException.
 */
inline fun <T> getFromEnd(list: List<T>, index: Int): T {
    return list[list.size - index]
}

/**
 * Appends only the char to the given builder and returns its whole content.
 */
inline fun appendCharToString(char: Char, prefix: String, sb: StringBuilder): String {
    sb.append(char)
    return sb.toString()
}

inline fun concatIntToString(value: Int, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

inline fun concatUri(prefix: String, uri: Uri): String {
    return StringBuilder(prefix).append(uri).toString()
}

inline fun concatString(prefix: String, suffix: String): String {
    return StringBuilder(prefix).append(suffix).toString()
}

inline fun concatThreeStrings(prefix: String, middle: String, suffix: String): String {
    return StringBuilder(prefix).append(middle).append(suffix).toString()
}

/**
 * Appends the value and then the suffix to the given builder. The returned string includes
 * anything the builder already held.
 */
inline fun appendFloatChar(sb: StringBuilder, value: Float, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

inline fun appendIntChar(sb: StringBuilder, value: Int, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

inline fun appendLongChar(sb: StringBuilder, value: Long, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

inline fun appendMapChar(sb: StringBuilder, value: Map<*, *>, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

inline fun appendBooleanChar(sb: StringBuilder, value: Boolean, suffix: Char): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

inline fun appendBooleanString(sb: StringBuilder, value: Boolean, suffix: String): String {
    sb.append(value)
    sb.append(suffix)
    return sb.toString()
}

/**
 * Lays out prefix, first, middle, second, suffix, so ("(", 3, ",", 4, ")") builds "(3,4)".
 */
inline fun buildIntStrings(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}

/**
 * Returns the builder rather than a string, so the caller can keep appending.
 */
inline fun buildIntStringPair(value: Int, prefix: String, suffix: String): StringBuilder {
    val sb = StringBuilder(prefix)
    sb.append(value)
    sb.append(suffix)
    return sb
}

// The checked arguments only have to be non-null; the builder holds [value] alone.
inline fun buildCharSequences(first: CharSequence, firstName: String, second: CharSequence, secondName: String, value: CharSequence): StringBuilder {
    return StringBuilder().append(value)
}

inline fun buildWithCallback(first: CharSequence, firstName: String, callback: Function1<*, *>, callbackName: String, value: CharSequence): StringBuilder {
    return StringBuilder().append(value)
}

inline fun buildWithComposeLambda(first: CharSequence, firstName: String, block: Function2<*, *, *>, blockName: String, value: CharSequence): StringBuilder {
    return StringBuilder().append(value)
}

inline fun concatTwoStrings(s1: String, s2: String): StringBuilder {
    return StringBuilder().append(s1).append(s2)
}

inline fun concatThreeStringBuilder(s1: String, s2: String, s3: String): StringBuilder {
    return StringBuilder(s1).append(s2).append(s3)
}

/**
 * Compose's Updater.set writes only when the node is new or the value differs from the remembered
 * one. The measure policy and the resolved locals are therefore pushed only on change. The
 * composite-key-hash setter is handed back for the caller to apply.
 */
inline fun initComposeNode(
    composeNode: ComposeUiNode.Companion,
    composer: Composer,
    measurePolicy: MeasurePolicy,
    applier: Composer,
    compositionLocalMap: CompositionLocalMap
): Function2<ComposeUiNode, Int, Unit> {
    Updater<ComposeUiNode>(composer).set(measurePolicy, composeNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(applier).set(compositionLocalMap, composeNode.SetResolvedCompositionLocals)
    return composeNode.SetCompositeKeyHash
}

/**
 * The sum is passed on with Int overflow wrapping.
 */
inline fun invokeSum(left: Int, right: Int, compose: Function1<Int, Unit>) {
    compose(left + right)
}

/**
 * The value is stored as remembered before the applier is queued against the current node with the
 * given int.
 */
inline fun updateAndApply(value: Int, composer: Composer, indexedObject: Int, noinline applier: Function2<ComposeUiNode, Int, Unit>) {
    composer.updateRememberedValue(value)
    composer.apply(indexedObject, applier)
}
