/*
 * Loads the user label catalogue from a file in the app data directory, read as GBK text, and
 * answers lookups in its "nation" group. The file's "ulabels" value is an array of arrays: each
 * inner array becomes one LabelGroup, and each of its elements a UserLabel. The constructor does
 * the load, so a new instance reflects the file at that moment; parseJson can later replace all
 * groups from another object. Both lookups find the first group whose id is "nation" and then scan
 * its labels by their label key.
 */
package com.obvalia.talk.profile.filter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterLabelList {

    private final ArrayList<LabelGroup> labelGroups = new ArrayList<>();

    public FilterLabelList() {
        loadLabels();
    }

    private String getLabelFilePath() {
        return PathManager.getInstance().getDataDir() + "UserLabelList2_";
    }

    private void loadLabels() {
        String path = getLabelFilePath();
        JSONObject object = FileEx.readJsonObject(new File(path), "GBK");
        // When reading the file gives no object, the group list stays empty, so
        // findForeignTeacherLabel returns null and containsNationLabel returns false.
        if (object == null) {
            return;
        }

        parseJson(object);
    }

    @Nullable
    public UserLabel findForeignTeacherLabel() {
        String nationGroupId = "nation";
        LabelGroup group = null;
        for (LabelGroup labelGroup : labelGroups) {
            if (nationGroupId.equals(labelGroup.getGroupId())) {
                group = labelGroup;
                break;
            }
        }

        if (group != null) {
            for (UserLabel groupLabel : group.getLabels()) {
                if (groupLabel.getLabel().equals("foreign_teacher")) {
                    return groupLabel;
                }
            }
        }
        return null;
    }

    public FilterLabelList parseJson(JSONObject object) {

        JSONArray groups = object.optJSONArray("ulabels");
        // Clearing first makes each call a full replacement rather than a merge; a missing
        // "ulabels" leaves the list empty.
        labelGroups.clear();
        for (int i = 0; groups != null && i < groups.length(); i++) {
            LabelGroup group = new LabelGroup();
            // An element that is not an array gives null here; the group is still added, empty and
            // with a null id, so it never matches "nation".
            group.parseJson(groups.optJSONArray(i));
            labelGroups.add(group);
        }

        return this;
    }

    public boolean containsNationLabel(String nation) {

        // Null or empty input returns false before any scan, so an empty string never matches a
        // label whose key is empty.
        if (TextUtils.isEmpty(nation)) {
            return false;
        }

        String nationGroupId = "nation";
        LabelGroup group = null;
        for (LabelGroup labelGroup : labelGroups) {
            if (nationGroupId.equals(labelGroup.getGroupId())) {
                group = labelGroup;
                break;
            }
        }

        if (group != null) {
            for (UserLabel groupLabel : group.getLabels()) {
                if (groupLabel.getLabel().equals(nation)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class LabelGroup implements Serializable {

        private String groupId;
        private ArrayList<UserLabel> labels = new ArrayList<>();

        /**
         * The group id comes from the first label kept only. Labels are appended, so parsing into
         * the same instance again adds to the existing ones. A null or non-object element is skipped.
         */
        public LabelGroup parseJson(JSONArray object) {
            if (object != null) {
                for (int i = 0; i < object.length(); i++) {
                    JSONObject child = object.optJSONObject(i);
                    if (null == child) {
                        continue;
                    }
                    UserLabel userLabel = new UserLabel().parseJson(child);
                    if (labels.isEmpty()) {
                        groupId = userLabel.getGroupId();
                    }
                    labels.add(userLabel);
                }
            }
            return this;
        }

        public ArrayList<UserLabel> getLabels() {
            return labels;
        }

        String getGroupId() {
            return groupId;
        }
    }
}
