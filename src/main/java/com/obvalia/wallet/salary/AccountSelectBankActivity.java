/*
 * Shows a list of banks taken from the shared CityBankDataManager and returns the tapped one to
 * the caller. A caller starts it with launch and a request code; the chosen Bank comes back in the
 * result intent under "bank" with RESULT_OK. The activity registers itself as an update listener
 * in initData and unregisters in onDestroy, so data changes in between reach refreshBanks, which
 * hands the adapter the manager's current list. BankAdapter writes each bank's name into a single
 * text row.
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
import com.obvalia.wallet.salary.model.Bank;
import com.obvalia.wallet.salary.model.CityBankDataManager;

import java.util.ArrayList;

public class AccountSelectBankActivity
    extends BaseBindingActivity<RendaVelViewModel, ActivityAccountBankInfoSelectBinding>
    implements CityBankDataManager.OnBankDataUpdateListener {

    private ListView listView;
    private BankAdapter adapter;
    private CityBankDataManager bankDataManager;

    /**
     * Looks the bank up through the adapter, so the position indexes whichever list refreshBanks
     * last handed it. The tracking call still runs after finish(), because finish only schedules
     * the close and does not return from this method.
     */
    @SensorsDataInstrumented
    private void selectBank(AdapterView parent, View view, int position, long id) {
        Bank bank = (Bank) adapter.getItem(position);

        Intent intent = new Intent();
        intent.putExtra("bank", bank);
        setResult(Activity.RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackItemClick(parent, view, position);
    }

    @Override
    protected boolean initData() {
        // initViews uses bankDataManager without a null check, so it relies on this method
        // returning false when no instance exists.
        bankDataManager = CityBankDataManager.getInstance();
        if (bankDataManager == null) {
            return false;
        }

        bankDataManager.registerOnBankDataUpdateListener(this);
        return true;
    }

    @Override
    protected void initViews() {
        getMNavBar().setTitle(getString(R.string.wallet_select_bank_title));
        // The adapter keeps the list reference it is given and does not copy it.
        adapter = new BankAdapter(this, bankDataManager.getBankList());
        listView.setAdapter(adapter);

        refreshBanks();
    }

    /**
     * The adapter check covers an update callback that arrives after initData has registered the
     * listener but before initViews has created the adapter; initViews then fetches the current
     * list itself.
     */
    public void refreshBanks() {
        if (adapter != null) {
            adapter.setBanks(bankDataManager.getBankList());
        }
    }

    @Override
    protected void onDestroy() {
        // bankDataManager stays null when getInstance returned null, and then no listener was
        // registered that would need removing.
        if (bankDataManager != null) {
            bankDataManager.unregisterOnBankDataUpdateListener(this);
        }
        super.onDestroy();
    }

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AccountSelectBankActivity.class);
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
    public void onBankDataUpdate() {
        refreshBanks();
    }

    @Override
    protected void registerListeners() {
        listView.setOnItemClickListener((parent, view, position, id) ->
                selectBank(parent, view, position, id));
    }

    /**
     * Row views are reused through a ViewHolder kept as the view tag, so findViewById runs only
     * when a row is first inflated.
     */
    private static class BankAdapter extends BaseAdapter {

        private ArrayList<Bank> banks;
        private Context context;

        BankAdapter(Context context, ArrayList<Bank> banks) {
            super();
            this.banks = banks;
            this.context = context;
        }

        public void setBanks(ArrayList<Bank> banks) {
            this.banks = banks;
            notifyDataSetChanged();
        }

        /**
         * A null list gives zero rows, so getItem and getView, which do not check for null, are
         * never asked for a position.
         */
        @Override
        public int getCount() {
            return banks == null ? 0 : banks.size();
        }

        @Override
        public Object getItem(int position) {
            return banks.get(position);
        }

        /**
         * Every row reports id 0, so the id passed to the click listener carries nothing;
         * selection goes by position only.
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

            Bank bank = (Bank) getItem(position);
            holder.nameView.setText(bank.getName());
            return view;
        }

        private static class ViewHolder {
            private TextView nameView;
        }
    }
}
