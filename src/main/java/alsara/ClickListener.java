/*
 * Forwards an Android click on a bound div view to the static DivActionBinder.f. The view,
 * expression, binding context, binder and action list are captured when the view is bound, and the
 * clicked view is passed along with them. All fields are final, so each listener stays tied to the
 * binding it was built for.
 */
package alsara;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class ClickListener implements View.OnClickListener {

    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;
    public final View view;

    public final Expression expression;

    public final List actions;

    public ClickListener(View view, Expression expression,
                         BindingContext bindingContext, DivActionBinder actionBinder, List actions) {
        this.expression = expression;
        this.bindingContext = bindingContext;
        this.actionBinder = actionBinder;
        this.view = view;
        this.actions = actions;
    }

    @Override
    public void onClick(View clicked) {
        DivActionBinder.f(expression, bindingContext, actionBinder, view, actions, clicked);
    }
}
