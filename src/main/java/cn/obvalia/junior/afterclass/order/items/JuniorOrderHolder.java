/*
 * Gathers the views of an order row into one set of package-private fields, so row code can fill
 * any of five layout variants through the same names. Each constructor takes one generated
 * binding, stores it and copies its views across, so a holder keeps exactly one binding.
 * getRootView returns the root of whichever binding was stored. The default and pad variants leave
 * countView and noteView unassigned, so those two fields are null for rows built from them.
 */
package cn.obvalia.junior.afterclass.order.items;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderGlobalBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderPadBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderSingaporeBinding;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderSinologyBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obvalia.talk.baseui.widgets.CornerImageView;

class JuniorOrderHolder {
    /**
     * Every constructor fills these, except that countView and noteView are set only from the
     * global, Singapore and sinology bindings.
     */
    ConstraintLayout contentLayout;
    View rootView;
    CornerImageView avatarView;
    LinearLayout infoLayout;
    TextView titleView;
    ImageView statusIcon;
    ImageView actionIcon;
    TextView timeView;
    TextView priceView;
    TextView durationView;
    LinearLayout tagLayout;
    TextView nameView;
    TextView dateView;
    FrameLayout badgeContainer;
    TextView levelView;
    LinearLayout leftActions;
    LinearLayout rightActions;
    View statusDivider;
    TextView statusView;
    TextView subtitleView;
    TextView hintView;
    FrameLayout overlayContainer;
    LottieAnimationView animationView;
    TextView labelView;
    View cardDivider;
    TextView ratingView;
    TextView noteView;
    TextView footerView;
    TextView countView;
    View divider;
    View footerDivider;
    View bottomDivider;

    /**
     * Exactly one of these is set, by whichever constructor built the holder; the rest stay null.
     */
    private AfterClassItemOrderGlobalBinding globalBinding;
    private AfterClassItemOrderSingaporeBinding singaporeBinding;
    private AfterClassItemOrderPadBinding padBinding;
    private AfterClassItemOrderSinologyBinding sinologyBinding;
    private AfterClassItemOrderBinding defaultBinding;

    /**
     * Checks the bindings in a fixed order and returns the first non-null root. Because a holder
     * stores one binding, the order only decides anything if more than one were set. The result is
     * null only when no binding is stored.
     */
    public View getRootView() {
        if (defaultBinding != null) {
            return defaultBinding.getRoot();
        } else if (globalBinding != null) {
            return globalBinding.getRoot();
        } else if (singaporeBinding != null) {
            return singaporeBinding.getRoot();
        } else if (padBinding != null) {
            return padBinding.getRoot();
        } else if (sinologyBinding != null) {
            return sinologyBinding.getRoot();
        }
        return null;
    }

    /**
     * Sinology variant: stores the binding so getRootView can find its root, then copies every
     * view field, countView and noteView included.
     */
    JuniorOrderHolder(AfterClassItemOrderSinologyBinding binding) {
        sinologyBinding = binding;
        rootView = binding.rootView;
        avatarView = binding.avatarView;
        infoLayout = binding.infoLayout;
        titleView = binding.titleView;
        statusIcon = binding.statusIcon;
        actionIcon = binding.actionIcon;
        timeView = binding.timeView;
        contentLayout = binding.contentLayout;
        priceView = binding.priceView;
        durationView = binding.durationView;
        tagLayout = binding.tagLayout;
        divider = binding.divider;
        nameView = binding.nameView;
        dateView = binding.dateView;
        badgeContainer = binding.badgeContainer;
        levelView = binding.levelView;
        footerDivider = binding.footerDivider;
        leftActions = binding.leftActions;
        rightActions = binding.rightActions;
        statusDivider = binding.statusDivider;
        statusView = binding.statusView;
        subtitleView = binding.subtitleView;
        hintView = binding.hintView;
        overlayContainer = binding.overlayContainer;
        animationView = binding.animationView;
        labelView = binding.labelView;
        cardDivider = binding.cardDivider;
        ratingView = binding.ratingView;
        // This variant fills countView and noteView, which the default and pad constructors leave
        // null.
        countView = binding.countView;
        noteView = binding.noteView;
        bottomDivider = binding.bottomDivider;
        footerView = binding.footerView;
    }

    /**
     * Singapore variant: like the sinology one, it records its binding for getRootView and assigns
     * the full set of view fields, including countView and noteView.
     */
    JuniorOrderHolder(AfterClassItemOrderSingaporeBinding binding) {
        singaporeBinding = binding;
        rootView = binding.rootView;
        avatarView = binding.avatarView;
        infoLayout = binding.infoLayout;
        titleView = binding.titleView;
        statusIcon = binding.statusIcon;
        actionIcon = binding.actionIcon;
        timeView = binding.timeView;
        contentLayout = binding.contentLayout;
        priceView = binding.priceView;
        durationView = binding.durationView;
        tagLayout = binding.tagLayout;
        divider = binding.divider;
        nameView = binding.nameView;
        dateView = binding.dateView;
        badgeContainer = binding.badgeContainer;
        levelView = binding.levelView;
        footerDivider = binding.footerDivider;
        leftActions = binding.leftActions;
        rightActions = binding.rightActions;
        statusDivider = binding.statusDivider;
        statusView = binding.statusView;
        subtitleView = binding.subtitleView;
        hintView = binding.hintView;
        overlayContainer = binding.overlayContainer;
        animationView = binding.animationView;
        labelView = binding.labelView;
        cardDivider = binding.cardDivider;
        ratingView = binding.ratingView;
        countView = binding.countView;
        noteView = binding.noteView;
        bottomDivider = binding.bottomDivider;
        footerView = binding.footerView;
    }

