package jaldemex;

import callbacks.ComposableCallback;

/**
 * Setter type for KMutableProperty1; it adds only ComposableCallback.
 */
public interface KPropertySetter extends KFunctionMember, ComposableCallback {
}
