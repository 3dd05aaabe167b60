package jaldemex;

import kotlin.jvm.functions.Function1;

/**
 * Getter type returned by KProperty1; it adds Function1 and no members.
 */
public interface KPropertyGetterFunction extends KFunctionOwner, Function1 {
}
