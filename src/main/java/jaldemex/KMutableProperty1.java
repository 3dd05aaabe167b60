package jaldemex;

/**
 * Narrows the setter of a one-receiver property to KPropertySetter.
 */
public interface KMutableProperty1 extends KProperty1, KProperty {
   KPropertySetter getSetter();
}
