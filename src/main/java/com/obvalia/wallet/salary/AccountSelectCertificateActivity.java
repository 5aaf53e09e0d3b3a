/*
 * Offers a fixed list of five identity document types and returns the tapped one to the caller as
 * a number. launch starts it for a result; selectCertificate turns the row position into the value
 * stored under "certificate" and finishes with RESULT_OK. The list is built from string resources
 * in initViews and shown through CertificateAdapter, which reuses row views through a ViewHolder
 * kept as the view tag.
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

import java.util.ArrayList;

public class AccountSelectCertificateActivity
    extends BaseBindingActivity<RendaVelViewModel, ActivityAccountBankInfoSelectBinding> {

    private ListView listView;

    /**
     * The returned number depends only on the row order set in initViews: tapping the third row,
     * position 2, returns 3, and the five rows give the values 1 to 5. Reordering or inserting
     * entries there changes what every returned value means to the caller.
     */
    @SensorsDataInstrumented
    private void selectCertificate(AdapterView parent, View view, int position, long id) {

        Intent intent = new Intent();
        // certificate types are numbered from 1
        intent.putExtra("certificate", position + 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackItemClick(parent, view, position);
    }

    @Override
    protected void initViews() {
        if (getMNavBar() != null) {
            getMNavBar().setTitle(getString(R.string.wallet_select_certificate_title));
        }

        // Entry order fixes the returned number: id_card gives 1, id_card_foreign 2,
        // id_card_hongkong 3, id_card_taiwan 4 and id_card_aomen 5.
        ArrayList<String> certificates = new ArrayList<>();
        certificates.add(getString(R.string.id_card));
        certificates.add(getString(R.string.id_card_foreign));
        certificates.add(getString(R.string.id_card_hongkong));
        certificates.add(getString(R.string.id_card_taiwan));
        certificates.add(getString(R.string.id_card_aomen));

        CertificateAdapter adapter = new CertificateAdapter(this, certificates);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountSelectCertificateActivity.class);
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

    /**
     * Nothing has to be loaded before the views are set up, because the list comes from resources,
     * so this always reports success.
     */
    @Override
    protected boolean initData() {
        return true;
    }

    @Override
    protected void registerListeners() {
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectCertificate(parent, view, position, id));
    }

    /**
     * The list is fixed at construction; there is no method to replace it.
     */
    private static class CertificateAdapter extends BaseAdapter {

        private ArrayList<String> certificates;
        private Context context;

        CertificateAdapter(Context context, ArrayList<String> certificates) {
            super();
            this.certificates = certificates;
            this.context = context;
        }

        @Override
        public int getCount() {
            return certificates == null ? 0 : certificates.size();
        }

        @Override
        public Object getItem(int position) {
            return certificates.get(position);
        }

        /**
         * Row ids equal positions, so the id given to the click listener matches the position.
         */
        @Override
        public long getItemId(int position) {
            return position;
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

            holder.nameView.setText(certificates.get(position));
            return view;
        }

        private static class ViewHolder {
            private TextView nameView;
        }
    }
}
