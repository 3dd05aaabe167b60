package jaldemex;

import kotlin.jvm.functions.Function0;

/**
 * Getter type for KProperty0; it combines the function and Function0 contracts.
 */
public interface KPropertyGetter extends KFunctionOwner, Function0 {
}
