package reflect.alloc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Creates objects by invoking an allocateInstance method on the held unsafe object, after the same
 * instantiability check used by the other allocators.
 */
public final class MethodInstantiator extends ObjectInstantiator {
  public final Method allocateInstance;
  /**
   * Receiver for every invocation; ObjectInstantiator reads it from the theUnsafe field.
   */
  public final Object unsafe;

  public MethodInstantiator(Method allocateInstance, Object unsafe) {
    this.allocateInstance = allocateInstance;
    this.unsafe = unsafe;
  }

  @Override public final Object allocate(Class clazz) throws IllegalAccessException, InvocationTargetException {
    String instantiate = InstantiationCheck.instantiationError(clazz);
    if (instantiate != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + instantiate);
    }
    // Unlike the sibling allocators, this one invokes on an instance rather than statically, and
    // passes only the class.
    return allocateInstance.invoke(unsafe, clazz);
  }
}
