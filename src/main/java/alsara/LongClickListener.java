/*
 * Forwards an Android long click on a bound div view to the static DivActionBinder.c. The view,
 * expression, binding context, binder and action list are captured when the view is bound. The
 * boolean that c returns goes back to Android, which uses it to decide whether the long click was
 * consumed.
 */
package alsara;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class LongClickListener implements View.OnLongClickListener {

    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;
    public final View view;

    public final Expression expression;

    public final List actions;

    public LongClickListener(View view, Expression expression, BindingContext bindingContext,
                             DivActionBinder actionBinder, List actions) {
        this.expression = expression;
        this.bindingContext = bindingContext;
        this.actionBinder = actionBinder;
        this.view = view;
        this.actions = actions;
    }

    @Override
    public boolean onLongClick(View clicked) {
        return DivActionBinder.c(expression, bindingContext, actionBinder, view, actions, clicked);
    }
}
