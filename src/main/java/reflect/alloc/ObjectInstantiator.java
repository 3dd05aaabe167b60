package reflect.alloc;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Selects one allocation strategy when the class loads and exposes it as INSTANCE. Each attempt
 * looks up private or internal members by reflection and opens them with setAccessible. Any
 * Exception along the way moves on to the next attempt. Callers use INSTANCE.allocate, and every
 * implementation shown checks instantiability before it allocates.
 */
public abstract class ObjectInstantiator {

    public static final ObjectInstantiator INSTANCE;

    public abstract Object allocate(Class clazz) throws IllegalAccessException, InvocationTargetException;
    // Tries sun.misc.Unsafe, then ObjectStreamClass, then ObjectInputStream; the last fallback is used if none is available.
    static { ObjectInstantiator obj;
             // Steps 524 to 528 must all succeed; an exception at any of them, including
             // setAccessible, skips straight to the next fallback.
             try { Class unsafe = Class.forName("sun.misc.Unsafe");
                   Field fd = unsafe.getDeclaredField("theUnsafe");
                   fd.setAccessible(true);
                   // theUnsafe is static, so the field is read with a null receiver.
                   Object unsafeObj = fd.get(null);
                   Method alloc = unsafe.getMethod("allocateInstance", Class.class);
                   obj = new MethodInstantiator(alloc, unsafeObj);

             } catch (Exception ignored) {
                 try {
                             // Looks up getConstructorId(Class) on ObjectStreamClass and opens it
                             // before use.
                             Method getConstID = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                             getConstID.setAccessible(true);
                             // Called statically with Object.class; the int result becomes the id
                             // passed on every later allocation.
                             int constructorID = (int) getConstID.invoke(null, Object.class);

                             // Looks up the two-argument newInstance(Class, int) that
                             // ConstructorIdInstantiator calls with the target class and that id.
                             Method newInst = ObjectStreamClass.class.getDeclaredMethod("newInstance",
                                                                                           Class.class, int.class);
                             newInst.setAccessible(true);
                             obj = new ConstructorIdInstantiator(newInst, constructorID);

                 } catch (Exception ig2) {
                     try {
                         Class c = ObjectInputStream.class;
                         // Looks up ObjectInputStream's newInstance(Class, Class), which
                         // ObjectInputInstantiator calls with Object.class as its second argument.
                         Method allocateNewObject = c.getDeclaredMethod("newInstance",  Class.class, Class.class);
                         allocateNewObject.setAccessible(true);
                         obj = new ObjectInputInstantiator(allocateNewObject);
                     } catch (Exception ig3) {
                         obj = new MenuStyle();
                     }
                 }
             }
    // Assigned once after exactly one branch has set obj, so the chosen strategy stays fixed for
    // the life of the class.
    INSTANCE = obj; }
}
