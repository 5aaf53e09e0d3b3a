/*
 * Computes pixel sizes for the recommendation cards from density-scaled margins and the screen
 * width. Field initializers run in declaration order, so marginSmall is set before gutter and
 * cardWidth use it.
 */
package cn.obvalia.videoalbum;

import com.obvalia.baselogic.base.BaseApp;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.utils.AutoSizeUtils;

public class VideoRecommendSize {
    int spanCount = 1;
    int marginSmall = AutoSizeUtils.dp2px(BaseApp.getApplication(), 20);
    int marginMedium = AutoSizeUtils.dp2px(BaseApp.getApplication(), 24);
    int marginLarge = AutoSizeUtils.dp2px(BaseApp.getApplication(), 26);
    int gutter = marginSmall * 2;
    /**
     * Spare width split into two cards: with a 1080px screen and marginSmall of 60px, (1080 - 120
     * - 120) / 2 = 420.
     */
    int cardWidth = (AutoSizeConfig.getInstance().getScreenWidth() - gutter * spanCount - marginSmall * 2) / 2;
    /**
     * The height comes from dividing the width by a fixed ratio and truncating to int.
     */
    int cardHeight = (int) ((float) cardWidth / 1.2936507936507937F);
}
