/*
 * Locates fifty-three views of fragment_setting by id in one pass, hands them to
 * FragmentSettingBinding's fields, and keeps the single click-listener variable applied to sixteen
 * of them. setClickListener, or setVariable with the clickListener id, stores the listener and
 * sets dirty bit 0x1; invalidateAll sets 0x3. In both cases requestRebind leads to
 * executeBindings, which takes and clears the flags under a lock and, if either low bit was set,
 * applies the current listener to each of those views. No observable fields are tracked, so
 * changes inside other objects never start a pass.
 */
package com.obvalia.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {

  /**
   * Null: the layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its index in the array that mapBindings returns.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots run from 1 to 53 and each must equal the index the constructor casts for that view,
    // e.g. cbRecommend is put at 7 and read as (CheckBox) bindings[7].
    sViewsWithIds.put(com.obvalia.settings.R.id.analyzing, 1);
    sViewsWithIds.put(com.obvalia.settings.R.id.businessCooperationLine, 2);
    sViewsWithIds.put(com.obvalia.settings.R.id.businessCooperationTv, 3);
    sViewsWithIds.put(com.obvalia.settings.R.id.businessLicenseTv, 4);
    sViewsWithIds.put(com.obvalia.settings.R.id.cancelAccountRl, 5);
    sViewsWithIds.put(com.obvalia.settings.R.id.cbCheckParent, 6);
    sViewsWithIds.put(com.obvalia.settings.R.id.cbRecommend, 7);
    sViewsWithIds.put(com.obvalia.settings.R.id.cbUseFirebase, 8);
    sViewsWithIds.put(com.obvalia.settings.R.id.changeLanguageRl, 9);
    sViewsWithIds.put(com.obvalia.settings.R.id.checkParent, 10);
    sViewsWithIds.put(com.obvalia.settings.R.id.classRoomVideoRl, 11);
    sViewsWithIds.put(com.obvalia.settings.R.id.classRoomVideoSwitchCb, 12);
    sViewsWithIds.put(com.obvalia.settings.R.id.clearImageRl, 13);
    sViewsWithIds.put(com.obvalia.settings.R.id.deviceInfo, 14);
    sViewsWithIds.put(com.obvalia.settings.R.id.emailSettingItem, 15);
    sViewsWithIds.put(com.obvalia.settings.R.id.emailTv, 16);
    sViewsWithIds.put(com.obvalia.settings.R.id.eyeCb, 17);
    sViewsWithIds.put(com.obvalia.settings.R.id.freeTalkVideo, 18);
    sViewsWithIds.put(com.obvalia.settings.R.id.freeTalkVideoTv, 19);
    sViewsWithIds.put(com.obvalia.settings.R.id.hidden, 20);
    sViewsWithIds.put(com.obvalia.settings.R.id.invitee, 21);
    sViewsWithIds.put(com.obvalia.settings.R.id.inviteeTv, 22);
    sViewsWithIds.put(com.obvalia.settings.R.id.languageName, 23);
    sViewsWithIds.put(com.obvalia.settings.R.id.languageSettingItem, 24);
    sViewsWithIds.put(com.obvalia.settings.R.id.logout, 25);
    sViewsWithIds.put(com.obvalia.settings.R.id.logoutRl, 26);
    sViewsWithIds.put(com.obvalia.settings.R.id.myyMediaPlayerRl, 27);
    sViewsWithIds.put(com.obvalia.settings.R.id.nonJuniorHiddenItem, 28);
    sViewsWithIds.put(com.obvalia.settings.R.id.notificationSwitchRl, 29);
    sViewsWithIds.put(com.obvalia.settings.R.id.oepnSourceFeature, 30);
    sViewsWithIds.put(com.obvalia.settings.R.id.paCheckForUpdate, 31);
    sViewsWithIds.put(com.obvalia.settings.R.id.paHasNewVersion, 32);
    sViewsWithIds.put(com.obvalia.settings.R.id.paOpenDlRl, 33);
    sViewsWithIds.put(com.obvalia.settings.R.id.padSwitch, 34);
    sViewsWithIds.put(com.obvalia.settings.R.id.padSwitchCb, 35);
    sViewsWithIds.put(com.obvalia.settings.R.id.phoneNumberSettingItem, 36);
    sViewsWithIds.put(com.obvalia.settings.R.id.phoneTv, 37);
    sViewsWithIds.put(com.obvalia.settings.R.id.privacyTv, 38);
    sViewsWithIds.put(com.obvalia.settings.R.id.professionalServiceProtocol, 39);
    sViewsWithIds.put(com.obvalia.settings.R.id.refund, 40);
    sViewsWithIds.put(com.obvalia.settings.R.id.refundInfo, 41);
    sViewsWithIds.put(com.obvalia.settings.R.id.serverCertificateRl, 42);
    sViewsWithIds.put(com.obvalia.settings.R.id.serviceLine, 43);
    sViewsWithIds.put(com.obvalia.settings.R.id.staffVersionName, 44);
    sViewsWithIds.put(com.obvalia.settings.R.id.stuVersionName, 45);
    sViewsWithIds.put(com.obvalia.settings.R.id.systemNotify, 46);
    sViewsWithIds.put(com.obvalia.settings.R.id.transLanguage, 47);
    sViewsWithIds.put(com.obvalia.settings.R.id.tvDisclaimer, 48);
    sViewsWithIds.put(com.obvalia.settings.R.id.tvGiveGradeInMarket, 49);
    sViewsWithIds.put(com.obvalia.settings.R.id.universal, 50);
    sViewsWithIds.put(com.obvalia.settings.R.id.viewTitle, 51);
    sViewsWithIds.put(com.obvalia.settings.R.id.voiceCb, 52);
    sViewsWithIds.put(com.obvalia.settings.R.id.washRubbish, 53);
  }

  /**
   * The root, from slot 0; it has no id here and no public field.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 54 slots are the root at 0 plus the 53 id slots; the count must exceed the highest index,
    // 53.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
  }
  private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 registers no observable fields, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.CheckBox) bindings[6]
        , (android.widget.CheckBox) bindings[7]
        , (android.widget.CheckBox) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.CheckBox) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.CheckBox) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[30]
        , (android.widget.LinearLayout) bindings[31]
        , (android.view.View) bindings[32]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.CheckBox) bindings[35]
        , (android.widget.LinearLayout) bindings[36]
        , (android.widget.TextView) bindings[37]
        , (android.widget.TextView) bindings[38]
        , (android.widget.TextView) bindings[39]
        , (android.widget.TextView) bindings[40]
        , (android.widget.TextView) bindings[41]
        , (android.widget.TextView) bindings[42]
        , (android.view.View) bindings[43]
        , (android.widget.TextView) bindings[44]
        , (android.widget.TextView) bindings[45]
        , (android.widget.LinearLayout) bindings[46]
        , (android.widget.TextView) bindings[47]
        , (android.widget.TextView) bindings[48]
        , (android.widget.TextView) bindings[49]
        , (android.widget.TextView) bindings[50]
        , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[51]
        , (android.widget.CheckBox) bindings[52]
        , (android.widget.LinearLayout) bindings[53]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Both bits are set, so the first pass runs the listener block even if setClickListener is
    // never called, applying the still-null listener in that case.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 stands for clickListener and 0x2 for invalidate-all; 0x3 sets both, and
        // executeBindings tests the same mask.
        mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, including the all-ones value the field starts with.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  /**
   * Dispatches by BR id: clickListener goes to setClickListener and returns true; any other id
   * returns false and changes nothing. A non-listener object passed with the clickListener id
   * throws ClassCastException at the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (com.obvalia.settings.BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    // Stored before the flag is raised, so the pass that sees the flag also sees this value.
    this.mClickListener = clickListener;
    synchronized(this) {
      // OR keeps any bit already set, such as 0x2 from an invalidateAll whose pass has not yet
      // run.
      mDirtyFlags |= 0x1L;
    }
    // Tells property-change callbacks registered on this binding that clickListener changed.
    notifyPropertyChanged(com.obvalia.settings.BR.clickListener);
    // Schedules executeBindings instead of applying now; several calls before the pass collapse
    // into one.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Take and clear under the lock: a setClickListener that lands after this block sets 0x1 again
    // and gets a pass of its own.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Copied once into a local so all sixteen views get the same listener even if mClickListener
    // is replaced during the pass.
    android.view.View.OnClickListener clickListener = mClickListener;
    // Example: after setClickListener the flags are 0x1, 0x1 & 0x3 = 1, so the listeners are set;
    // a pass with nothing pending sees 0 and skips the block.
    if ((dirtyFlags & 0x3L) != 0) {
      // Sixteen views receive the listener; the other thirty-seven fields and the root are left
      // alone.
      this.changeLanguageRl.setOnClickListener(clickListener);
      this.serverCertificateRl.setOnClickListener(clickListener);
      this.tvGiveGradeInMarket.setOnClickListener(clickListener);
      this.paCheckForUpdate.setOnClickListener(clickListener);
      this.logout.setOnClickListener(clickListener);
      this.freeTalkVideo.setOnClickListener(clickListener);
      this.transLanguage.setOnClickListener(clickListener);
      this.businessCooperationTv.setOnClickListener(clickListener);
      this.tvDisclaimer.setOnClickListener(clickListener);
      this.clearImageRl.setOnClickListener(clickListener);
      this.businessLicenseTv.setOnClickListener(clickListener);
      this.privacyTv.setOnClickListener(clickListener);
      this.cancelAccountRl.setOnClickListener(clickListener);
      this.universal.setOnClickListener(clickListener);
      this.notificationSwitchRl.setOnClickListener(clickListener);
      this.myyMediaPlayerRl.setOnClickListener(clickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
