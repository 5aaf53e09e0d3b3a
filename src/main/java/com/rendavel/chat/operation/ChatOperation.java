/*
 * Static chat requests. One fetches a topic dialogue for a level and reports it through
 * OnGetChatDialogue. The other tells the server a single chat was opened and ignores the reply.
 * Both send a JSON body through HttpTaskBuilder and run its execute.
 */
package com.rendavel.chat.operation;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatType;

import com.rendavel.chat.model.Dialogue;
import com.obvalia.network.HttpEngine;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatOperation {
    /**
     * The request is tied to the lifecycle owner found for the context, and its result goes to
     * handleDialogueResult.
     */
    public static void fetchDialogueByLevel(@Nullable Context context, int level, OnGetChatDialogue listener) {
        JSONObject post = new JSONObject();
        try {
            post.put("level", level);
        } catch (JSONException e) {
        }
        new HttpTaskBuilder("/topic/instant/info/level/get")
                .setParams(post)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener(task -> handleDialogueResult(listener, task))
                .execute();
    }


    /**
     * On success, a callback fires only when data holds an ent object with an info key. A success
     * without them, or with a null listener, produces no callback at all, so callers should not
     * rely on always hearing back. Failures pass the error message.
     */
    private static void handleDialogueResult(OnGetChatDialogue listener, HttpTask task) {
        HttpEngine.Result result = task.result;
        if (result.success) {
            JSONObject ent = result.data == null ? null : result.data.optJSONObject("ent");
            if (ent != null && ent.has("info") && listener != null) {
                listener.onSuccess(new Dialogue().parse(ent.optJSONObject("info")));
            }
        } else {
            if (listener != null) {
                listener.onError(result.errorMessage());
            }
        }
    }

    /**
     * Only single chats send anything; any other chat type returns without a request. The chat id
     * is sent as touid, and the listener is null, so the outcome is never reported.
     */
    public static void openSingleChat(@Nullable LifecycleOwner owner, ChatInfo info) {
        if (info.getChatType() == ChatType.kSingleChat) {
            JSONObject post = new JSONObject();
            try {
                post.put("touid", info.getChatId());
            } catch (JSONException e) {
            }
            new HttpTaskBuilder("/im/opensinglechat")
                    .setParams(post)
                    .setLifecycleOwner(owner)
                    .setListener(null)
                    .execute();
        }
    }

    public interface OnGetChatDialogue {
        void onSuccess(Dialogue info);

        void onError(String message);
    }
}
