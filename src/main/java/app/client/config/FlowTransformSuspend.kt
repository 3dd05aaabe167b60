package app.client.config

// Yields the initial value, then each running result of block over the elements.
fun <R, T> Iterable<T>.flowTransformSuspend(
    initial: R,
    block: (R, T) -> R,
): Sequence<R> = sequence {
    // For n elements this yields n+1 values, and empty input yields only initial. For example,
    // [1,2] with + from 0 yields 0,1,3.
    var acc = initial
    yield(acc)
    for (value in this@flowTransformSuspend) {
        acc = block(acc, value)
        yield(acc)
    }
}
