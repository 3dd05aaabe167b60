package app.config4

import tj.d

/** Hands out fresh 2048-char buffers; returned buffers are simply dropped. */
class CharBufferPool : d {
    /**
     * Returned buffers are not kept, so nothing is ever reused.
     */
    override fun b(instance: Any) {
    }

    /**
     * Each call allocates 2048 chars, which is 4096 bytes.
     */
    override fun Q(): Any = CharArray(2048)

    override fun close() {
    }
}
