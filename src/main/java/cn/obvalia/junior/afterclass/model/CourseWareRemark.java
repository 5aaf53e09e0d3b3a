/*
 * Reads the "pid" and "remark" keys of a JSON object into this instance and returns that same
 * instance; a null object leaves both fields as they were.
 */
package cn.obvalia.junior.afterclass.model;

import org.json.JSONObject;

public class CourseWareRemark {
    private long mPicId;
    private String mRemark;

    public CourseWareRemark parse(JSONObject json) {
        if (json != null) {
            mPicId = json.optLong("pid");
            mRemark = json.optString("remark");
        }
        return this;
    }

    public String getRemark() {
        return mRemark;
    }
}
