/*
 * Shows a list of cities handed in by the caller and returns the tapped City. launch stores the
 * list in the intent under "cities", initData reads it back, and selectCity puts the chosen entry
 * under "city" with RESULT_OK before finishing. The same list object feeds CityAdapter, so a row
 * position indexes both.
 */
package com.obvalia.wallet.salary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.obvalia.wallet.salary.model.City;

import java.util.ArrayList;

public class AccountSelectCityActivity
    extends BaseBindingActivity<RendaVelViewModel, ActivityAccountBankInfoSelectBinding> {

    private ListView listView;
    private ArrayList<City> cities;

    /**
     * Reads from the activity's own list rather than the adapter; both hold the same reference, so
     * a position points at the same city in each.
     */
    @SensorsDataInstrumented
    private void selectCity(AdapterView parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.putExtra("city", cities.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackItemClick(parent, view, position);
    }

    /**
     * ArrayList is Serializable, so putExtra stores the list as a serializable extra, which is why
     * initData reads it back with getSerializableExtra; each City has to be serializable as well
     * for the intent to carry it.
     */
    public static void launch(Activity activity, ArrayList<City> data, int requestCode) {
        Intent intent = new Intent(activity, AccountSelectCityActivity.class);
        intent.putExtra("cities", data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initData() {
        cities = (ArrayList<City>) getIntent().getSerializableExtra("cities");
        // Returns false both when the extra is missing and when the list has no entries; an empty
        // list counts as failure just like a missing one.
        return cities != null && !cities.isEmpty();
    }

    @Override
    protected void initViews() {
        getMNavBar().setTitle(getString(R.string.wallet_select_city_title));
        CityAdapter adapter = new CityAdapter(this, cities);
        listView.setAdapter(adapter);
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
    protected void registerListeners() {
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectCity(parent, view, position, id));
    }

    private static class CityAdapter extends BaseAdapter {

        private ArrayList<City> cities;
        private Context context;

        CityAdapter(Context context, ArrayList<City> cities) {
            super();
            this.context = context;
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        /**
         * Every row reports id 0; selection goes by position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewHolder in the view tag, so only newly inflated rows
            // look up the text view.
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.wallet_item_select_text, null);
                holder.nameView = view.findViewById(R.id.wallet_item_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            City city = (City) getItem(position);
            holder.nameView.setText(city.getName());
            return view;
        }

        private static class ViewHolder {
            private TextView nameView;
        }
    }
}
