/*
 * Supplier whose get forwards to the static DataSourceBitmapLoader.a and returns that result
 * unchanged.
 */
package androidx.media3.datasource;

import functions.Supplier;

public final class a_2 implements Supplier {
    public a_2() {
    }

    @Override
    public final Object get() {
        return DataSourceBitmapLoader.a();
    }
}
