/*
 * Holds one shared function reference that returns an Iterable's iterator.
 */
package app.client.config

object IterableIteratorRef {
    val ITERATOR_REF: Iterable<Any?>.() -> Iterator<Any?> = Iterable<Any?>::iterator
}
