/*
 * Adds function-only modifier flags to KCallable and ObserverBox.
 */
package jaldemex;

import observers.ObserverBox;

public interface KFunction extends KCallable, ObserverBox {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
