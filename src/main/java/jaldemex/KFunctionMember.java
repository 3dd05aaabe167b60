package jaldemex;

/**
 * Marker subtype of KFunction with no members of its own.
 */
public interface KFunctionMember extends KFunction {
}
