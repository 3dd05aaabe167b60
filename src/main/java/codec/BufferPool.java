/*
 * Provides a ktor DefaultPool whose kind decides how instances are produced and cleared. Kinds 0
 * and 1 work together: when a paged int array is cleared, its pages go back to
 * BufferPools.intArrayPool for reuse.
 */
package codec;

import java.util.ArrayList;

import io.ktor.utils.io.pool.DefaultPool;

import java.util.Arrays;

// kind 0: paged int arrays, 1: int pages, 2: char buffers, otherwise byte buffers
public final class BufferPool extends DefaultPool {

    public final int kind;

    public BufferPool(int capacity, int kind) {
        super(capacity);
        this.kind = kind;
    }

    @Override
    public final Object produceInstance() {
        switch (kind) {
            case 0:
                PagedIntArray o2 = new PagedIntArray();
                o2.pages = new ArrayList();
                return o2;
            case 1:
                // Each page holds 768 ints, the same page size PagedIntArray indexes by, and every
                // slot starts at -1.
                int[] o = new int[768];
                for (int i = 0; i < 768; ++i) {
                    o[i] = -1;
                }
                return o;
            case 2:
                return new char[2048];
            default:
                return new byte[4096];
        }
    }

    @Override
    public Object clearInstance(Object instance) {
        switch (kind) {
            case 0:
                PagedIntArray o = (PagedIntArray)instance;
                // Each page is recycled into the shared page pool before the list is emptied, so
                // the pages can be reused by other arrays.
                for (Object in : o.pages) {
                    BufferPools.intArrayPool.recycle((int[]) in);
                }
                o.pages.clear();
                return o;
            case 1:
                int[] o2 = (int[])instance;
                // Recycled pages are reset to -1 so they look the same as freshly produced ones.
                Arrays.fill(o2, -1);
                return o2;
            // Char and byte buffers come back unchanged and keep their previous contents.
            default:
                return instance;
        }
    }
}