    /**
     * Default variant: copies the same views as the other constructors except countView and
     * noteView. Those stay null for this holder, so code reading them for these rows must allow
     * for null.
     */
    JuniorOrderHolder(AfterClassItemOrderBinding binding) {
        defaultBinding = binding;
        rootView = binding.rootView;
        avatarView = binding.avatarView;
        infoLayout = binding.infoLayout;
        titleView = binding.titleView;
        statusIcon = binding.statusIcon;
        actionIcon = binding.actionIcon;
        timeView = binding.timeView;
        contentLayout = binding.contentLayout;
        priceView = binding.priceView;
        durationView = binding.durationView;
        tagLayout = binding.tagLayout;
        divider = binding.divider;
        nameView = binding.nameView;
        dateView = binding.dateView;
        badgeContainer = binding.badgeContainer;
        levelView = binding.levelView;
        footerDivider = binding.footerDivider;
        leftActions = binding.leftActions;
        rightActions = binding.rightActions;
        statusDivider = binding.statusDivider;
        statusView = binding.statusView;
        subtitleView = binding.subtitleView;
        hintView = binding.hintView;
        overlayContainer = binding.overlayContainer;
        animationView = binding.animationView;
        labelView = binding.labelView;
        cardDivider = binding.cardDivider;
        ratingView = binding.ratingView;
        // Goes straight from ratingView to bottomDivider; nothing in this constructor assigns
        // countView or noteView.
        bottomDivider = binding.bottomDivider;
        footerView = binding.footerView;
    }

    /**
     * Pad variant: records its binding and copies the views exactly as the default constructor
     * does. countView and noteView are again left unassigned and stay null.
     */
    JuniorOrderHolder(AfterClassItemOrderPadBinding binding) {
        padBinding = binding;
        rootView = binding.rootView;
        avatarView = binding.avatarView;
        infoLayout = binding.infoLayout;
        titleView = binding.titleView;
        statusIcon = binding.statusIcon;
        actionIcon = binding.actionIcon;
        timeView = binding.timeView;
        contentLayout = binding.contentLayout;
        priceView = binding.priceView;
        durationView = binding.durationView;
        tagLayout = binding.tagLayout;
        divider = binding.divider;
        nameView = binding.nameView;
        dateView = binding.dateView;
        badgeContainer = binding.badgeContainer;
        levelView = binding.levelView;
        footerDivider = binding.footerDivider;
        leftActions = binding.leftActions;
        rightActions = binding.rightActions;
        statusDivider = binding.statusDivider;
        statusView = binding.statusView;
        subtitleView = binding.subtitleView;
        hintView = binding.hintView;
        overlayContainer = binding.overlayContainer;
        animationView = binding.animationView;
        labelView = binding.labelView;
        cardDivider = binding.cardDivider;
        ratingView = binding.ratingView;
        bottomDivider = binding.bottomDivider;
        footerView = binding.footerView;
    }

    /**
     * Global variant: records its binding for getRootView and assigns every view field, so
     * countView and noteView are non-null here whenever the binding provides them.
     */
    JuniorOrderHolder(AfterClassItemOrderGlobalBinding binding) {
        globalBinding = binding;
        rootView = binding.rootView;
        avatarView = binding.avatarView;
        infoLayout = binding.infoLayout;
        titleView = binding.titleView;
        statusIcon = binding.statusIcon;
        actionIcon = binding.actionIcon;
        timeView = binding.timeView;
        contentLayout = binding.contentLayout;
        priceView = binding.priceView;
        durationView = binding.durationView;
        tagLayout = binding.tagLayout;
        divider = binding.divider;
        nameView = binding.nameView;
        dateView = binding.dateView;
        badgeContainer = binding.badgeContainer;
        levelView = binding.levelView;
        footerDivider = binding.footerDivider;
        leftActions = binding.leftActions;
        rightActions = binding.rightActions;
        statusDivider = binding.statusDivider;
        statusView = binding.statusView;
        subtitleView = binding.subtitleView;
        hintView = binding.hintView;
        overlayContainer = binding.overlayContainer;
        animationView = binding.animationView;
        labelView = binding.labelView;
        cardDivider = binding.cardDivider;
        ratingView = binding.ratingView;
        countView = binding.countView;
        noteView = binding.noteView;
        bottomDivider = binding.bottomDivider;
        footerView = binding.footerView;
    }
}
