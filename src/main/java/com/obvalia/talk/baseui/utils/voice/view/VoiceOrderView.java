/*
 * Shows an order's voice clip as a duration label and an icon that cycles three frames while the
 * bound uri plays. bindData, or setData after formatting an integer duration, moves the view to a
 * new uri. It subscribes on the shared VoicePlayer under that tag only when it is the player's
 * current uri, and redraws from the player's present state. Taps pause or start the uri, and
 * status callbacks swap spinner and frames, store the last status, and report start, continue,
 * pause and stop to an optional listener. Detaching calls unbind.
 */
package com.obvalia.talk.baseui.utils.voice.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.image.PictureManagerImpl;
import com.obvalia.talk.baseui.R;
import com.obvalia.talk.baseui.utils.voice.VoicePlayer;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerAction;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerActionListener;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerTagInterface;
import com.obvalia.utils.FormatUtils;

public class VoiceOrderView extends FrameLayout implements
        VoicePlayer.OnStatusChangedListener, VoicePlayerTagInterface {

    private TextView durationText;
    private ImageView voiceIcon;
    private ImageView loadingIcon;

    private RotateAnimation rotateAnimation;
    private VoicePlayer player;
    private String uriTag;
    /**
     * Last status received through onStatusChanged; it is null until the first callback, and
     * bindData does not change it.
     */
    private VoicePlayerStatus status;
    private Handler handler;

    private VoicePlayerActionListener actionListener;
    private int[] frameIds = new int[]{
            R.mipmap.voice_order_frame_1,
            R.mipmap.voice_order_frame_2,
            R.mipmap.voice_order_frame_3,
    };

    private int frameIndex;
    /**
     * Posted 200 ms after each frame and continues only while the player reports playing, whatever
     * uri it holds.
     */
    private Runnable frameTicker = new Runnable() {
        @Override
        public void run() {
            if (VoicePlayerStatus.kPlaying == player.getStatus()) {
                advanceFrame();
            }
        }
    };

    public VoiceOrderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        player = VoicePlayer.getInstance();
        initView();
    }

    private void initAnimation() {
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout and returns this view itself, so
        // the click listener ends up on the whole control.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_voice_order, this);

        durationText = rootView.findViewById(R.id.tv_duration);
        voiceIcon = rootView.findViewById(R.id.iv_order_voice);
        loadingIcon = rootView.findViewById(R.id.iv_loading);

        initAnimation();
        loadingIcon.setVisibility(GONE);
        rootView.setOnClickListener(this::onViewClick);
    }

    @SensorsDataInstrumented
    private void onViewClick(View view) {
        if (player.getStatus() == VoicePlayerStatus.kPlaying && player.getCurrentUri().equals(uriTag)) {
            stopPlay();
        } else {
            startPlay();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void advanceFrame() {
        // For example, index 2 wraps to 0. Resets put the index at 0, so the first frame shown
        // while playing is index 1.
        frameIndex = (frameIndex + 1) % frameIds.length;
        updateFrame();
        if (handler == null) {
            handler = new Handler();
        }
        // Posts without cancelling first; onStatusChanged removes pending ticks before it calls
        // this.
        handler.postDelayed(frameTicker, 200);
    }

    @Override
    public void onStatusChanged(VoicePlayerStatus state) {
        // Clears both icons, the spinner and any pending tick before applying the new state, so
        // only one look remains.
        voiceIcon.setVisibility(GONE);
        loadingIcon.setVisibility(GONE);
        loadingIcon.clearAnimation();
        this.status = state;

        frameIndex = 0;
        if (handler != null) {
            handler.removeCallbacks(frameTicker);
        }

        // There is no uri check here; the view relies on being registered only under its own tag.
        switch (state) {
            case kPreparing: {
                loadingIcon.setVisibility(VISIBLE);
                loadingIcon.startAnimation(rotateAnimation);
                break;
            }
            case kPlaying: {
                voiceIcon.setVisibility(VISIBLE);
                // Position 0 marks a fresh start and any other a resume, e.g. a position of 1500
                // reports kContinue.
                if (player.getCurrentPosition() == 0) {
                    if (null != actionListener) {
                        actionListener.onVoicePlayerAction(this, VoicePlayerAction.kStart);
                    }
                } else {
                    if (null != actionListener) {
                        actionListener.onVoicePlayerAction(this, VoicePlayerAction.kContinue);
                    }
                }
                advanceFrame();
                break;
            }
            case kPause: {
                voiceIcon.setVisibility(VISIBLE);
                updateFrame();
                if (null != actionListener) {
                    actionListener.onVoicePlayerAction(this, VoicePlayerAction.kPause);
                }
                break;
            }
            case kIdle: {
                voiceIcon.setVisibility(VISIBLE);
                updateFrame();
                if (null != actionListener) {
                    actionListener.onVoicePlayerAction(this, VoicePlayerAction.kStop);
                }
                break;
            }
            default:
                break;
        }
    }

    public void setData(String s, int i) {
        // Turns the integer duration into text with the shared formatter before binding.
        bindData(s, FormatUtils.formatDuration(i));
    }

    public void startPlay() {
        // Subscribes under the tag before calling play so the preparing callback reaches this
        // view.
        player.addTaggedListener(uriTag, this);
        player.play(getContext(), uriTag);
    }

    public void bindData(String uri, String duration) {
        // Drops the previous tag's subscription first so a reused view stops hearing its old uri.
        if (uriTag != null) {
            player.removeTaggedListener(uriTag, this);
        }
        uriTag = uri;
        durationText.setText(duration);

        frameIndex = 0;
        // Shows frame 0 as the resting icon before the state check below.
        updateFrame();

        // Rebuilds the look from the player's current state without waiting for a callback. It
        // starts from the voice icon with the spinner stopped; playing starts the wave, preparing
        // shows the spinner, and any other state subscribes only on the same uri.
        voiceIcon.setVisibility(VISIBLE);
        loadingIcon.setVisibility(GONE);
        loadingIcon.clearAnimation();
        if (player.getStatus() == VoicePlayerStatus.kPlaying && player.getCurrentUri().equals(uri)) {
            player.addTaggedListener(uriTag, this);
            advanceFrame();
        } else if (player.getStatus() == VoicePlayerStatus.kPreparing && player.getCurrentUri().equals(uri)) {
            player.addTaggedListener(uriTag, this);
            loadingIcon.setVisibility(VISIBLE);
            loadingIcon.startAnimation(rotateAnimation);
        } else {
            if (player.getCurrentUri().equals(uriTag)) {
                player.addTaggedListener(uriTag, this);
            } else {
                // Bound to a uri the player does not hold, the view stays unsubscribed and cancels
                // any wave still ticking from the previous bind.
                player.removeTaggedListener(uriTag, this);
                if (handler != null) {
                    handler.removeCallbacks(frameTicker);
                }
            }
        }
    }

    public void unbind() {
        // Removes the subscription under the current tag, which is null before any bind.
        player.removeTaggedListener(uriTag, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbind();
    }

    public void setDurationVisible(boolean visible) {
        if (durationText != null) {
            durationText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Overrides View.getTag to return the bound uri instead of the view's tag object.
     */
    @Override
    public String getTag() {
        return uriTag;
    }

    private void updateFrame() {
        voiceIcon.setImageBitmap(PictureManagerImpl.instance().getBitmap(getContext(), frameIds[frameIndex]));
    }

    public VoicePlayerStatus getStatus() {
        return status;
    }

    @Override
    public String getUriTag() {
        return uriTag;
    }

    public void stopPlay() {
        // Pauses the shared player whatever uri it holds; the tap path calls this only while this
        // uri is playing.
        player.pause();
    }

    public void setOnVoicePlayerActionListener(VoicePlayerActionListener l) {
        actionListener = l;
    }
}
