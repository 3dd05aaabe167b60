/*
 * Declares both the tab-height and tab-count callback interfaces of HeightCalculatorFactory and
 * keeps the BaseDivTabbedCardUi it was built for.
 */
package app.tabs;

import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;

public final class TabHeightCalculator implements HeightCalculatorFactory.MeasureTabHeightFn, HeightCalculatorFactory.GetTabCountFn {

    public final BaseDivTabbedCardUi tabbedCardUi;

    public TabHeightCalculator(BaseDivTabbedCardUi tabbedCardUi) {
        this.tabbedCardUi = tabbedCardUi;
    }

}
