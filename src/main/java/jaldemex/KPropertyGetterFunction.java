package jaldemex;

import callbacks.ValueCallback;

/**
 * Getter type returned by KProperty1; it adds ValueCallback and no members.
 */
public interface KPropertyGetterFunction extends KFunctionOwner, ValueCallback {
}
