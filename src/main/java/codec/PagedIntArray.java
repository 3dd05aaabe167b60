/*
 * Stores ints in pages of 768 held in a list, so the data grows without one large array.
 */
package codec;

import java.util.ArrayList;

public final class PagedIntArray {
    public ArrayList pages;

    public final int getValue(int index) {
        // Index 1000 maps to page 1, slot 232. The page must already exist, otherwise get throws.
        return ((int[])this.pages.get(index / 768))[index % 768];
    }

    public final void setValue(int index, int value) {
        ((int[])this.pages.get(index / 768))[index % 768] = value;
    }
}
