package jaldemex;

import kotlin.jvm.functions.Function1;

/**
 * Combines the function and Function1 contracts; it declares nothing itself.
 */
public interface KMutableSetter extends KFunctionMember, Function1 {
}
