/*
 * Loads ten settings routes, six activities and four fragments, covering media player choice,
 * account cancellation, app language, translation language, general settings and universal
 * options. Four features pair an activity with a fragment; two of those pairs use a path and the
 * same path plus "/fragment". Media player selection and account cancellation have only an
 * activity. The translation-language activity is the only entry with declared extras, and no entry
 * here is a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.settings.MediaPlayerSelectActivity;
import com.obvalia.settings.SettingActivity;
import com.obvalia.settings.SettingFragment;
import com.obvalia.settings.account.CancelAccountActivity;
import com.obvalia.settings.language.ChangeLanguageActivtiy;
import com.obvalia.settings.language.ChangeLanguageFragment;
import com.obvalia.settings.translation.TranslationLanguageSettingActivity;
import com.obvalia.settings.translation.TranslationLanguageSettingFragment;
import com.obvalia.settings.universal.UniversalActivity;
import com.obvalia.settings.universal.UniversalFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings route table. Every path starts with "/rendavel_settings/", and that must equal the group
 * string passed on each line.
 */
public class ARouter$$Group$$rendavel_settings implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The "activity" segment is part of the key, so callers must include it even though no
    // fragment sits beside it.
    atlas.put("/rendavel_settings/activity/media/player/select", RouteMeta.build(RouteType.ACTIVITY, MediaPlayerSelectActivity.class, "/rendavel_settings/activity/media/player/select", "rendavel_settings", null, -1, -2147483648));
    atlas.put("/rendavel_settings/cancelaccount", RouteMeta.build(RouteType.ACTIVITY, CancelAccountActivity.class, "/rendavel_settings/cancelaccount", "rendavel_settings", null, -1, -2147483648));
    // App language pair: the fragment path is the activity path plus "/fragment", matching the
    // universal pair at the end of the table.
    atlas.put("/rendavel_settings/change_language", RouteMeta.build(RouteType.ACTIVITY, ChangeLanguageActivtiy.class, "/rendavel_settings/change_language", "rendavel_settings", null, -1, -2147483648));
    atlas.put("/rendavel_settings/change_language/fragment", RouteMeta.build(RouteType.FRAGMENT, ChangeLanguageFragment.class, "/rendavel_settings/change_language/fragment", "rendavel_settings", null, -1, -2147483648));
    // This path leads to the translation-language fragment, while the matching activity sits at
    // "/rendavel_settings/trans/language".
    atlas.put("/rendavel_settings/language/fragment", RouteMeta.build(RouteType.FRAGMENT, TranslationLanguageSettingFragment.class, "/rendavel_settings/language/fragment", "rendavel_settings", null, -1, -2147483648));
    // General settings breaks the "/fragment" suffix pattern: the activity and the fragment differ
    // only in their last segment, "activity" versus "fragment".
    atlas.put("/rendavel_settings/set/activity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/rendavel_settings/set/activity", "rendavel_settings", null, -1, -2147483648));
    atlas.put("/rendavel_settings/set/fragment", RouteMeta.build(RouteType.FRAGMENT, SettingFragment.class, "/rendavel_settings/set/fragment", "rendavel_settings", null, -1, -2147483648));
    // Two extras, "check_language_exist" with code 0 and "chatMessage" with code 9. The
    // instance-initializer HashMap is filled before build is called.
    atlas.put("/rendavel_settings/trans/language", RouteMeta.build(RouteType.ACTIVITY, TranslationLanguageSettingActivity.class, "/rendavel_settings/trans/language", "rendavel_settings", new HashMap<String, Integer>() {{put("check_language_exist", 0); put("chatMessage", 9); }}, -1, -2147483648));
    atlas.put("/rendavel_settings/universal", RouteMeta.build(RouteType.ACTIVITY, UniversalActivity.class, "/rendavel_settings/universal", "rendavel_settings", null, -1, -2147483648));
    atlas.put("/rendavel_settings/universal/fragment", RouteMeta.build(RouteType.FRAGMENT, UniversalFragment.class, "/rendavel_settings/universal/fragment", "rendavel_settings", null, -1, -2147483648));
  }
}
