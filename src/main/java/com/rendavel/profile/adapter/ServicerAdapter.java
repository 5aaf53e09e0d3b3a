/*
 * Backs a list of servicer profiles, building each row as a ServicerItemHolder and binding it with
 * the adapter's display mode and status and price flags. It registers for country data updates
 * when it is created and unregisters in clear, redrawing all rows when country data changes.
 */
package com.rendavel.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;

import com.obvalia.baselogic.country.model.CountryDataManager;
import com.obvalia.talk.profile.profile.ServicerProfile;

public class ServicerAdapter extends BaseListAdapter2<ServicerItemHolder, ServicerProfile> implements
    CountryDataManager.OnCountryDataUpdateListener {
  /**
   * Passed to ServicerItemHolder.bind on every row bind. Setting it does not redraw the list, so
   * changes show on the next bind or notify.
   */
  private int displayMode = 0;
  private boolean showStatus = true;
  private boolean showPrice = true;

  public ServicerAdapter(Context context, BaseList list) {
    super(context, list);
    CountryDataManager.getInstance().registerOnCountryDataUpdateListener(this);
  }

  @NonNull
  @Override
  protected View createItemView(int position, @NonNull ViewGroup parent) {
    // The base adapter's analyticsKey and analyticsTag become the holder's page and event names
    // for its click analytics.
    return new ServicerItemHolder(context, analyticsKey,
        analyticsTag).getView();
  }

  @Override
  public void clear() {
    super.clear();
    // Pairs with the registration in the constructor, so clear must be called to stop update
    // callbacks.
    CountryDataManager.getInstance().unregisterOnCountryDataUpdateListener(this);
  }

  @Override protected void bindItemView(int position, @Nullable ServicerItemHolder holder) {
    ServicerProfile servicerProfile = dataList.itemAt(position);
    holder.bind(servicerProfile, displayMode, showStatus, showPrice);
  }

  @Override
  public void onCountryDataUpdate() {
    // Rebinding every row lets country names and flags pick up the newly loaded data.
    notifyDataSetChanged();
  }

  public void setDisplayMode(int mode) {
    this.displayMode = mode;
  }

  public void hideStatus() {
    showStatus = false;
  }

  public void hidePrice() {
    showPrice = false;
  }
}
