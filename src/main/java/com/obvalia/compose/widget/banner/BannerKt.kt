/*
 * Shows a list of Banner items as an auto-advancing, looping horizontal pager of images, with an
 * optional indicator row on top, and turns a tap on a banner into navigation. Banner keeps one
 * PagerState and passes it to both BannerView and BannerIndicator, so the pages and the indicators
 * always agree on the current page. BannerView restarts its auto-scroll timer whenever the page
 * changes or a touch ends on the same page, and it reports the current page through onPageSelected
 * on each composition. BannerLayout builds on Banner and draws its own dots and title from that
 * callback. Taps go to onBannerClick, which picks a route, a mode action or a full-screen picture
 * preview.
 */
package com.obvalia.compose.widget.banner

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.alibaba.android.arouter.launcher.ARouter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.model.Action
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.picture.Picture
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.PictureService
import com.obvalia.utils.AppInstanceHelper
import kotlinx.coroutines.delay

/**
 * Banner 组件，实现思路分为三部分实现：
 * 1.最外层是一个 Box 布局，用于管理内部的 BannerView 和 BannerIndicator 和摆放位置
 * 2.BannerView: 使用 HorizontalPager 实现轮播功能。
 * 3.BannerIndicator ：默认处于 BannerView 布局的底部中间位置，因为需要设置自定义 Indicator 布局，所以位置重点依赖 BannerView 上下文环境。
 * 4.不能轻易更改最外层 Box 布局渲染顺序，后渲染的会覆盖先渲染的，例如先渲染的背景，后渲染的图片，此时背景就可能被覆盖，无法达到预期。
 *
 * @param context: 上下文
 * @param banners: 数据源，图片集合
 * @param width: banner 宽度
 * @param height: banner 高度
 * @param cornerRadius: banner 圆角
 * @param paddingStart: banner startpadding
 * @param paddingEnd: banner endpadding
 * @param intervalMillis: 自动轮播间隔
 * @param indicatorContent: 指示器布局
 * @param showIndicator: 是否显示指示器
 * @param indicatorHorizontalPadding: 指示器左右边距
 * @param indicatorBottomPadding: 指示器距离底部的距离
 * @param indicatorAlignment: 指示器位置
 * @param showBigPicture：是否需要显示全屏宽图
 * @param onPageSelected：pager 选中监听器
 * @param onItemClick：pager item 点击监听器
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Banner(
    context: Context?,
    banners: ArrayList<Banner>,
    width: Dp,
    height: Dp,
    cornerRadius: Dp = 0.dp,
    paddingStart: Dp = 0.dp,
    paddingEnd: Dp = 0.dp,
    intervalMillis: Long = 5000,
    indicatorContent: (
    @Composable
    (
        index: Int,
        count: Int,
        pagerState: PagerState
    ) -> Unit
    )? = null,
    showIndicator: Boolean = true,
    indicatorHorizontalPadding: Dp = 10.dp,
    indicatorBottomPadding: Dp = 10.dp,
    indicatorAlignment: Alignment = Alignment.BottomCenter,
    showBigPicture: Boolean = true,
    onPageSelected: (
    (
        index: Int,
        item: Banner
    ) -> Unit
    )? = null,
    onItemClick: (
    (
        index: Int,
        item: Banner
    ) -> Unit
    )? = null,
) {
    //最外层是一个 Box 布局，用于管理内部的 BannerView 和 BannerIndicator 和摆放位置。
    //不能轻易更改渲染顺序，后渲染的会覆盖先渲染的，例如先渲染的背景，后渲染的图片，此时背景就可能被覆盖，无法达到预期。
    Box(
        Modifier
            .background(color = MaterialTheme.colors.background)
            .size(width, height),
        contentAlignment = Alignment.TopStart
    ) {
        // An empty list still gets an offscreen limit of 1, since zero is not a usable limit, and
        // looping stays off so there are no pages to wrap around. With four banners, every page is
        // kept composed.
        val pagerState = rememberPagerState(
            pageCount = banners.size,
            initialPage = 0,
            initialOffscreenLimit = if (banners.size == 0) 1 else banners.size,
            infiniteLoop = banners.size > 0
        )
        //BannerView 核心布局
        BannerView(
            context,
            banners,
            intervalMillis,
            pagerState,
            cornerRadius,
            paddingStart,
            paddingEnd,
            showBigPicture,
            onPageSelected,
            onItemClick
        )
        // The indicator is composed after the pager, so it is drawn on top of the images. It only
        // draws something when indicatorContent is given.
        if (showIndicator) {
            //Banner 指示器
            BannerIndicator(
                banners,
                pagerState,
                indicatorContent,
                indicatorHorizontalPadding,
                indicatorBottomPadding,
                indicatorAlignment
            )
        }

    }

}

/**
 * A [Banner] inset by horizontalPadding, with its dots on a rounded strip of
 * indicatorBackgroundColor (shown for two banners or more) and the current banner's title, when
 * title gives one, at its bottom left.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BannerLayout(
    activity: Activity?,
    banners: ArrayList<Banner>,
    horizontalPadding: Dp,
    bannerWidth: Dp,
    bannerHeight: Dp,
    showIndicatorHorizontalSpace: Dp,
    showIndicatorBottomSpace: Dp,
    indicatorBackgroundColor: Color,
    title: ((Banner) -> String?)? = null
) {
    // Holds the page index that BannerView last reported through onPageSelected, and drives both
    // the dots and the title below.
    val selected = remember { mutableStateOf(0) }
    Box(Modifier.padding(start = horizontalPadding, end = horizontalPadding)) {
        // The built-in indicator is turned off here, because this layout draws its own dots and
        // reads the page from the callback instead.
        Banner(
            context = activity,
            banners = banners,
            width = bannerWidth,
            height = bannerHeight,
            showIndicator = false,
            onPageSelected = { index, _ -> selected.value = index }
        )
        // A single banner has nothing to switch between, so the dot strip is skipped. An empty
        // list skips it too.
        if (banners.size > 1) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = showIndicatorBottomSpace)
                    .clip(RoundedCornerShape(50))
                    .background(indicatorBackgroundColor)
                    .padding(horizontal = showIndicatorHorizontalSpace, vertical = 3.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One dot per banner. The selected dot is 7dp and white, and every other dot is
                // 5dp and gray, spaced 4dp apart.
                banners.indices.forEach { index ->
                    Box(
                        modifier = Modifier
                            .size(if (index == selected.value) 7.dp else 5.dp)
                            .clip(CircleShape)
                            .background(if (index == selected.value) Color.White else Color.Gray)
                    )
                }
            }
        }
        // getOrNull keeps an empty list or an out-of-range index from throwing, and yields null in
        // that case. A missing title function also yields null.
        val text = banners.getOrNull(selected.value)?.let { title?.invoke(it) }
        // TextUtils.isEmpty treats null as empty, so the non-null assertion below is only reached
        // with a non-empty title.
        if (!TextUtils.isEmpty(text)) {
            Text(
                text = text!!,
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = showIndicatorHorizontalSpace, bottom = showIndicatorBottomSpace)
            )
        }
    }
}

/**
 * BannerIndicator: 默认处于 BannerView 布局的底部中间位置，因为需要设置自定义 Indicator 布局，所以位置重点依赖 BannerView 上下文环境。
 * 指示器独立抽离，因为需要拿到 pagerState 刷新 UI
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun BoxScope.BannerIndicator(
    banners: ArrayList<Banner>,
    pagerState: PagerState,
    indicatorContent: (
    @Composable
    (
        index: Int,
        count: Int,
        pagerState: PagerState
    ) -> Unit
    )? = null,
    indicatorHorizontalPadding: Dp = 10.dp,
    indicatorBottomPadding: Dp = 10.dp,
    indicatorAlignment: Alignment = Alignment.BottomCenter
) {
    // Aligns within the outer Banner Box through the BoxScope receiver, so indicatorAlignment is
    // measured against the whole banner area.
    Box(
        modifier = Modifier
            .align(indicatorAlignment)
            .padding(
                start = indicatorHorizontalPadding,
                end = indicatorHorizontalPadding,
                bottom = indicatorBottomPadding
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // Calls indicatorContent once per banner, passing its index, the total count and the
            // shared pagerState. Each item then decides for itself whether it is the selected one.
            banners.forEachIndexed { index, _ ->
                indicatorContent?.invoke(index, banners.size, pagerState)
            }
        }
    }

}

/**
 * BannerView:使用 HorizontalPager 实现轮播功能。
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun BannerView(
    context: Context?,
    banners: ArrayList<Banner>,
    intervalMillis: Long = 5000,
    pagerState: PagerState,
    cornerRadius: Dp = 0.dp,
    paddingStart: Dp = 0.dp,
    paddingEnd: Dp = 0.dp,
    showBigPicture: Boolean = true,
    onPageSelected: (
    (
        index: Int,
        item: Banner
    ) -> Unit
    )? = null,
    onItemClick: (
    (
        index: Int,
        item: Banner
    ) -> Unit
    )? = null
) {
    //用户抬起手指且页码未变化时切换该值，使 LaunchedEffect 重新开始计时
    val enable = remember { mutableStateOf(false) }
    // A plain local rather than remembered state. It is written on pointer down and read on
    // pointer up, within the same pointerInput coroutine.
    var annotatePageIndex = 0
    // The effect is keyed on both the current page and the enable flag, so changing either cancels
    // the pending delay and starts a new full interval. A swipe or an auto-scroll therefore never
    // leads to a second jump soon after.
    LaunchedEffect(pagerState.currentPage, enable.value) {
        // 自动轮播逻辑
        if (pagerState.pageCount > 0) {
            delay(intervalMillis) //超时后出发 LaunchedEffect 重新触发。在delay时间内用户如果滑动则重新触发 LaunchedEffect。LaunchedEffect(首次composition + key修改触发)
            // Always moves forward by one page. Wrapping from the last banner back to the first
            // relies on the pager's infiniteLoop, which Banner turns on for any non-empty list.
            val targetPage = (pagerState.currentPage + 1)
            pagerState.animateScrollToPage((targetPage))
        }
    }
    // The pointerInput block is keyed on currentPage, so it restarts on every page change and its
    // loop starts fresh.
    val modifier = Modifier
        .pointerInput(pagerState.currentPage) {
            //处理 Pager 的持续 scroll 操作(例如多个 Pager 持续从右向左滑动)。
            awaitPointerEventScope {
                while (true) {
                    // Listening in the Initial pass sees each event before HorizontalPager handles
                    // it, so the pager's own drag handling does not hide presses and releases from
                    // this loop.
                    val upOrCancel = awaitPointerEvent(PointerEventPass.Initial)
                    val currentDown = upOrCancel.changes.firstOrNull()!!
                    when {
                        // Returning ends this pointerInput coroutine, so no further presses are
                        // tracked until currentPage changes and the block restarts.
                        currentDown.isConsumed -> return@awaitPointerEventScope
                        currentDown.changedToDown() -> {
                            //记录按下时的页码
                            annotatePageIndex = pagerState.currentPage
                        }

                        currentDown.changedToUp() -> {
                            // A touch that ends on the page where it started changes no key of the
                            // LaunchedEffect. Flipping enable restarts the timer, so the banner
                            // does not advance right after a drag that went nowhere. With only one
                            // page, there is nothing to advance to.
                            if (annotatePageIndex == pagerState.currentPage && pagerState.pageCount > 1) {
                                //如果前后 index 未变化，则 LaunchedEffect(key1 = pagerState.currentPage),可能不会触发，手动切换 Flag 值，触发 LaunchedEffect(enable.value)
                                enable.value = !enable.value
                            }
                        }
                    }
                }
            }
        }
        .fillMaxWidth()
    HorizontalPager(
        state = pagerState,
        modifier = modifier
    ) { page: Int ->
        AsyncImage(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = paddingStart, end = paddingEnd)
                .clip(RoundedCornerShape(cornerRadius))
                .clickable {
                    // Uses the pager's current page rather than the page lambda parameter, so the
                    // click is reported for the page that is currently selected.
                    onItemClick?.invoke(pagerState.currentPage, banners[pagerState.currentPage])
                    onBannerClick(context, banners, pagerState.currentPage, showBigPicture)
                },
            model = banners[page].image,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
    }
    // Runs on every composition of BannerView, not just when the page changes, so onPageSelected
    // can get the same index several times. The range check skips the call for an empty list.
    if (pagerState.currentPage in banners.indices) {
        onPageSelected?.invoke(pagerState.currentPage, banners[pagerState.currentPage])
    }
}

/**
 * 通用动画指示器布局、动画切换宽度 + 未选中颜色
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
private fun DefultIndicatorItem(
    index: Int,
    count: Int,
    pagerState: PagerState,
) {
    // Remembered per item so the width persists across recompositions. It is set below on every
    // composition: 7dp for the current page and 5dp for the others.
    val width = remember { mutableStateOf(5.dp) }
    width.value = if (pagerState.currentPage == index) {
        7.dp
    } else {
        5.dp
    }
    val color = if (pagerState.currentPage == index) {
        //selectedColor
        MaterialTheme.colors.primary
    } else {
        //unSelectedColor
        Color.Gray
    }
    // animateContentSize is placed before size, so a change between 5dp and 7dp animates instead
    // of jumping.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(color)
            .animateContentSize()
            .size(width.value)
    )
    // Adds a 4dp gap after every item except the last. With a count of 3, the gaps follow items 0
    // and 1.
    if (index != count - 1) {
        Spacer(
            modifier = Modifier
                .height(0.dp)
                .width(4.dp)
        )
    }
}

/**
 * 点击图片跳转逻辑处理，优先级为：route-->mode-->大图预览
 * route: 直接跳转指定页面
 * mode: 1-跳转到 webView 内容页面("title", "url")  2-积分中心界面  3-执行 action
 * 其余情况在 showBigPicture 为 true 时展示非视频图片的大图
 */
