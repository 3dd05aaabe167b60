/*
 * Holds two handler lists, one for before and one for after, and an enabled flag that starts true.
 */
package app.client;

import java.util.ArrayList;

public final class HandlerRegistry {

    public final ArrayList beforeHandlers = new ArrayList();
    public final ArrayList afterHandlers = new ArrayList();

    public boolean enabled = true;

}
