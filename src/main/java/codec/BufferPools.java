/*
 * Holds two shared pools of up to 1000 instances each: int pages (kind 1) and paged int arrays
 * (kind 0).
 */
package codec;

public abstract class BufferPools {
    public static final BufferPool intArrayPool;

    public static final BufferPool listPool;
    
    static {
        intArrayPool = new BufferPool(1000, 1);
        listPool = new BufferPool(1000, 0);
    }
}
