/*
 * Binds Comment items to list rows, reusing each row's views through a ViewHolder kept in the
 * row's tag. Each bind first hides the text, voice and photo views, then shows only those the
 * comment has data for, so a recycled row never keeps the previous comment's content. Tapping the
 * photo opens the comment's non-video photos in a big-picture viewer, and tapping the avatar opens
 * a member card; both services are looked up by ARouter path, and each tap is reported to the
 * tracking helper.
 */
package com.obvalia.baselogic.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.arse.IpRegionInfo;
import com.obvalia.baselogic.service.ProfileService;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baselogic.R;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption;
import com.obvalia.talk.baseservice.service.PictureService;
import com.obvalia.talk.baseui.utils.voice.view.VoicePlayView;
import com.obvalia.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Locale;

public class CommentAdapter extends BaseListAdapter<Comment> {

    /**
     * Views are found once per inflated row and stored in its tag, so later binds skip the
     * lookups.
     */
    private static class ViewHolder {
        public ImageView avatar;
        public ImageView icon;
        public VoicePlayView voicePlayer;
        public TextView name;
        public TextView repliedName;
        public TextView time;
        public TextView content;
        public ImageView photo;
    }

    /**
     * Off by default and read at bind time, so a change applies to rows bound afterwards.
     */
    private boolean showIpRegion = false;

    public CommentAdapter(Context context, BaseList<? extends Comment> comments) {
        super(context, comments);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root does not get layout params from a
            // parent during inflation.
            view = LayoutInflater.from(context).inflate(R.layout.v, null);
            holder.avatar = view.findViewById(R.id.d0);
            holder.icon = view.findViewById(R.id.F);
            holder.voicePlayer = view.findViewById(R.id.P0);
            holder.name = view.findViewById(R.id.E0);
            holder.repliedName = view.findViewById(R.id.H0);
            holder.time = view.findViewById(R.id.A0);
            holder.content = view.findViewById(R.id.y0);
            holder.photo = view.findViewById(R.id.Q);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Comment comment = (Comment) getItem(position);
        holder.content.setVisibility(View.GONE);
        holder.voicePlayer.setVisibility(View.GONE);
        holder.photo.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(comment.getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(comment.getContent());
        }

        if (!TextUtils.isEmpty(comment.getAudioUrl())) {
            holder.voicePlayer.setVisibility(View.VISIBLE);
            holder.voicePlayer.setData(comment.getAudioUrl(), comment.getAudioLength());
        }

        if (comment.getPhotos().size() > 0) {
            holder.photo.setVisibility(View.VISIBLE);
            // Only the first photo's thumbnail is shown, while the viewer receives all of the
            // non-video photos.
            ImageLoaderImpl.getInstance().displayImage(comment.getPhotos().get(0).getThumbnailUrl(), holder.photo);
            holder.photo.setOnClickListener(v -> showPhotos(comment, v));
        } else {
            // Clears a listener left from a recycled row, so a row with no photo cannot open the
            // previous comment's pictures.
            holder.photo.setOnClickListener(null);
        }

        // getRepliedMember never returns null, so the id check decides alone; a reply with no
        // attached member shows whatever nickname the id-only MemberInfo reports.
        if (comment.getRepliedId() != 0 && comment.getRepliedMember() != null) {
            holder.repliedName.setVisibility(View.VISIBLE);
            // Fills the string resource with the nickname and adds a trailing colon.
            holder.repliedName.setText(String.format(Locale.getDefault(), "%s:",
                    context.getString(R.string.O,
                            comment.getRepliedMember().getNickName())));
        } else {
            holder.repliedName.setVisibility(View.GONE);
        }

        // Set on every bind, so a reused row opens the current comment's member.
        holder.avatar.setOnClickListener(v -> openProfile(comment, v));

        String avatar = "";
        if (null != comment.getMember()) {
            avatar = comment.getMember().getAvatarUrl();
        }
        ImageLoaderImpl.getInstance().displayCircleImage(avatar, holder.avatar, R.mipmap.c);
        holder.name.setText(null != comment.getMember() ? comment.getMember().getNickName() : "");
        holder.time.setText(TimeUtil.formatTime((long) (comment.getCreateTime())));
        // Region info is parsed again on each bind, and textIfAfter receives the creation time in
        // milliseconds.
        String ipRegion = IpRegionInfo.Companion.fromJson(comment.getRegionInfoJson()).textIfAfter(comment.getCreateTime());
        if (showIpRegion && !TextUtils.isEmpty(ipRegion)) {
            holder.time.append("  " + ipRegion);
        }
        return view;
    }

    @SensorsDataInstrumented
    private void showPhotos(Comment comment, View v) {
        // Videos are skipped; each picture also records whether its original is already in the
        // image cache.
        ArrayList<Picture> pictures = new ArrayList<>();
        for (InnerPhoto photo :
                comment.getPhotos()) {
            if (!photo.isVideo()) {
                Picture picture = new Picture(photo.getOriginalUrl(),
                        !TextUtils.isEmpty(ImageLoaderImpl.getInstance().getCachePath(photo.getOriginalUrl())));
                pictures.add(picture);
            }
        }

        PictureService pictureService =
                (PictureService) ARouter.getInstance()
                        .build("/image_select/service/picture/operation")
                        .navigation();

        // Opens at index 0 of the filtered list, which is the first non-video photo.
        pictureService.showBigPicture(context, pictures, null, new ShowBigPictureOption().setMode(0), 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @SensorsDataInstrumented
    private void openProfile(Comment comment, View v) {
        if (null != comment.getMember()) {
            ProfileService profileService =
                    (ProfileService) ARouter.getInstance()
                            .build("/app_common/service/profile")
                            .navigation();
            profileService.showMemberCard(context, comment.getMember());
        }
        // Tracking runs even when the comment has no member.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setShowIpRegion(boolean showIpRegion) {
        this.showIpRegion = showIpRegion;
    }
}
