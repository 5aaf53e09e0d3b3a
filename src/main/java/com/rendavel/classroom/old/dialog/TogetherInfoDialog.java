/*
 * Builds and shows, in one static call, a profile card for a classroom member with an avatar, a
 * role badge, the name, an optional user count and a follow button. Each piece is bound by a view
 * holder on an anonymous RendaVelDialog. The holder for the tips text also looks up the role,
 * name, follow and avatar views through the dialog and fills them. Follow state is read from the
 * FollowManager singleton: the button is styled from it when bound and restyled after each
 * successful toggle. The close icon and one outer frame dismiss the dialog, and an inner frame
 * absorbs taps.
 */
package com.rendavel.classroom.old.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.rendavel.classroom.R;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.profile.follow.FollowManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TogetherInfoDialog {


    /**
     * The member and count are captured by the holders below and read when each view is bound.
     */
    public static void show(Activity activity, MemberInfo memberInfo, int userCount) {
        new RendaVelDialog(activity, R.layout.classroom_dialog_together_info) {


        }.addViewHolder(new RendaVelDialog.Companion.ViewHolder<ImageView>(R.id.classroom_together_close) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull ImageView imageView) {
                imageView.setOnClickListener(v -> {
                    dialog.dismiss(true);
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.h1) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView online) {
                // A count of 0 hides the label. Any other value, negative included, is formatted
                // into the string, so 3 fills the count placeholder with 3.
                if (userCount == 0) {
                    online.setVisibility(View.GONE);
                    return;
                } else {
                    online.setVisibility(View.VISIBLE);
                    online.setText(activity.getString(R.string.classroom_together_count, userCount));
                }
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<TextView>(R.id.classroom_together_tips) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull TextView viewTips) {
                // These views have no holders of their own, so this holder fetches and fills them.
                // Each lookup depends on the id being present in the layout.
                TextView textViewRole = (TextView) dialog.findViewById(R.id.classroom_together_role);
                TextView textViewName = (TextView) dialog.findViewById(R.id.j1);
                TextView textViewFollow = (TextView) dialog.findViewById(R.id.classroom_together_follow);
                ImageView imageView = (ImageView) dialog.findViewById(R.id.classroom_together_avatar);
                ImageLoaderImpl.getInstance().displayCircleImage(memberInfo.getAvatarUrl(), imageView,
                        R.drawable.classroom_avatar_placeholder);
                // In the teacher branch, the tips line is hidden and the bare name is shown. In
                // the student branch, the name gets the nickname label prefix and is repeated in
                // the tips line only when it is not empty.
                if (memberInfo.hasRole(2)) {//老师
                    textViewRole.setBackgroundResource(R.drawable.classroom_role_teacher_bg);
                    textViewRole.setText(activity.getString(R.string.classroom_role_teacher));
                    viewTips.setVisibility(View.GONE);
                    textViewName.setVisibility(View.VISIBLE);
                    textViewName.setText(memberInfo.getName());
                } else {//学生
                    textViewRole.setBackgroundResource(R.drawable.classroom_role_student_bg);
                    textViewRole.setText(activity.getString(R.string.classroom_role_student));
                    textViewName.setVisibility(View.VISIBLE);
                    textViewName.setText(activity.getString(R.string.classroom_nickname) + ":" + memberInfo.getName());
                    if (!TextUtils.isEmpty(memberInfo.getName())) {
                        viewTips.setVisibility(View.VISIBLE);
                        viewTips.setText(memberInfo.getName());
                    } else {
                        viewTips.setVisibility(View.GONE);
                    }
                }
                textViewFollow.setOnClickListener(v -> {
                    // The analytics event is logged only when the member is not yet followed,
                    // meaning the tap is a follow. Unfollow taps log nothing, and the event label
                    // depends on the role.
                    if (!FollowManager.getInstance().isFollowed(memberInfo.getId())) {
                        if (memberInfo.hasRole(2)) {
                            UMAnalyticsHelper.onEvent(activity, "Mini_Classroom", "关注老师点击");
                        } else {
                            UMAnalyticsHelper.onEvent(activity, "Mini_Classroom", "关注学生点击");
                        }
                    }
                    // toggleFollow flips the state. On success, the button is restyled from the
                    // manager's current state rather than from the callback argument. On failure,
                    // the server message is toasted and the button keeps its old look.
                    FollowManager.getInstance().toggleFollow(activity, memberInfo.getId(), new FollowManager.OnFollowResultListener() {
                        @Override
                        public void onFollowSuccess(long memberId, boolean isFollowed) {
                            if (FollowManager.getInstance().isFollowed(memberInfo.getId())) {
                                textViewFollow.setBackgroundResource(R.drawable.classroom_followed_bg);
                                textViewFollow.setText(activity.getString(R.string.classroom_followed));
                            } else {
                                textViewFollow.setBackgroundResource(R.drawable.classroom_follow_bg);
                                textViewFollow.setText(activity.getString(R.string.classroom_follow));
                            }
                        }

                        @Override
                        public void onFollowFailed(long memberId, boolean isFollowed, String msg) {
                            RendavelToastUtils.INSTANCE.showShortToast(msg);
                        }
                    });
                });
                //根据关注状态初始化展示
                if (FollowManager.getInstance().isFollowed(memberInfo.getId())) {
                    textViewFollow.setBackgroundResource(R.drawable.classroom_followed_bg);
                    textViewFollow.setText(activity.getString(R.string.classroom_followed));
                } else {
                    textViewFollow.setBackgroundResource(R.drawable.classroom_follow_bg);
                    textViewFollow.setText(activity.getString(R.string.classroom_follow));
                }
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<FrameLayout>(R.id.b) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull FrameLayout frameLayout) {
                frameLayout.setOnClickListener(v -> {
                    // A tap on this frame closes the dialog, the same as the close icon.
                    dialog.dismiss(true);
                });
            }
        }).addViewHolder(new RendaVelDialog.Companion.ViewHolder<FrameLayout>(R.id.a) {
            @Override
            public void onGetView(@Nullable RendaVelDialog dialog, @NotNull FrameLayout frameLayout) {
                // 拦截点击，不关闭对话框
                frameLayout.setOnClickListener(v -> {

                });
            }
        }).setCancelAble(true)
                .setCancelableOutSide(true)
                .show();
    }

}
