/*
 * Keeps feature-flag states fetched from a config endpoint, caches them in a file named "gray"
 * under the app files directory and refetches hourly. init must run first, because it stores the
 * context that fetching and the cache file rely on. Without a cache file it fetches at once;
 * otherwise it loads the cache on the single-thread executor and then fetches. A usable fetch
 * result replaces the list, is written back to the cache on the executor and is pushed to
 * GrayObserver on the main thread. getFeatureState answers lookups from that list.
 */
package cn.cydevex.gray;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.obvalia.network.HttpEngine;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrayManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GrayManager instance;
    private Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write lets getFeatureState iterate while a fetch or cache load clears and refills
     * the list on another thread.
     */
    private final List<GrayBean> grayBeans = new CopyOnWriteArrayList<>();
    private Timer timer = new Timer();

    private GrayManager() {}

    private void fetchGrayList() {
        HttpEngine engine = HttpEngine.getInstance(context);
        try {
            JSONObject body = new JSONObject();
            // The product id is the package name with "_android" appended.
            body.put("product", context.getPackageName() + "_android");
            engine.postJson("/appconfig/feature_check/list",
                    body, this::onFetchResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The next fetch is scheduled one hour ahead whether or not the post above threw.
        scheduleFetch(3600_000L);
    }
    private void scheduleFetch(long delayMillis) {
        // A cancelled Timer cannot accept new tasks, so each schedule replaces the timer. That
        // also drops any fetch already pending.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                fetchGrayList();
            }
        }, delayMillis);
    }
    /**
     * Synchronized with writeCache so a read never sees a half-written file. Lines are joined
     * without separators, and any failure returns null.
     */
    private synchronized String readCache() {
        BufferedReader reader = null;
        try {
            File file = new File(context.getFilesDir(), "gray");
            FileReader fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            return content.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public static GrayManager getInstance() {
        if (instance == null) {
            synchronized (GrayManager.class) {
                if (instance == null) {
                    instance = new GrayManager();
                }
            }
        }
        return instance;
    }

    private void loadFromCache() {
        String content = readCache();
        try {
            // Cached features are appended to the list without clearing it first; the fetch that
            // follows decides whether to replace them.
            JSONObject data = new JSONObject(content);
            parseGrayFeatures(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fetchGrayList();
    }

    private void parseGrayFeatures(JSONObject data) {
        try {
            // Only ent.featurelist is read. Any exception while parsing is printed, and features
            // already added stay in the list.
            JSONArray array = data.optJSONObject("ent").optJSONArray("featurelist");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = (JSONObject) array.get(i);
                String key = item.optString("featurename");
                // Any nonzero status counts as enabled; a missing status reads as 0 and so as
                // disabled.
                boolean status = item.optInt("status") != 0;
                grayBeans.add(new GrayBean(key, status));
            }
            // Observers are notified on the main thread and receive the shared live list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GrayObserver.getInstance().notifyObservers(grayBeans);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFetchResult(HttpEngine.Result result) {
        JSONObject data = result == null ? null : result.data;
        JSONObject ent = data == null ? null : data.optJSONObject("ent");
        // A result without ent.featurelist keeps the current list and cache untouched.
        if (ent == null || ent.optJSONArray("featurelist") == null) {
            return;
        }
        // The list is cleared only after the response is known to be usable, then rebuilt from it.
        grayBeans.clear();
        try {
            parseGrayFeatures(data);
            // Only data that passed the check above is written, on the single-thread executor so
            // file I/O stays off the calling thread and runs in order.
            executor.execute(() -> cacheAsync(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void writeCache(JSONObject data) {
        BufferedWriter writer = null;
        try {
            String content = data.toString();
            File file = new File(context.getFilesDir(), "gray");
            FileWriter fileWriter = new FileWriter(file);
            writer = new BufferedWriter(fileWriter);
            writer.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The first feature whose name matches wins and gives (true, its status); an unknown key gives
     * null rather than a pair.
     */
    public Pair<Boolean, Boolean> getFeatureState(String key) {
        for (GrayBean status: grayBeans) {
            if (status.getFeatureName().equals(key)) {
                return new Pair<>(true, status.getStatus());
            }
        }
        return null;
    }
    public void init(Context context) {
        this.context = context;
        File file = new File(context.getFilesDir(), "gray");
        // On first run an empty cache file is created and the fetch starts directly. If creating
        // the file throws, no fetch is started.
        if (!file.exists()) {
            try {
                file.createNewFile();
                fetchGrayList();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // An existing cache is loaded off the calling thread, and loadFromCache then starts
            // the fetch cycle.
            executor.execute(() -> loadFromCache());
        }
    }

    private void onFetchResult(HttpEngine.Result result) {
        handleFetchResult(result);
    }
    private void cacheAsync(JSONObject content) {
        writeCache(content);
    }
}
