/*
 * Binds each Podcast of a BaseList into a recycled row. getItemView inflates moments_item_podcast
 * only for a new row and keeps its child views in a ViewHolder set as the row's tag. bind then
 * fills every part from the podcast and the shared MomentsAdapterOption. The constructor is
 * private, so instances come from Builder; the detail and voice listeners are set afterwards and
 * may stay null. Member cards go through the profile service found by route, shield and report
 * through ReportMomentDialog, and video through the /media/video/play route.
 */
package cn.obvalia.moments.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.obvalia.moments.R;
import cn.obvalia.moments.dialog.ReportMomentDialog;
import cn.obvalia.moments.model.Podcast;
import cn.obvalia.picture.utils.InnerPhotoThumbnailDisplayAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerAction;
import com.obvalia.talk.baseui.utils.voice.view.VoicePlayView;
import com.obvalia.talk.profile.follow.FollowManager;

/**
 * Rows of a moments feed: author, text, photos, voice or video, like and reply counts. A tap opens
 * the podcast's detail through OnPodcastDetailClickListener (showSoft 1 from the reply count, to
 * open the keyboard there).
 */
public class AbsMomentAdapter extends BaseListAdapter<Podcast> {

    /** Which parts of a row are shown, and who handles shield and report. */
    public static class MomentsAdapterOption {
        /**
         * While this is null the more button is hidden and showReportDialog does nothing.
         */
        private OnReportListener onReportListener;
        private boolean showFollowBtn = true;
        private boolean showDivider = true;
        private boolean allowStarTeacher = false;

        public MomentsAdapterOption setOnReportListener(OnReportListener listener) {
            onReportListener = listener;
            return this;
        }

        public MomentsAdapterOption setShowFollowBtn(boolean show) {
            showFollowBtn = show;
            return this;
        }

        public MomentsAdapterOption setShowDivider(boolean show) {
            showDivider = show;
            return this;
        }

        public MomentsAdapterOption setAllowStarTeacher(boolean allow) {
            allowStarTeacher = allow;
            return this;
        }
    }

    public static class Builder {
        private final Context context;
        private final BaseList<? extends Podcast> list;
        /**
         * The default option shows the follow button and divider and has no report listener, so
         * setOption is needed only to change these.
         */
        private MomentsAdapterOption option = new MomentsAdapterOption();

        public Builder(Context context, BaseList<? extends Podcast> list) {
            this.context = context;
            this.list = list;
        }

        public Builder setOption(MomentsAdapterOption option) {
            this.option = option;
            return this;
        }

        /**
         * Every adapter built shares this option object, so changing it later affects rows bound
         * after the change.
         */
        public AbsMomentAdapter build() {
            return new AbsMomentAdapter(context, list, option);
        }
    }

    /** Actions of the report dialog; all three get the podcast it was opened for. */
    public interface OnReportListener {
        void onShieldPodcast(Podcast podcast);

        void onShieldUser(Podcast podcast);

        void onReport(Podcast podcast);
    }

    public interface OnPodcastDetailClickListener {
        /**
         * showSoft is 1 when the reply count was tapped and 0 when the rest of the row was tapped.
         */
        void onPodcastDetailClick(long podcastId, int showSoft);
    }

    public interface OnVoicePlayListener {
        /**
         * Called only when a row's voice view reports kStart.
         */
        void onVoicePlay();
    }

    private final MomentsAdapterOption option;
    private OnPodcastDetailClickListener podcastDetailClickListener;
    private OnVoicePlayListener voicePlayListener;

    private AbsMomentAdapter(Context context, BaseList<? extends Podcast> list, MomentsAdapterOption option) {
        super(context, list);
        this.option = option;
    }

    public void setOnPodcastDetailClickListener(OnPodcastDetailClickListener listener) {
        podcastDetailClickListener = listener;
    }

