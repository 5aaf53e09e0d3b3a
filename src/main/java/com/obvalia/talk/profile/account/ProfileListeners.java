package com.obvalia.talk.profile.account;

import com.obvalia.account.AccountImpl;
import com.obvalia.network.HttpTask;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONObject;

/**
 * What both account profiles share: their listeners, and reading the signed-in user's profile
 * from the backend.
 */
class ProfileListeners {

    interface Parser {
        void parse(JSONObject data);
    }

    private final LinkedHashSet<IAccountProfile.OnProfileUpdateListener> listeners = new LinkedHashSet<>();

    void add(IAccountProfile.OnProfileUpdateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    void remove(IAccountProfile.OnProfileUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks url for the signed-in user's profile; a successful answer is parsed and the listeners
     * are told. A failed one changes nothing.
     */
    void load(String url, Parser parser) {
        new HttpTaskBuilder(url)
                .addParam("user_id", AccountImpl.getCurrentAccount().getUserId())
                .setListener(task -> onLoaded(task, parser))
                .execute();
    }

    private void onLoaded(HttpTask task, Parser parser) {
        if (task.result == null || !task.result.success || task.result.data == null) {
            return;
        }
        parser.parse(task.result.data);
        for (IAccountProfile.OnProfileUpdateListener listener : new ArrayList<>(listeners)) {
            listener.onProfileUpdate();
            listener.onProfileUpdated();
        }
    }
}
