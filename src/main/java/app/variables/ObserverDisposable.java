/*
 * Holds a target, a value and an observer callback, and on close passes them to one of three
 * static calls, chosen by an integer kind code. Kind 0 casts them to a resolver, a string and a
 * no-argument function; kind 1 to a controller, a string and a one-argument function; any other
 * kind to a list, a controller and a one-argument function.
 */
package app.variables;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.ExpressionResolverImpl;
import com.yandex.div.core.expression.variables.VariableControllerImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Function;

public final class ObserverDisposable implements Disposable {

    public final Object target;
    public final Object value;
    public final Function observer;
    /**
     * Read only in close; every value other than 0 and 1 falls to the default branch.
     */
    public final int kind;

    public ObserverDisposable(Object obj, Object obj2, Function observerbox, int i) {
        kind = i;
        target = obj;
        value = obj2;
        observer = observerbox;
    }

    @Override
    public final void close() {
    	// The casts run only here, so stored objects that don't match the kind fail with
    	// ClassCastException at close, not at construction.
    	switch(kind) {
    	case 0:
    		ExpressionResolverImpl.a((ExpressionResolverImpl)target, (String)value, (Function0)observer);
    		return;

    	case 1:
    		VariableControllerImpl.b((VariableControllerImpl)target, (String)value, (Function1)observer);
    		return;

    	default:
    		// In this case the first argument holds the list and the second the controller
    		VariableControllerImpl.a((List)target, (VariableControllerImpl)value, (Function1)observer);
    		return;
		}
    }
}
