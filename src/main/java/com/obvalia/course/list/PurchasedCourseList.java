/*
 * Turns the purchase list into PurchaseItems. parseExtension fills two maps from the answer's
 * extension, and parseItem reads them to attach each item's course and, for plain purchases, the
 * member for its user id. An item is linked only to what the maps hold at the moment it is parsed.
 */
package com.obvalia.course.list;

import com.obvalia.course.base.Course;
import com.obvalia.course.base.CoursePurchase;
import com.obvalia.course.base.GroupBuyInfo;
import com.obvalia.course.model.PurchaseItem;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's bought courses and open group buys, newest first. Courses and teachers come with the
 * answer's extension ("courses", "users") and are attached to each purchase by course and teacher
 * id; an item with a "groupid" is a group buy.
 */
public class PurchasedCourseList extends QueryList<PurchaseItem> {

    /**
     * Keyed by course id. Entries are never removed, so later extensions add to them, and a
     * repeated id replaces the older course.
     */
    private final HashMap<Long, Course> courses = new HashMap<>();
    private final HashMap<Long, MemberInfo> users = new HashMap<>();

    @Override
    protected void parseExtension(JSONObject ext) {
        JSONArray courseArray = ext.optJSONArray("courses");
        if (courseArray != null) {
            for (int i = 0; i < courseArray.length(); i++) {
                Course course = new Course().parseCourse(courseArray.optJSONObject(i));
                courses.put(course.getCourseId(), course);
            }
        }
        JSONArray userArray = ext.optJSONArray("users");
        if (userArray != null) {
            for (int i = 0; i < userArray.length(); i++) {
                MemberInfo info = new MemberInfo().parse(userArray.optJSONObject(i));
                users.put(info.getId(), info);
            }
        }
    }

    @Override
    protected PurchaseItem parseItem(JSONObject jsonObject) {
        if (jsonObject.has("groupid")) {
            GroupBuyInfo groupBuyInfo = new GroupBuyInfo().parse(jsonObject);
            groupBuyInfo.setCourse(courses.get(groupBuyInfo.getCourseId()));
            // A group buy's time comes from its "ct" field, and it gets no member.
            return new PurchaseItem(PurchaseItem.PurchaseType.kGroupBuy, jsonObject.optLong("ct"), groupBuyInfo);
        }
        CoursePurchase purchase = new CoursePurchase().parse(jsonObject);
        Course course = courses.get(purchase.getCourseId());
        // A found course also gets the purchase set on it, linking both ways; a missing one leaves
        // the purchase's course null.
        if (course != null) {
            course.setPurchase(purchase);
        }
        purchase.setCourse(course);
        // No member is attached when the user id is not in users.
        purchase.setMember(users.get(purchase.getUserId()));
        return new PurchaseItem(PurchaseItem.PurchaseType.kPurchase, purchase.getCreateTime(), purchase);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/curriculum/buy/list";
    }
}
