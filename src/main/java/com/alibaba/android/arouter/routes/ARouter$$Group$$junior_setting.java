/*
 * Adds nine routes of group junior_setting to ARouter's route map when a path under
 * /junior_setting is first resolved: eight activities and one fragment. Three activities declare
 * typed parameters, which ARouter uses to turn a navigation URI's query values into extras of the
 * right kind. Routes with a null map get no such conversion.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.junior.settings.JuniorAccountInfoActivity;
import com.obvalia.junior.settings.JuniorAccountInfoFragment;
import com.obvalia.junior.settings.JuniorModifyEnglishNameActivity;
import com.obvalia.junior.settings.JuniorModifyNickNameActivity;
import com.obvalia.junior.settings.JuniorModifyPasswordActivity;
import com.obvalia.junior.settings.JuniorModifyPhoneCheckVCodeActivity;
import com.obvalia.junior.settings.JuniorModifyPhoneNumberActivity;
import com.obvalia.junior.settings.JuniorModifyRecordingActivity;
import com.obvalia.junior.settings.JuniorModifySignActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table for "junior_setting": the junior account info screen and its editors.
 */
public class ARouter$$Group$$junior_setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes with no parameter map still receive any extras the caller sets on the Postcard; the
    // map matters only when navigating by URI.
    atlas.put("/junior_setting/audio/record", RouteMeta.build(RouteType.ACTIVITY, JuniorModifyRecordingActivity.class, "/junior_setting/audio/record", "junior_setting", null, -1, -2147483648));
    // "keyName" is kind 8, String: the current value shown for editing.
    atlas.put("/junior_setting/english/name", RouteMeta.build(RouteType.ACTIVITY, JuniorModifyEnglishNameActivity.class, "/junior_setting/english/name", "junior_setting", new HashMap<String, Integer>() {{put("keyName", 8); }}, -1, -2147483648));
    // Account info has an activity route and a fragment route whose paths differ only by the
    // /fragment suffix, and each resolves to its own class.
    atlas.put("/junior_setting/junior/account/info", RouteMeta.build(RouteType.ACTIVITY, JuniorAccountInfoActivity.class, "/junior_setting/junior/account/info", "junior_setting", null, -1, -2147483648));
    atlas.put("/junior_setting/junior/account/info/fragment", RouteMeta.build(RouteType.FRAGMENT, JuniorAccountInfoFragment.class, "/junior_setting/junior/account/info/fragment", "junior_setting", null, -1, -2147483648));
    // Like the English name editor, this route takes keyName as a String, so
    // /junior_setting/nick/name?keyName=abc delivers the extra keyName=abc.
    atlas.put("/junior_setting/nick/name", RouteMeta.build(RouteType.ACTIVITY, JuniorModifyNickNameActivity.class, "/junior_setting/nick/name", "junior_setting", new HashMap<String, Integer>() {{put("keyName", 8); }}, -1, -2147483648));
    // For the phone number route below, a boolean kind is read with Boolean.parseBoolean. So
    // reading_login=1 in a URI gives false, and only true, in any letter case, gives true.
    atlas.put("/junior_setting/password", RouteMeta.build(RouteType.ACTIVITY, JuniorModifyPasswordActivity.class, "/junior_setting/password", "junior_setting", null, -1, -2147483648));
    // Kinds 8 and 0 are String and boolean.
    atlas.put("/junior_setting/phonenumber", RouteMeta.build(RouteType.ACTIVITY, JuniorModifyPhoneNumberActivity.class, "/junior_setting/phonenumber", "junior_setting", new HashMap<String, Integer>() {{put("old_phone_number", 8); put("ticket", 8); put("reading_login", 0); put("success_to_main", 0); }}, -1, -2147483648));
    atlas.put("/junior_setting/phonenumber/vcode", RouteMeta.build(RouteType.ACTIVITY, JuniorModifyPhoneCheckVCodeActivity.class, "/junior_setting/phonenumber/vcode", "junior_setting", null, -1, -2147483648));
    atlas.put("/junior_setting/text/intro", RouteMeta.build(RouteType.ACTIVITY, JuniorModifySignActivity.class, "/junior_setting/text/intro", "junior_setting", null, -1, -2147483648));
  }
}
