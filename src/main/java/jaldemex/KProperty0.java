/*
 * Receiver-less property that can also be invoked as a Function0.
 */
package jaldemex;

import kotlin.jvm.functions.Function0;

public interface KProperty0 extends KProperty, Function0 {
   public Object get();

   public Object getDelegate();

   public KPropertyGetter getGetter();
}
