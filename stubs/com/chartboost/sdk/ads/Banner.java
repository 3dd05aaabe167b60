// Stand-in for the Chartboost SDK (not available here); only the members the mediation adapters reach.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private final String location;

    /**
     * The size is ignored here; the Chartboost banner takes its dimensions from it.
     */
    public Banner(Context context, String location, BannerSize size) {
        super(context);
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public enum BannerSize {
        STANDARD(320, 50),
        MEDIUM(300, 250),
        LEADERBOARD(728, 90);

        private final int width;
        private final int height;

        BannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
