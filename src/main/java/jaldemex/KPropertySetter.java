package jaldemex;

import kotlin.jvm.functions.Function2;

/**
 * Setter type for KMutableProperty1; it adds only Function2.
 */
public interface KPropertySetter extends KFunctionMember, Function2 {
}
