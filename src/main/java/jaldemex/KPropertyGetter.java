package jaldemex;

import callbacks.Action;

/**
 * Getter type for KProperty0; it combines the function and Action contracts.
 */
public interface KPropertyGetter extends KFunctionOwner, Action {
}
