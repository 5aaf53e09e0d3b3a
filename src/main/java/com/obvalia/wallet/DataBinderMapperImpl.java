/*
 * Lets the data binding library turn an inflated view of one of this module's 16 layouts into its
 * binding class. getDataBinder maps the R.layout id to a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag names that same layout, and builds
 * the matching BindingImpl; layout ids not in the table yield null. getLayoutId works the other
 * way, from a tag string to an R.layout id, through InnerLayoutIdLookup. convertBrIdToString turns
 * variable ids into names through InnerBrLookup, and collectDependencies adds the base adapters
 * mapper.
 */
package com.obvalia.wallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.wallet.databinding.ActivityAccountBankInfoSelectBindingImpl;
import com.obvalia.wallet.databinding.ActivityMyWalletBindingImpl;
import com.obvalia.wallet.databinding.FragmentJuniorMyWalletBindingImpl;
import com.obvalia.wallet.databinding.FragmentMyWalletBindingImpl;
import com.obvalia.wallet.databinding.SettingsActivityEditSalaryAccountBindingImpl;
import com.obvalia.wallet.databinding.SettingsActivityEditSalarySelectAccountLocationBindingImpl;
import com.obvalia.wallet.databinding.SettingsActivityViewSalaryAccountBindingImpl;
import com.obvalia.wallet.databinding.SettingsFragmentEditSalaryAccountAirwallexBindingImpl;
import com.obvalia.wallet.databinding.SettingsFragmentEditSalaryAccountBankBindingImpl;
import com.obvalia.wallet.databinding.SettingsFragmentEditSalaryAccountPayonnerBindingImpl;
import com.obvalia.wallet.databinding.SettingsFragmentViewSalaryAccountAirwallexBindingImpl;
import com.obvalia.wallet.databinding.SettingsFragmentViewSalaryAccountBankBindingImpl;
import com.obvalia.wallet.databinding.SettingsFragmentViewSalaryAccountPayonnerBindingImpl;
import com.obvalia.wallet.databinding.SettingsViewAirwallexDataInputBindingImpl;
import com.obvalia.wallet.databinding.SettingsViewAirwallexDataOutputBindingImpl;
import com.obvalia.wallet.databinding.ViewHeaderTeacherWalletBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers for the switch in getDataBinder, 1 to 16 with one per layout. They start at 1
   * because 0 is what the lookup returns for an unknown layout id.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTBANKINFOSELECT = 1;

  private static final int LAYOUT_ACTIVITYMYWALLET = 2;

  private static final int LAYOUT_FRAGMENTJUNIORMYWALLET = 3;

  private static final int LAYOUT_FRAGMENTMYWALLET = 4;

  private static final int LAYOUT_SETTINGSACTIVITYEDITSALARYACCOUNT = 5;

  private static final int LAYOUT_SETTINGSACTIVITYEDITSALARYSELECTACCOUNTLOCATION = 6;

  private static final int LAYOUT_SETTINGSACTIVITYVIEWSALARYACCOUNT = 7;

  private static final int LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTAIRWALLEX = 8;

  private static final int LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTBANK = 9;

  private static final int LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTPAYONNER = 10;

  private static final int LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTAIRWALLEX = 11;

  private static final int LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTBANK = 12;

  private static final int LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTPAYONNER = 13;

  private static final int LAYOUT_SETTINGSVIEWAIRWALLEXDATAINPUT = 14;

  private static final int LAYOUT_SETTINGSVIEWAIRWALLEXDATAOUTPUT = 15;

  /**
   * The highest local number; it equals the layout count, which is also the capacity given to both
   * lookup tables.
   */
  private static final int LAYOUT_VIEWHEADERTEACHERWALLET = 16;

  /**
   * Maps R.layout ids, which are large and not consecutive, to the local numbers above;
   * SparseIntArray.get returns 0 for an id that was never put here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Filled once when the class loads, before any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.activity_account_bank_info_select, LAYOUT_ACTIVITYACCOUNTBANKINFOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.activity_my_wallet, LAYOUT_ACTIVITYMYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.fragment_junior_my_wallet, LAYOUT_FRAGMENTJUNIORMYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.fragment_my_wallet, LAYOUT_FRAGMENTMYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_activity_edit_salary_account, LAYOUT_SETTINGSACTIVITYEDITSALARYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_activity_edit_salary_select_account_location, LAYOUT_SETTINGSACTIVITYEDITSALARYSELECTACCOUNTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_activity_view_salary_account, LAYOUT_SETTINGSACTIVITYVIEWSALARYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_airwallex, LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTAIRWALLEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_bank, LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_payonner, LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTPAYONNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_airwallex, LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTAIRWALLEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_bank, LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_payonner, LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTPAYONNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_view_airwallex_data_input, LAYOUT_SETTINGSVIEWAIRWALLEXDATAINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.settings_view_airwallex_data_output, LAYOUT_SETTINGSVIEWAIRWALLEXDATAOUTPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.wallet.R.layout.view_header_teacher_wallet, LAYOUT_VIEWHEADERTEACHERWALLET);
  }

  /**
   * Lists other mappers to consult for layouts this one does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data binding library, the only dependency listed.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_my_wallet gives 2, while a layout id outside this table gives 0
    // and skips to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must name the layout it was inflated from;
      // ActivityAccountBankInfoSelectBindingImpl clears its tag after mapping.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view without a tag cannot be matched to a layout, so the call throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one tag only, "layout/" plus the layout name plus "_0", and builds that
      // layout's BindingImpl from the component and the root view.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTBANKINFOSELECT: {
          // For example, ActivityAccountBankInfoSelectBindingImpl(component, view) runs
          // mapBindings over this view to fill its navBar and walletSelectList fields.
          if ("layout/activity_account_bank_info_select_0".equals(tag)) {
            return new ActivityAccountBankInfoSelectBindingImpl(component, view);
          }
          // A known layout id with another layout's tag, say "layout/activity_my_wallet_0" here,
          // throws rather than building the wrong binding.
          throw new IllegalArgumentException("The tag for activity_account_bank_info_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYWALLET: {
          if ("layout/activity_my_wallet_0".equals(tag)) {
            return new ActivityMyWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJUNIORMYWALLET: {
          if ("layout/fragment_junior_my_wallet_0".equals(tag)) {
            return new FragmentJuniorMyWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_junior_my_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYWALLET: {
          if ("layout/fragment_my_wallet_0".equals(tag)) {
            return new FragmentMyWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSACTIVITYEDITSALARYACCOUNT: {
          if ("layout/settings_activity_edit_salary_account_0".equals(tag)) {
            return new SettingsActivityEditSalaryAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_activity_edit_salary_account is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSACTIVITYEDITSALARYSELECTACCOUNTLOCATION: {
          if ("layout/settings_activity_edit_salary_select_account_location_0".equals(tag)) {
            return new SettingsActivityEditSalarySelectAccountLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_activity_edit_salary_select_account_location is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSACTIVITYVIEWSALARYACCOUNT: {
          if ("layout/settings_activity_view_salary_account_0".equals(tag)) {
            return new SettingsActivityViewSalaryAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_activity_view_salary_account is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTAIRWALLEX: {
          if ("layout/settings_fragment_edit_salary_account_airwallex_0".equals(tag)) {
            return new SettingsFragmentEditSalaryAccountAirwallexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment_edit_salary_account_airwallex is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTBANK: {
          if ("layout/settings_fragment_edit_salary_account_bank_0".equals(tag)) {
            return new SettingsFragmentEditSalaryAccountBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment_edit_salary_account_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENTEDITSALARYACCOUNTPAYONNER: {
          if ("layout/settings_fragment_edit_salary_account_payonner_0".equals(tag)) {
            return new SettingsFragmentEditSalaryAccountPayonnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment_edit_salary_account_payonner is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTAIRWALLEX: {
          if ("layout/settings_fragment_view_salary_account_airwallex_0".equals(tag)) {
            return new SettingsFragmentViewSalaryAccountAirwallexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment_view_salary_account_airwallex is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTBANK: {
          if ("layout/settings_fragment_view_salary_account_bank_0".equals(tag)) {
            return new SettingsFragmentViewSalaryAccountBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment_view_salary_account_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSFRAGMENTVIEWSALARYACCOUNTPAYONNER: {
          if ("layout/settings_fragment_view_salary_account_payonner_0".equals(tag)) {
            return new SettingsFragmentViewSalaryAccountPayonnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_fragment_view_salary_account_payonner is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSVIEWAIRWALLEXDATAINPUT: {
          if ("layout/settings_view_airwallex_data_input_0".equals(tag)) {
            return new SettingsViewAirwallexDataInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_view_airwallex_data_input is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSVIEWAIRWALLEXDATAOUTPUT: {
          if ("layout/settings_view_airwallex_data_output_0".equals(tag)) {
            return new SettingsViewAirwallexDataOutputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_view_airwallex_data_output is invalid. Received: " + tag);
        }
        // Last of the 16 cases; every value above 0 that the lookup can return has a case in this
        // switch.
        case  LAYOUT_VIEWHEADERTEACHERWALLET: {
          if ("layout/view_header_teacher_wallet_0".equals(tag)) {
            return new ViewHeaderTeacherWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_teacher_wallet is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids not in this module's table.
    return null;
  }

  /**
   * Works back from a root view's tag: "layout/fragment_my_wallet_0" gives
   * R.layout.fragment_my_wallet.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 is the not-found answer, here and for any tag missing from the table below.
      return 0;
    }
    // The first use loads InnerLayoutIdLookup and fills its map, so callers that never look up a
    // tag skip that work.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts whose root holds several views, with views[0] carrying the tag. Each path
   * either throws or returns null, so none of this module's bindings is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag still throws, as in the single-view
      // getDataBinder.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a variable id to its name: 0 gives "_all", and any other id gives null because
   * SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its table is built on the first convertBrIdToString call, not when the mapper
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table, built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // The keys are the same strings getDataBinder accepts, so a tag read from a root view maps
      // back to the layout its binding expects.
      sKeys.put("layout/activity_account_bank_info_select_0", com.obvalia.wallet.R.layout.activity_account_bank_info_select);
      sKeys.put("layout/activity_my_wallet_0", com.obvalia.wallet.R.layout.activity_my_wallet);
      sKeys.put("layout/fragment_junior_my_wallet_0", com.obvalia.wallet.R.layout.fragment_junior_my_wallet);
      sKeys.put("layout/fragment_my_wallet_0", com.obvalia.wallet.R.layout.fragment_my_wallet);
      sKeys.put("layout/settings_activity_edit_salary_account_0", com.obvalia.wallet.R.layout.settings_activity_edit_salary_account);
      sKeys.put("layout/settings_activity_edit_salary_select_account_location_0", com.obvalia.wallet.R.layout.settings_activity_edit_salary_select_account_location);
      sKeys.put("layout/settings_activity_view_salary_account_0", com.obvalia.wallet.R.layout.settings_activity_view_salary_account);
      sKeys.put("layout/settings_fragment_edit_salary_account_airwallex_0", com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_airwallex);
      sKeys.put("layout/settings_fragment_edit_salary_account_bank_0", com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_bank);
      sKeys.put("layout/settings_fragment_edit_salary_account_payonner_0", com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_payonner);
      sKeys.put("layout/settings_fragment_view_salary_account_airwallex_0", com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_airwallex);
      sKeys.put("layout/settings_fragment_view_salary_account_bank_0", com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_bank);
      sKeys.put("layout/settings_fragment_view_salary_account_payonner_0", com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_payonner);
      sKeys.put("layout/settings_view_airwallex_data_input_0", com.obvalia.wallet.R.layout.settings_view_airwallex_data_input);
      sKeys.put("layout/settings_view_airwallex_data_output_0", com.obvalia.wallet.R.layout.settings_view_airwallex_data_output);
      // 16 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP; adding a layout takes a line in
      // each table and a case in the switch.
      sKeys.put("layout/view_header_teacher_wallet_0", com.obvalia.wallet.R.layout.view_header_teacher_wallet);
    }
  }
}
