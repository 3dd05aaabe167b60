/*
 * Click listener that passes every clicked view straight to TabView.b.
 */
package app.tabs;

import android.view.View;

import com.yandex.div.internal.widget.tabs.TabView;

public final class TabClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        TabView.b(view);
    }

}
