/*
 * Adapts a list of transaction details to rows showing an avatar, a title, the time with the memo,
 * and a signed, colored amount. The hideCurrencySymbol flag is fixed at construction. It selects
 * both the junior row layout and the junior colors, and it drops the ￥ sign from amounts.
 * createItemView builds a row and stores its ViewHolder in the view tag; bindItemView reads the
 * item at the same index from dataList and fills that holder.
 */
package com.obvalia.wallet.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.webimage.ImageLoaderImpl;

import com.obvalia.wallet.R;
import com.obvalia.wallet.wallet.model.TransitionDetail;

import java.util.Locale;

/**
 * 流水详情列表适配器
 */
public class TransitionDetailAdapter extends BaseListAdapter2<TransitionDetailAdapter.ViewHolder, TransitionDetail> {

    private boolean hideCurrencySymbol;

    /**
     * Defaults to the regular layout with the currency sign shown.
     */
    public TransitionDetailAdapter(Context context, BaseList<? extends TransitionDetail> dataList) {
        this(context, false, dataList);
    }

    public TransitionDetailAdapter(Context context, boolean hideCurrencySymbol, BaseList<? extends TransitionDetail> dataList) {
        super(context, dataList);
        this.hideCurrencySymbol = hideCurrencySymbol;
    }

    @Override
    protected View createItemView(int index, @NonNull ViewGroup parent) {
        // Inflated with no parent and attachToRoot false, so the list container supplies layout
        // params later.
        View view = LayoutInflater.from(context).inflate(hideCurrencySymbol ?
                R.layout.wallet_item_transition_detail_junior : R.layout.wallet_item_transition_detail, null, false);
        ViewHolder holder = new ViewHolder();
        holder.avatarView = view.findViewById(R.id.wallet_transition_avatar);
        holder.titleView = view.findViewById(R.id.wallet_transition_title);
        holder.timeView = view.findViewById(R.id.wallet_transition_time);
        holder.amountView = view.findViewById(R.id.wallet_transition_amount);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindItemView(int index, @Nullable ViewHolder holder) {
        TransitionDetail detail = dataList.itemAt(index);
        holder.titleView.setText(detail.getTitle());
        // Any amount not above zero, including 0, gets "-" and the expense color. getAmountStr is
        // already unsigned, so -350 and 350 format to the same digits and only this sign tells
        // them apart.
        String symbol = detail.getAmount() > 0 ? "+" : "-";
        if (hideCurrencySymbol) {
            holder.amountView.setText(String.format(Locale.getDefault(), "%s%s",
                    symbol, detail.getAmountStr()));
            holder.amountView.setTextColor(detail.getAmount() > 0 ?
                    context.getResources().getColor(R.color.wallet_income_junior) : context.getResources().getColor(R.color.wallet_expense_junior)
            );
        } else {
            holder.amountView.setText(String.format(Locale.getDefault(), "%s￥%s",
                    symbol, detail.getAmountStr()));
            holder.amountView.setTextColor(detail.getAmount() > 0 ?
                    context.getResources().getColor(R.color.wallet_income) : context.getResources().getColor(R.color.wallet_expense)
            );
        }

        // Time and memo share one text view, separated by two spaces.
        holder.timeView.setText(String.format(Locale.getDefault(), "%s  %s",
                detail.getTime(), detail.getMemo()));

        // Loads the avatar URL as a circular image and passes the default avatar drawable along to
        // the loader.
        ImageLoaderImpl.getInstance().displayCircleImage(detail.getAvatar(), holder.avatarView, R.drawable.wallet_avatar_default);
    }

    /**
     * Keeps a row's views so binding does not repeat findViewById.
     */
    static class ViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView timeView;
        TextView amountView;
    }
}
