package reflect.alloc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates objects by calling a static Method with the target class and a fixed constructor id,
 * after checking that the class can be instantiated.
 */
public final class ConstructorIdInstantiator extends ObjectInstantiator {
  public final Method newInstance;
  /**
   * Fixed at construction and passed on every allocation; ObjectInstantiator obtains it for
   * Object.class.
   */
  public final int constructorId;

  public ConstructorIdInstantiator(Method newInstance, int constructorId) {
    this.newInstance = newInstance;
    this.constructorId = constructorId;
  }

  @Override public final Object allocate(Class clazz) throws IllegalAccessException, InvocationTargetException {
    String instantiate = InstantiationCheck.instantiationError(clazz);
    // A non-null result is a reason the type cannot be created; it ends the call with an
    // AssertionError that includes the reason, before any reflective call.
    if (instantiate != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + instantiate);
    }
    // A null receiver means newInstance must be static; exceptions thrown inside it arrive wrapped
    // in InvocationTargetException.
    return newInstance.invoke(null, clazz, constructorId);
  }
}