private fun onBannerClick(context: Context?, banners: ArrayList<Banner>, index: Int, showBigPicture: Boolean) {
    // The index comes from pagerState.currentPage, so it must be within banners.
    val banner = banners[index]
    // A non-empty route takes priority over mode. A context that is not an Activity is passed as null.
    if (!TextUtils.isEmpty(banner.route)) {
        val param = Param()
        // A context that is not an Activity is passed as null.
        RouterConstants.navigate(context as? Activity, banner.route, param)
    } else if (banner.mode == 1) {
        //启动webView
        ARouter.getInstance().build("/webview/web/webview")
            .withString("url", banner.url)
            .withString("title", banner.text)
            .navigation()
    } else if (banner.mode == 2) {
        //积分中心页面
        ARouter.getInstance()
            .build("/webview/web/webview")
            .withString(
                "url",
                String.format(
                    RendaVelAppUrlSuffix.kBonusUrl.getUrl(),
                    AccountImpl.getCurrentAccount().userId,
                    AppInstanceHelper.getInstance().getVersionCode()
                )
            )
            .navigation()
    } else if (banner.mode == 3) {
        // Mode 3 does nothing without a context, because Action.doAction needs one.
        context?.let {
            Action.doAction(
                it,
                banner.action
            )
        }
    } else if (showBigPicture && context != null && !banner.isVideo) {
        val images = ArrayList<Picture>()
        // Becomes the position of the tapped banner in the picture list, which leaves out videos.
        // With banners [image, video, image, image] and index 2, the non-video items at 0 and 2
        // are counted, so currentIndex is 1. The preview gets three pictures and opens on the
        // second, which is banners[2].
        var currentIndex = -1
        // The lambda's banner shadows the tapped banner declared above. Inside the loop, isVideo
        // refers to each item in the list.
        banners.forEachIndexed { ind, banner ->
            if (!banner.isVideo) {
                if (ind <= index) {
                    ++currentIndex
                }
                // Every non-video banner is added, including those after the tapped one, so the
                // preview can swipe through all of them.
                images.add(Picture(banners[ind].image, false))
            }
        }
        (ARouter.getInstance().build("/image_select/service/picture/operation")
            .navigation() as PictureService).showBigPicture(
            context, images,
            null,
            ShowBigPictureOption().setCurrentIndex(currentIndex), 0
        )
    }
}
