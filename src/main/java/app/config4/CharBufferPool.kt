package app.config4

import io.ktor.utils.io.pool.NoPoolImpl

/** Hands out fresh 2048-char buffers; returned buffers are simply dropped. */
class CharBufferPool : NoPoolImpl<Any>() {
    /**
     * Returned buffers are not kept, so nothing is ever reused.
     */
    override fun recycle(instance: Any) {
    }

    /**
     * Each call allocates 2048 chars, which is 4096 bytes.
     */
    override fun borrow(): Any = CharArray(2048)

    override fun close() {
    }
}
