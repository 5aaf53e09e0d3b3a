/*
 * Wraps group endpoints as static calls. Each builds its parameters, binds the request to a
 * lifecycle owner through HttpTaskBuilder, and executes it. The exit, dismiss, toggle,
 * member-removal and red-package calls route the result through a private handler that turns
 * task.result into a typed callback. The create, rename, sign, apply-handling and join-request
 * calls pass the caller's raw HttpTask.Listener straight through. The two toggles send the inverse
 * of the Group's current flag, so the Group passed in must reflect the present state.
 */
package com.rendavel.chat.operation;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.group.GroupApplyMessage;

import com.obvalia.image.InnerPhoto;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers for group endpoints. Results reach the caller only through the listener, which
 * may be null in every handler. The failure callbacks pass result.errorMessage(), and the success
 * callbacks carry no data except for the red package.
 */
public class GroupOperation {

    /**
     * The group must not be null; only its dialog id is sent.
     */
    public static void exitGroup(@Nullable Context context, Group group, OnQuitGroup listener) {
        JSONObject post = new JSONObject();
        try {
            post.put("dialogid", group.getDialogId());
        } catch (JSONException e) {
            // A JSON error is only printed, and the request still goes out with whatever was put.
            e.printStackTrace();
        }
        new HttpTaskBuilder("/im/group/exit")
                .setParams(post)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> onExitResult(listener, task))
                .execute();
    }

    private static void onExitResult(OnQuitGroup listener, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(result.errorMessage());
            }
        }
    }

    /**
     * Same request shape as exitGroup, but hits the dismiss endpoint and uses its own result
     * handler.
     */
    public static void dismissGroup(@Nullable Context context, Group group, OnQuitGroup listener) {
        JSONObject post = new JSONObject();
        try {
            post.put("dialogid", group.getDialogId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/im/group/dismiss")
                .setParams(post)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> onDismissResult(listener, task))
                .execute();
    }

    private static void onDismissResult(OnQuitGroup listener, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(result.errorMessage());
            }
        }
    }

    /**
     * Sends the negation of the current flag, so a quiet group is sent quiet=false. The Group
     * object is not updated here, so two calls before it is refreshed send the same value twice.
     */
    public static void setGroupQuiet(@Nullable Context context, Group group, OnSwitchStatus listener) {
        JSONObject post = new JSONObject();
        try {
            post.put("dialogid", group.getDialogId());
            post.put("quiet", !group.isQuiet());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/im/group/setquiet")
                .setParams(post)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> onQuietResult(listener, task))
                .execute();
    }

    private static void onQuietResult(OnSwitchStatus listener, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(result.errorMessage());
            }
        }
    }

    /**
     * Same inversion as setGroupQuiet, applied to the fast flag.
     */
    public static void setGroupFast(@Nullable Context context, Group group, OnSwitchStatus listener) {
        JSONObject post = new JSONObject();
        try {
            post.put("dialogid", group.getDialogId());
            post.put("fast", !group.isFast());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/im/group/setfast")
                .setParams(post)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> onFastResult(listener, task))
                .execute();
    }


    private static void onFastResult(OnSwitchStatus listener, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(result.errorMessage());
            }
        }
    }

    /**
     * The single uid is wrapped in a one-element array under opuids.
     */
    public static void deleteGroupMember(@Nullable Context context, long dialogId, long uid, OnDeleteGroupMember listener) {
        JSONObject post = new JSONObject();
        JSONArray uids = new JSONArray();
        uids.put(uid);
        try {
            post.put("dialogid", dialogId);
            post.put("opuids", uids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/im/group/del")
                .setParams(post)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> onDeleteMemberResult(listener, task))
                .execute();
    }

    private static void onDeleteMemberResult(OnDeleteGroupMember listener, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            if (listener != null) {
                listener.onError(result.errorMessage());
            }
        }
    }

    /**
     * The sendId argument is sent as the dialog id.
     */
    public static void getLatestRedPackage(@Nullable Context context, long sendId, OnGetLatestRedPackage listener) {
        JSONObject post = new JSONObject();
        try {
            post.put("dialogid", sendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpTaskBuilder("/im/recent/luckybag")
                .setParams(post)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> onLatestRedPackageResult(listener, task))
                .execute();
    }

    /**
     * On success, result.data is read without a null check. A success with no ent produces no
     * callback. A missing id or title arrives as 0 or an empty string.
     */
    private static void onLatestRedPackageResult(OnGetLatestRedPackage listener, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject ent = result.data.optJSONObject("ent");
            if (ent != null) {
                if (listener != null) {
                    listener.onSuccess(ent.optLong("id"), ent.optString("title"));
                }
            }
        } else {
            if (listener != null) {
                listener.onError(result.errorMessage());
            }
        }
    }

    /**
     * A null name or tag is sent as an empty string, and both are trimmed. The photo must not be
     * null, since both of its URLs are read. New groups are always created with fast set to true.
     */
    public static void createGroup(Context context, String name, String tag, int chatType, InnerPhoto photo, HttpTask.Listener listener) {
        new HttpTaskBuilder("/im/group/create")
                .addParam("name", name == null ? "" : name.trim())
                .addParam("sign", tag == null ? "" : tag.trim())
                .addParam("ctype", chatType)
                .addParam("avatar", photo.getUrl())
                .addParam("origavatar", photo.getOriginalUrl())
                .addParam("fast", true)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(listener)
                .execute();
    }

    /**
     * The name is sent as given: unlike createGroup, it is neither trimmed nor checked for null.
     */
    public static void changeGroupName(Context context, String name, long did, HttpTask.Listener listener) {
        new HttpTaskBuilder("/im/group/chgname")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .addParam("dialogid", did)
                .addParam("name", name)
                .setListener(listener).execute();
    }

    public static void changeGroupSign(Context context, String sign, long did, HttpTask.Listener listener) {
        new HttpTaskBuilder("/im/group/chgsign")
                .addParam("dialogid", did)
                .addParam("sign", sign)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(listener)
                .execute();
    }


    /**
     * The applicant's id is wrapped in a one-element opuids array, and i is sent unchanged as op.
     */
    public static void handleGroupApply(Context context, GroupApplyMessage msg, int i, HttpTask.Listener listener) {
        JSONObject post = new JSONObject();
        JSONArray jsuids = new JSONArray();
        jsuids.put(msg.getApplicant().getId());
        new HttpTaskBuilder("/im/group/askop")
                .addParam("dialogid", msg.getGroup().getDialogId())
                .addParam("op", i)
                .addParam("opuids", jsuids)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(listener)
                .execute();
    }


    /**
     * The sendId argument is sent as the dialog id of the group to join.
     */
    public static void askAddGroup(Context context, long sendId, HttpTask.Listener listener) {
        new HttpTaskBuilder("/im/group/askadd")
                .addParam("dialogid", sendId)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(listener)
                .execute();
    }


    /**
     * Shared by exitGroup and dismissGroup.
     */
    public interface OnQuitGroup {
        void onSuccess();

        void onError(String message);
    }

    /**
     * Shared by the quiet and fast toggles.
     */
    public interface OnSwitchStatus {
        void onSuccess();

        void onError(String message);
    }

    public interface OnDeleteGroupMember {
        void onSuccess();

        void onError(String message);
    }

    /**
     * onSuccess receives the ent id and title, so the message argument holds the title.
     */
    public interface OnGetLatestRedPackage {
        void onSuccess(long sendId, String message);

        void onError(String message);
    }
}
