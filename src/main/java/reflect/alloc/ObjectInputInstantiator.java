package reflect.alloc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates objects through a static newInstance(Class, Class) method, always passing Object.class
 * as the second class.
 */
public final class ObjectInputInstantiator extends ObjectInstantiator {

  public final Method newInstance;

  public ObjectInputInstantiator(Method newInstance) {
    this.newInstance = newInstance;
  }

  @Override public final Object allocate(Class clazz) throws IllegalAccessException, InvocationTargetException {
    // Same instantiability check as the other allocators, and the same AssertionError if it fails.
    String instantiate = InstantiationCheck.instantiationError(clazz);
    if (instantiate != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + instantiate);
    }
    return newInstance.invoke(null, clazz, Object.class);
  }
}
