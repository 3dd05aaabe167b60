/*
 * Declares reflective access to a callable: calling it with positional or named arguments, plus
 * its name, parameters, return type, type parameters, visibility and modifier flags.
 */
package jaldemex;

import java.util.List;
import java.util.Map;

public interface KCallable extends KAnnotatedElement {

public Object call(Object... args);
/**
 * Takes a Map of arguments, as opposed to the array passed to call.
 */
public Object callBy(Map args);
public String getName();
public List getParameters();
public KType getReturnType();
public List getTypeParameters();
public KVisibility getVisibility();
public boolean isAbstract();
public boolean isFinal();
public boolean isOpen();
public boolean isSuspend();
}
