package jaldemex;

import callbacks.ValueCallback;

/**
 * A property read through one receiver passed to get and getDelegate.
 */
public interface KProperty1 extends KProperty, ValueCallback {

   Object get(Object receiver);

   Object getDelegate(Object receiver);

   KPropertyGetterFunction getGetter();
}