    public void setOnVoicePlayListener(OnVoicePlayListener listener) {
        voicePlayListener = listener;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView time;
        TextView follow;
        View more;
        TextView content;
        TextView topic;
        GridView photos;
        VoicePlayView voice;
        ImageView videoCover;
        TextView likeCount;
        TextView replyCount;
        View divider;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the children are found once and
        // cached in the tag. A reused row keeps the previous podcast's state, so bind must reset
        // every part.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.moments_item_podcast, parent, false);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.moments_avatar);
            holder.name = convertView.findViewById(R.id.moments_name);
            holder.time = convertView.findViewById(R.id.moments_time);
            holder.follow = convertView.findViewById(R.id.moments_follow);
            holder.more = convertView.findViewById(R.id.moments_more);
            holder.content = convertView.findViewById(R.id.moments_content);
            holder.topic = convertView.findViewById(R.id.moments_topic);
            holder.photos = convertView.findViewById(R.id.moments_photos);
            holder.voice = convertView.findViewById(R.id.moments_voice);
            holder.videoCover = convertView.findViewById(R.id.moments_video_cover);
            holder.likeCount = convertView.findViewById(R.id.moments_like_count);
            holder.replyCount = convertView.findViewById(R.id.moments_reply_count);
            holder.divider = convertView.findViewById(R.id.moments_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(holder, mList.itemAt(position), convertView);
        return convertView;
    }

    private void bind(ViewHolder holder, Podcast podcast, View row) {
        MemberInfo member = podcast.memberInfo();
        // Because rows are reused, the else branch clears the avatar, name and click listener left
        // by the previous podcast.
        if (member != null) {
            ImageLoaderImpl.getInstance().displayCircleImage(member.avatarUrl(), holder.avatar, R.mipmap.default_avatar);
            holder.name.setText(member.displayName());
            holder.avatar.setOnClickListener(v -> showMemberCard(member));
        } else {
            holder.avatar.setImageResource(R.mipmap.default_avatar);
            holder.name.setText("");
            holder.avatar.setOnClickListener(null);
        }
        // createTime is passed as milliseconds and shown relative to the current time.
        holder.time.setText(DateUtils.getRelativeTimeSpanString(podcast.createTime()));

        // The follow button is for other users' podcasts that are not followed yet.
        boolean showFollow = option.showFollowBtn && member != null
                && member.id() != AccountImpl.getCurrentAccount().getUserId()
                && !FollowManager.getInstance().isFollowed(member.id());
        holder.follow.setVisibility(showFollow ? View.VISIBLE : View.GONE);
        // A hidden button gets a null listener, so a reused row cannot follow the previous
        // podcast's member.
        holder.follow.setOnClickListener(showFollow ? v -> FollowManager.getInstance().toggleFollow(context, member.id(), null) : null);

        // The click listener is set whether or not the button shows; showReportDialog checks the
        // listener again.
        holder.more.setVisibility(option.onReportListener != null ? View.VISIBLE : View.GONE);
        holder.more.setOnClickListener(v -> showReportDialog(podcast));

        // Articles always show their content; other types show the title, or the content when the
        // title is empty. For example, an audio podcast titled Hi shows Hi, and one with no title
        // shows its content.
        String text = podcast.getType() == Podcast.Type.kArticle || TextUtils.isEmpty(podcast.title())
                ? podcast.content() : podcast.title();
        holder.content.setText(text);
        holder.content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        holder.topic.setText(podcast.getActivityName());
        holder.topic.setVisibility(TextUtils.isEmpty(podcast.getActivityName()) ? View.GONE : View.VISIBLE);

        // A new thumbnail adapter is set on each bind; rows without photos get a null adapter,
        // dropping the previous row's grid.
        if (podcast.photos() != null && !podcast.photos().isEmpty()) {
            holder.photos.setVisibility(View.VISIBLE);
            holder.photos.setAdapter(new InnerPhotoThumbnailDisplayAdapter(context, podcast.photos()));
        } else {
            holder.photos.setVisibility(View.GONE);
            holder.photos.setAdapter(null);
        }

        // The voice view shows only for audio-type podcasts with a non-empty audio value, and its
        // listener is removed otherwise.
        if (podcast.getType() == Podcast.Type.kAudio && !TextUtils.isEmpty(podcast.audio())) {
            holder.voice.setVisibility(View.VISIBLE);
            holder.voice.setData(podcast.audio(), podcast.audioDuration());
            holder.voice.setOnVoicePlayerActionListener((tag, action) -> {
                // voicePlayListener is read when the action arrives, so a listener set after
                // binding is still used.
                if (action == VoicePlayerAction.kStart && voicePlayListener != null) {
                    voicePlayListener.onVoicePlay();
                }
            });
        } else {
            holder.voice.setVisibility(View.GONE);
            holder.voice.setOnVoicePlayerActionListener(null);
        }

        // The cover shows only for video-type podcasts with a video url; a tap passes that url to
        // the player route as video_path.
        if (podcast.getType() == Podcast.Type.kVideo && !TextUtils.isEmpty(podcast.getVideoUrl())) {
            holder.videoCover.setVisibility(View.VISIBLE);
            ImageLoaderImpl.getInstance().displayImage(podcast.getVideoCoverUrl(), holder.videoCover);
            holder.videoCover.setOnClickListener(v -> ARouter.getInstance().build("/media/video/play")
                    .withString("video_path", podcast.getVideoUrl())
                    .navigation());
        } else {
            holder.videoCover.setVisibility(View.GONE);
            holder.videoCover.setOnClickListener(null);
        }

        holder.likeCount.setText(String.valueOf(podcast.getLikeCount()));
        holder.replyCount.setText(String.valueOf(podcast.replyCount()));
        // The reply count has its own click listener, so its taps pass 1 and do not reach the
        // row's listener, which passes 0.
        holder.replyCount.setOnClickListener(v -> openDetail(podcast, 1));
        holder.divider.setVisibility(option.showDivider ? View.VISIBLE : View.GONE);
        row.setOnClickListener(v -> openDetail(podcast, 0));
    }

    private void openDetail(Podcast podcast, int showSoft) {
        // Without a listener, taps on the row and on the reply count do nothing.
        if (podcastDetailClickListener != null) {
            podcastDetailClickListener.onPodcastDetailClick(podcast.podcastId(), showSoft);
        }
    }

    private void showMemberCard(MemberInfo member) {
        // The profile service is looked up by route on each tap; if the lookup gives null, no card
        // is shown.
        ProfileService service = (ProfileService) ARouter.getInstance().build("/app_common/service/profile").navigation();
        if (service != null) {
            service.showMemberCard(context, member);
        }
    }

    private void showReportDialog(Podcast podcast) {
        // The dialog needs an Activity, so an adapter built with another Context, or without a
        // report listener, never shows it.
        if (!(context instanceof Activity) || option.onReportListener == null) {
            return;
        }
        ReportMomentDialog dialog = new ReportMomentDialog((Activity) context, podcast);
        dialog.setListener(option.onReportListener);
        dialog.show();
    }
}
