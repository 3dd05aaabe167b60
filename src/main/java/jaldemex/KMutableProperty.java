package jaldemex;

/**
 * Adds a setter and direct assignment to a receiver-less property.
 */
public interface KMutableProperty extends KProperty0, KProperty {
	KMutableSetter getSetter();

	void set(Object value);
}
