/*
 * Pairs a source sequence with a transformer; iteration comes from an outside helper.
 */
package app.client.config

class TransformingIterable<Element>(
    val source: Sequence<Element>, val transformer: Element.() -> Any?
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = jj.f_2(this)
}
