/*
 * Property read through one receiver, also invocable as a Function1.
 */
package jaldemex;

import kotlin.jvm.functions.Function1;

public interface KProperty1 extends KProperty, Function1 {

   /**
    * Takes the receiver object explicitly; getDelegate does the same.
    */
   Object get(Object receiver);

   Object getDelegate(Object receiver);

   KPropertyGetterFunction getGetter();
}
