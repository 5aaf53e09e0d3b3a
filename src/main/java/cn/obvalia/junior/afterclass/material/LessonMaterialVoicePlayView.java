/*
 * Shows a title, a play/pause icon and a seek bar for one clip, kept in step with the shared
 * VoicePlayer singleton. The constructor inflates the layout and then wires the listeners, which
 * is also where voicePlayer is set, so bind and every handler rely on that order. bind copies the
 * player's state for the new uri into the view. Taps start or pause play, a self-reposting
 * runnable polls the position, and onStatusChanged swaps the icon. Idle status or leaving the
 * window drops the listener and stops polling.
 */
package cn.obvalia.junior.afterclass.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.obvalia.junior.afterclass.R;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.talk.baseui.utils.voice.VoicePlayer;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerTagInterface;
import com.obvalia.utils.LogEx;

/**
 * Plays one voice clip through the player from VoicePlayer.getInstance() and mirrors its progress on
 * a seek bar. The view only gets status callbacks for its own uri while it is registered as a
 * listener.
 */
public class LessonMaterialVoicePlayView extends LinearLayout implements VoicePlayer.OnStatusChangedListener,
        VoicePlayerTagInterface {
    private ImageView playIcon;
    private TextView titleView;
    private SeekBar seekBar;
    /**
     * Set only by bind, and used as the tag this view registers under with the player.
     */
    private String uri;
    private VoicePlayer voicePlayer;
    /**
     * Starts at 100 and is replaced by the player's duration, so bar progress and player position
     * share one scale.
     */
    private int maxProgress = 100;

    // Refreshes the seek bar from the player position every 500 ms while playing
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Removing first keeps at most one pending copy in the queue.
            seekBar.removeCallbacks(progressUpdater);
            setProgress(voicePlayer.getCurrentPosition());
            // Polling continues until pausePlay, resetPlayback or the start of a drag removes the
            // callback.
            seekBar.postDelayed(progressUpdater, 500);
        }
    };

    public LessonMaterialVoicePlayView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_lesson_material_voice_play, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        playIcon = view.findViewById(R.id.playIcon);
        titleView = view.findViewById(R.id.textViewTitle);
        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setMax(maxProgress);
        this.addView(view);
    }

    private void setupListeners() {
        playIcon.setImageResource(R.drawable.lesson_material_play);
        voicePlayer = VoicePlayer.getInstance();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                UMAnalyticsHelper.onEvent(getContext(), "teacher_profile", "拖动声音进度");
                // Stops polling so the timed refresh cannot move the thumb while the user drags
                // it.
                LessonMaterialVoicePlayView.this.seekBar.removeCallbacks(progressUpdater);
            }

            @Override
            @AutoClick
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                AutoClickHelper.onViewClicked(seekBar);
                // Seeks and resumes polling only when the player's current clip is this one;
                // otherwise the drag just moves the thumb.
                if (voicePlayer.getCurrentUri().equals(uri)) {
                    startProgressUpdates();
                    // With one shared scale the math cancels out: progress 42000 with max 60000
                    // gives 42000 * 60000 / 60000 = 42000, which is passed to seekTo.
                    voicePlayer.seekTo((int) ((long) seekBar.getProgress() * maxProgress / (maxProgress == 0 ? 1 : maxProgress)));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        playIcon.setOnClickListener(v -> {
            // Pauses only when this clip is the one playing. With another clip playing, or this
            // one paused or idle, the tap starts this clip.
            if (voicePlayer.getStatus() == VoicePlayerStatus.kPlaying
                    && voicePlayer.getCurrentUri().equals(uri)) {
                pausePlay();
            } else {
                startPlay();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void pausePlay() {
        voicePlayer.pause();
        seekBar.removeCallbacks(progressUpdater);
    }

    private void startPlay() {
        UMAnalyticsHelper.onEvent(getContext(), "teacher_profile", "点击听录音按钮");
        // Registering before play lets the status changes this call causes reach onStatusChanged.
        voicePlayer.addTaggedListener(uri, this);
        voicePlayer.play(getContext(), uri);
        startProgressUpdates();
    }

    private void startProgressUpdates() {
        seekBar.removeCallbacks(progressUpdater);
        seekBar.postDelayed(progressUpdater, 500);
    }

    /**
     * Stops callbacks and polling and zeroes the bar, but leaves the player's own state alone.
     */
    private void resetPlayback() {
        voicePlayer.removeTaggedListener(uri, this);
        seekBar.setProgress(0);
        seekBar.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStatusChanged(VoicePlayerStatus status) {
        // Statuses other than these three, such as kPreparing, leave the view unchanged.
        switch (status) {
            case kIdle:
                playIcon.setImageResource(R.drawable.lesson_material_play);
                resetPlayback();
                break;
            case kPlaying:
                playIcon.setImageResource(R.drawable.lesson_material_pause);
                // A view still on the default 100 takes the clip's duration on its first kPlaying;
                // an equal duration skips the reset.
                if (maxProgress != voicePlayer.duration()) {
                    maxProgress = voicePlayer.duration();
                    seekBar.setMax(maxProgress);
                    setProgress(voicePlayer.getCurrentPosition());
                }
                break;
            case kPause:
                playIcon.setImageResource(R.drawable.lesson_material_play);
                break;
        }
    }

    public void bind(String title, String url) {
        titleView.setText(title);
        // uri changes before any branch runs, so the last branch removes the listener under the
        // new uri, not the old one.
        uri = url;
        LogEx.logDebug("mVoicePlayer.getStatus() = " + voicePlayer.getStatus());
        if (voicePlayer.getStatus() == VoicePlayerStatus.kPlaying
                && voicePlayer.getCurrentUri().equals(uri)) {
            voicePlayer.addTaggedListener(uri, this);
            playIcon.setImageResource(R.drawable.lesson_material_pause);
            maxProgress = voicePlayer.duration();
            seekBar.setMax(maxProgress);
            setProgress(voicePlayer.getCurrentPosition());
            startProgressUpdates();
        } else if (voicePlayer.getStatus() == VoicePlayerStatus.kPreparing
                && voicePlayer.getCurrentUri().equals(uri)) {
            // While preparing, the icon stays as it is and no polling starts; a later kPlaying
            // callback switches the icon.
            voicePlayer.addTaggedListener(uri, this);
            maxProgress = voicePlayer.duration();
            seekBar.setMax(maxProgress);
            setProgress(voicePlayer.getCurrentPosition());
        } else if (voicePlayer.getCurrentUri().equals(uri)) {
            voicePlayer.addTaggedListener(uri, this);
            playIcon.setImageResource(R.drawable.lesson_material_play);
            maxProgress = voicePlayer.duration();
            seekBar.setMax(maxProgress);
            setProgress(voicePlayer.getCurrentPosition());
        } else {
            voicePlayer.removeTaggedListener(uri, this);
            playIcon.setImageResource(R.drawable.lesson_material_play);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetPlayback();
    }

    /**
     * initView must run first because setupListeners uses playIcon and seekBar.
     */
    public LessonMaterialVoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setupListeners();
    }

    private void setProgress(int progress) {
        // The long cast keeps the product in range: position 50000 with max 60000 makes
        // 3,000,000,000, past int's limit, before dividing back to 50000. A max of 0 divides by 1
        // and yields 0.
        seekBar.setProgress((int) ((long) progress * maxProgress / (maxProgress == 0 ? 1 : maxProgress)));
    }

    @Override
    public String getUriTag() {
        return uri;
    }
}
