/*
 * Lets the user pick a mainland province and then one of its cities, and returns both to the
 * caller. Provinces come from the shared ProvinceCityDataManager, which notifies this activity
 * through onProvinceCityDataUpdate while it is registered, from initData until onDestroy. Tapping
 * a province stores it in selectedProvince and starts AccountSelectCityActivity with request code
 * 1000; when that returns RESULT_OK, onActivityResult adds the province to the city result and
 * finishes with it. selectedProvince is saved and restored with the instance state, so it outlives
 * recreation while the city list is open.
 */
package com.obvalia.wallet.salary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.wallet.R;
import com.obvalia.wallet.databinding.ActivityAccountBankInfoSelectBinding;
import com.obvalia.wallet.salary.model.Province;
import com.obvalia.wallet.salary.model.ProvinceCityDataManager;

import java.util.ArrayList;

public class AccountSelectProvinceActivity
    extends BaseBindingActivity<RendaVelViewModel, ActivityAccountBankInfoSelectBinding>
    implements ProvinceCityDataManager.OnProvinceCityDataUpdateListener {

    private ListView listView;
    private ProvinceAdapter adapter;
    private ProvinceCityDataManager dataManager;

    /**
     * The province whose city list is currently open; it must still be set when request 1000
     * returns, because onActivityResult attaches it to the result.
     */
    private Province selectedProvince;

    /**
     * A null province launches nothing, and the user stays on this list. The city picker gets this
     * province's own city list, and a null or empty list makes that picker's initData return
     * false.
     */
    @SensorsDataInstrumented
    private void selectProvince(AdapterView parent, View view, int position, long id) {
        selectedProvince = (Province) adapter.getItem(position);
        if (selectedProvince != null) {
            // pick a city of the chosen province next
            AccountSelectCityActivity.launch(this, selectedProvince.getCityList(), 1000);
        }
        SensorsDataAutoTrackHelper.trackItemClick(parent, view, position);
    }

    @Override
    protected boolean initData() {
        // initViews uses dataManager without a null check, so it relies on this
        // method returning false when no instance exists.
        dataManager = ProvinceCityDataManager.getInstance();
        if (dataManager == null) {
            return false;
        }

        dataManager.registerOnProvinceCityDataUpdateListener(this);
        return true;
    }

    @Override
    protected void initViews() {
        getMNavBar().setTitle(getString(R.string.wallet_select_province_title));
        adapter = new ProvinceAdapter(this, dataManager.getMainlandProvinceList());
        listView.setAdapter(adapter);

        refreshProvinces();
    }

    /**
     * The adapter check covers an update arriving after initData has registered the listener but
     * before initViews has built the adapter.
     */
    public void refreshProvinces() {
        if (adapter != null) {
            adapter.setProvinces(dataManager.getMainlandProvinceList());
        }
    }

    /**
     * Only the city picker's request code 1000 is handled. A cancelled city pick or any other
     * result code leaves this activity open on the province list, so another province can be
     * tried; a RESULT_OK without an intent is ignored as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 1000) {
            if (data == null) {
                return;
            }

            // pass the city result on together with the chosen province
            data.putExtra("province", selectedProvince);
            // The caller thus receives one intent holding the "city" extra set by the city picker
            // and the "province" extra added here.
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Without this, a recreated activity would have a null selectedProvince when the city result
     * arrives, and the caller would receive a null province.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selected_province", selectedProvince);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState is called only when there is a saved bundle, so
        // savedInstanceState is not null here; the value read can still be null if no province had
        // been tapped.
        selectedProvince = (Province) savedInstanceState.getSerializable("selected_province");
    }

    @Override
    protected void onDestroy() {
        // dataManager is null when getInstance returned null, and then there is no listener to
        // remove.
        if (dataManager != null) {
            dataManager.unregisterOnProvinceCityDataUpdateListener(this);
        }
        super.onDestroy();
    }

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountSelectProvinceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_bank_info_select;
    }

    @Override
    protected void getViews() {
        listView = (ListView) findViewById(R.id.wallet_select_list);
    }

    @Override
    public void onProvinceCityDataUpdate() {
        refreshProvinces();
    }

    @Override
    protected void registerListeners() {
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectProvince(parent, view, position, id));
    }

    private static class ProvinceAdapter extends BaseAdapter {

        private ArrayList<Province> provinces;
        private Context context;

        ProvinceAdapter(Context context, ArrayList<Province> provinces) {
            super();
            this.provinces = provinces;
            this.context = context;
        }

        public void setProvinces(ArrayList<Province> provinces) {
            this.provinces = provinces;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        /**
         * Every row id is 0; selection goes by position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.wallet_item_select_text, null);
                holder.nameView = view.findViewById(R.id.wallet_item_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Province province = (Province) getItem(position);
            holder.nameView.setText(province.getName());
            return view;
        }

        private static class ViewHolder {
            private TextView nameView;
        }
    }
}
