package jaldemex;

/**
 * Joins KTypeOwner, KAnnotatedElement and KClassifier and adds nothing else.
 */
public interface KLiteralType extends KTypeOwner, KAnnotatedElement, KClassifier {
}
