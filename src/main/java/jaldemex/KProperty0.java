package jaldemex;

import callbacks.Action;

/**
 * A property read without a receiver; get and getDelegate take no argument.
 */
public interface KProperty0 extends KProperty, Action {
   public Object get();

   public Object getDelegate();

   public KPropertyGetter getGetter();
}
