/*
 * Query list of recommended servicer profiles, filtered by labels, time range and rank mode; in
 * the junior app only rank and limit are added. The last non-empty label filter and an off-price
 * notice flag are stored through SPUtil under keys suffixed with the current account's user id.
 * Each success reply sets the evaluation flag, and it raises the off-price flag when the
 * "currinotify" timestamp changes. The foreign-teacher helpers edit the label array so the
 * foreign-teacher label is never kept alongside other nation labels.
 */
package com.rendavel.profile.model;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.talk.profile.filter.FilterLabelList;
import com.obvalia.talk.profile.filter.UserLabel;
import com.obvalia.talk.profile.profile.ServicerProfile;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicerRecommendList extends QueryList<ServicerProfile> {

    /**
     * Numeric rank codes sent as "rank"; fromValue maps an unknown code, such as 9, back to
     * kGeneralSort.
     */
    public enum SortType {
        kGeneralSort(0),
        kPriceSort(1),
        kRateSort(2),
        kDurationSort(3),
        kJuniorSort(4),
        kFollowersSort(5);

        private int mValue;

        SortType(int value) {
            this.mValue = value;
        }

        public static SortType fromValue(int value) {
            for (SortType item : values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return kGeneralSort;
        }

        public int value() {
            return mValue;
        }
    }

    private JSONArray mLabels;
    private long mStartTime;
    private long mEndTime;
    /**
     * Holds a raw code rather than a SortType, so setRankMode sends any int unchanged.
     */
    private int mRankMode = SortType.kGeneralSort.value();
    private final FilterLabelList filterLabelList;
    private int mLimit;
    private boolean mEvaluation;

    public ServicerRecommendList() {
        this.mStartTime = 0;
        this.mEndTime = 0;
        this.filterLabelList = new FilterLabelList();
    }

    private String getLastLabelsSaveKey() {
        return "last_evaluation_label" + AccountImpl.getCurrentAccount().getUserId();
    }

    private static String getLastOffPriceOccurKey() {
        return "last_off_price_occur" + AccountImpl.getCurrentAccount().getUserId();
    }

    private String getLastOffPriceTimeKey() {
        return "last_off_price_time" + AccountImpl.getCurrentAccount().getUserId();
    }

    /**
     * With isClear true the flag reads true once per new notice; with false it stays set for later
     * callers.
     */
    public static boolean hasNewOffPriceLesson(boolean isClear) {
        boolean result = SPUtil.getBoolean(getLastOffPriceOccurKey(), false);
        if (isClear) {
            SPUtil.putBoolean(getLastOffPriceOccurKey(), false);
        }
        return result;
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        if (!BaseApp.isJuniorApp()) {
            // mLabels and the stored filter may be null, and JSONObject.put with a null value
            // removes the key, so the request then omits it.
            body.put("labels", mLabels);
            body.put("last_labels", getLastLabels());
            body.put("timebegin", mStartTime);
            body.put("timeend", mEndTime);
        }

        body.put("rank", mRankMode);

        if (mLimit > 0) {
            body.put("limit",mLimit);
        }
    }

    @Nullable
    public JSONArray getLastLabels() {
        // Returns null when nothing was stored or the stored text is not a valid JSON array.
        String labels = SPUtil.getString(getLastLabelsSaveKey(), null);
        JSONArray jsonArray = null;
        if (!TextUtils.isEmpty(labels)) {
            try {
                jsonArray = new JSONArray(labels);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    @Override
    protected void handleQueryErrorResult(String errorMsg) {
        super.handleQueryErrorResult(errorMsg);
        // Reset on error so canEvaluation never reports a value left over from an earlier
        // successful reply.
        mEvaluation = false;
    }

    @Override
    protected void handleQuerySuccResult(JSONObject jsonObject) {
        super.handleQuerySuccResult(jsonObject);
        mEvaluation = jsonObject.optBoolean("evalu", false);
        long lastTimestamp = jsonObject.optLong("currinotify", 0);
        // Example: stored 100 and reply 100 leaves the flag alone; reply 120 sets the flag and
        // stores 120; reply 0 is ignored.
        if (lastTimestamp != 0 && lastTimestamp != SPUtil.getLong(getLastOffPriceTimeKey(), 0)) {
            SPUtil.putBoolean(getLastOffPriceOccurKey(), true);
            SPUtil.putLong(getLastOffPriceTimeKey(), lastTimestamp);
        }
    }

    public boolean canEvaluation() {
        return mEvaluation;
    }

    public boolean isForeignerOnly() {
        if (mLabels == null || mLabels.length() == 0) {
            return false;
        }

        // When filterLabelList cannot find the foreign-teacher label, the filter counts as not
        // foreign-only.
        UserLabel nation = filterLabelList.findForeignTeacherLabel();
        if (nation == null) {
            return false;
        }

        for (int i = 0; i < mLabels.length(); ++i) {
            String label = mLabels.optString(i);
            if (label != null && label.equals(nation.getLabel())) {
                return true;
            }
        }
        return false;
    }

    public JSONArray labels() {
        return mLabels == null ? new JSONArray() : mLabels;
    }

    public void setForeignerOnly(boolean isOnly) {
        if (isOnly) {
            addForeigner();
        } else {
            removeForeigner();
        }
    }

    /**
     * Example with foreign label F and nation label N: ["a","N"] becomes ["a","N","F"] after the
     * put, index 1 is collected, and the rebuilt array is ["a","F"]. The early return when F is
     * present keeps it from being added twice.
     */
    private void addForeigner() {
        if (isForeignerOnly()) {
            return;
        }

        if (mLabels == null) {
            mLabels = new JSONArray();
        }

        UserLabel nation = filterLabelList.findForeignTeacherLabel();
        if (nation == null) {
            return;
        }
        mLabels.put(nation.getLabel());
        List<Integer> removeNations = new ArrayList<>();
        for (int i = 0; i < mLabels.length(); ++i) {
            String label = mLabels.optString(i);
            if (filterLabelList.containsNationLabel(label) && !nation.getLabel().equals(label)) {
                removeNations.add(i);
            }
        }

        if (!removeNations.isEmpty()) {
            JSONArray labels = mLabels;
            mLabels = new JSONArray();
            try {
                for (int i = 0; i < labels.length(); ++i) {
                    if (!removeNations.contains(i)) {
                        mLabels.put(labels.get(i));
                    }
                }
            } catch (JSONException e) {
                //上面操作，不会抛异常
            }
        }
    }

    private void removeForeigner() {
        // The isForeignerOnly guard ensures the label is present, so the search below ends with an
        // index of zero or more.
        if (mLabels == null || mLabels.length() == 0 || !isForeignerOnly()) {
            return;
        }

        int index = -1;

        UserLabel nation = filterLabelList.findForeignTeacherLabel();
        if (nation == null) {
            return;
        }

        for (int i = 0; i < mLabels.length(); ++i) {
            String label = mLabels.optString(i);
            if (label != null && label.equals(nation.getLabel())) {
                index = i;
                break;
            }
        }

        // JSONArray.remove exists only from API 19 on; older versions rebuild the array
        if (AndroidPlatformUtil.isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            mLabels.remove(index);
        } else {
            // Rebuilds without the found index, e.g. ["a","F","b"] with index 1 becomes ["a","b"].
            JSONArray JSONArray = mLabels;
            mLabels = new JSONArray();
            if (index >= 0 && index < JSONArray.length()) {
                try {
                    for (int i = 0; i < JSONArray.length(); ++i) {
                        if (i != index) {
                            mLabels.put(JSONArray.get(i));
                        }
                    }
                } catch (JSONException e) {
                    //上面操作，不会抛异常
                }
            }
        }
    }

    /**
     * Unlike the single-argument overload, this does not call refresh, so new results load only
     * when a query is started elsewhere. An empty array replaces the filter but is not persisted,
     * so the last non-empty one stays stored.
     */
    public void setLabels(@NonNull JSONArray labels, long startTime, long endTime) {

        if (labels.equals(mLabels) && mStartTime == startTime && mEndTime == endTime) {
            return;
        }
        mStartTime = startTime;
        mEndTime = endTime;
        mLabels = labels;

        if (mLabels.length() > 0) {
            SPUtil.putString(getLastLabelsSaveKey(), labels.toString());
        }
    }

    public void setLabels(JSONArray labels) {

        if (labels.equals(mLabels)) {
            return;
        }

        mLabels = labels;

        if (mLabels.length() > 0) {
            SPUtil.putString(getLastLabelsSaveKey(), labels.toString());
        }
        // Reached only when the labels changed, since equal labels return above.
        refresh();
    }

    /**
     * Only the status is copied from newProfile, and each matching item triggers its own list
     * update.
     */
    public void updateServicerInfo(ServicerProfile newProfile) {
        for (ServicerProfile servicerProfile : mItems) {
            if (servicerProfile.getUid() == newProfile.getUid()) {
                servicerProfile.setStatus(newProfile.getServicerStatus().value());
                notifyListUpdate();
            }
        }
    }

    @Nullable
    @Override
    protected ServicerProfile parseItem(JSONObject jsonObject) {
        ServicerProfile servicerProfile = new ServicerProfile().parse(jsonObject);
        servicerProfile.setSubject(jsonObject.optString("colorbar"));
        // Returns null for a uid already in mItems, so an already loaded profile is not added
        // again.
        for (ServicerProfile servicer : mItems) {
            if (servicer.getUid() == servicerProfile.getUid()) {
                return null;
            }
        }
        return servicerProfile;
    }

    @Override
    protected String getQueryUrlSuffix() {
        if (BaseApp.isJuniorApp()) {
            return "/recommend/filtlabels/junior";
        }
        return "/recommend/filtlabels";
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setRankMode(int rankMode) {
        this.mRankMode = rankMode;
    }
}
