package jaldemex;

import callbacks.ValueCallback;

/**
 * Combines the function and ValueCallback contracts; it declares nothing itself.
 */
public interface KMutableSetter extends KFunctionMember, ValueCallback {
}
