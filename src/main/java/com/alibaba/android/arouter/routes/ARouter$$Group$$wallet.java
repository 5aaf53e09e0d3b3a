/*
 * Fills the "wallet" group with twelve routes: three for the wallet itself and nine for salary
 * accounts. Salary accounts are handled by an edit activity and a view activity, each with
 * fragments for three account kinds (airwallex, bank, payonner), plus a location-choosing
 * activity. Only the edit activity and the payonner view fragment declare extras, and all other
 * entries pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvalia.wallet.salary.SettingsEditSalaryAccountActivity;
import com.obvalia.wallet.salary.SettingsEditSalaryAccountAirWallexFragment;
import com.obvalia.wallet.salary.SettingsEditSalaryAccountBankFragment;
import com.obvalia.wallet.salary.SettingsEditSalaryAccountPayonnerFragment;
import com.obvalia.wallet.salary.SettingsEditSalaryAccountSelectCreateLocationActivity;
import com.obvalia.wallet.salary.SettingsViewSalaryAccountActivity;
import com.obvalia.wallet.salary.SettingsViewSalaryAccountAirwallexFragment;
import com.obvalia.wallet.salary.SettingsViewSalaryAccountBankFragment;
import com.obvalia.wallet.salary.SettingsViewSalaryAccountPayonnerFragment;
import com.obvalia.wallet.wallet.JuniorMyWalletFragment;
import com.obvalia.wallet.wallet.MyWalletActivity;
import com.obvalia.wallet.wallet.MyWalletFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$wallet implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The wallet has one activity route and two fragment routes, "junior" and "my". The fragments
    // use RouteType.FRAGMENT, so their destinations are fragment classes.
    atlas.put("/wallet/activity/my", RouteMeta.build(RouteType.ACTIVITY, MyWalletActivity.class, "/wallet/activity/my", "wallet", null, -1, -2147483648));
    atlas.put("/wallet/fragment/junior", RouteMeta.build(RouteType.FRAGMENT, JuniorMyWalletFragment.class, "/wallet/fragment/junior", "wallet", null, -1, -2147483648));
    atlas.put("/wallet/fragment/my", RouteMeta.build(RouteType.FRAGMENT, MyWalletFragment.class, "/wallet/fragment/my", "wallet", null, -1, -2147483648));
    // editMode is kind 0, boolean.
    atlas.put("/wallet/salary/account/edit", RouteMeta.build(RouteType.ACTIVITY, SettingsEditSalaryAccountActivity.class, "/wallet/salary/account/edit", "wallet", new HashMap<String, Integer>() {{put("editMode", 0); }}, -1, -2147483648));
    // The three edit fragments mirror the three view fragments further down, with lower-case path
    // segments; class names keep their own casing, such as AirWallex here and Airwallex in the
    // view fragment.
    atlas.put("/wallet/salary/account/edit/airwallex", RouteMeta.build(RouteType.FRAGMENT, SettingsEditSalaryAccountAirWallexFragment.class, "/wallet/salary/account/edit/airwallex", "wallet", null, -1, -2147483648));
    atlas.put("/wallet/salary/account/edit/bank", RouteMeta.build(RouteType.FRAGMENT, SettingsEditSalaryAccountBankFragment.class, "/wallet/salary/account/edit/bank", "wallet", null, -1, -2147483648));
    atlas.put("/wallet/salary/account/edit/payonner", RouteMeta.build(RouteType.FRAGMENT, SettingsEditSalaryAccountPayonnerFragment.class, "/wallet/salary/account/edit/payonner", "wallet", null, -1, -2147483648));
    // "selectlocation" has no edit or view prefix, but it still sits under
    // "/wallet/salary/account".
    atlas.put("/wallet/salary/account/selectlocation", RouteMeta.build(RouteType.ACTIVITY, SettingsEditSalaryAccountSelectCreateLocationActivity.class, "/wallet/salary/account/selectlocation", "wallet", null, -1, -2147483648));
    // The view activity declares no extras, unlike the edit activity above, which takes editMode.
    atlas.put("/wallet/salary/account/view", RouteMeta.build(RouteType.ACTIVITY, SettingsViewSalaryAccountActivity.class, "/wallet/salary/account/view", "wallet", null, -1, -2147483648));
    // The airwallex and bank view fragments declare no extras. Only the payonner view fragment
    // below does.
    atlas.put("/wallet/salary/account/view/airwallex", RouteMeta.build(RouteType.FRAGMENT, SettingsViewSalaryAccountAirwallexFragment.class, "/wallet/salary/account/view/airwallex", "wallet", null, -1, -2147483648));
    atlas.put("/wallet/salary/account/view/bank", RouteMeta.build(RouteType.FRAGMENT, SettingsViewSalaryAccountBankFragment.class, "/wallet/salary/account/view/bank", "wallet", null, -1, -2147483648));
    // Both extras are kind 8, String.
    atlas.put("/wallet/salary/account/view/payonner", RouteMeta.build(RouteType.FRAGMENT, SettingsViewSalaryAccountPayonnerFragment.class, "/wallet/salary/account/view/payonner", "wallet", new HashMap<String, Integer>() {{put("account", 8); put("username", 8); }}, -1, -2147483648));
  }
}
