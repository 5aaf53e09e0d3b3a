/*
 * Lists JuniorOrder entries, choosing each row's layout provider from the order's item type and
 * binding every row with the same shared settings. Each setter except setCompact calls
 * refreshList, which recomputes firstValidIndex and then calls onListUpdate. With highlight on,
 * only the row at firstValidIndex is marked.
 */
package cn.obvalia.junior.afterclass.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.BaseListAdapter2;
import cn.obvalia.junior.afterclass.order.model.JuniorOrder;

import com.rendavel.rating.model.OrderType;

public class JuniorOrderAdapter extends
        BaseListAdapter2<JuniorOrderItemProvider, JuniorOrder> {
    private String extraText;
    private boolean highlight = false;
    private int extraInt;
    private String remark = "";
    private boolean showAbsent = false;
    private boolean showAction = true;
    private boolean compact = false;

    public JuniorOrderAdapter(Context context,
                              BaseList<? extends JuniorOrder> list) {
        super(context, list);
        // Computed once here; after later list changes, refreshList must run for the index to
        // move.
        updateFirstValidIndex();
    }

    /**
     * Index of the first order whose student is not absent and whose type is not kTestLesson,
     * kRecordLesson or kUnitExam; -1 when there is none or the list is empty.
     */
    private int firstValidIndex;

    private void updateFirstValidIndex() {
        firstValidIndex = -1;
        if (dataList.itemCount() > 0) {
            for (int i = 0; i < dataList.itemCount(); i++) {
                final JuniorOrder order = dataList.itemAt(i);
                if (!order.isStudentAbsent()
                        && order.getOrderType() != OrderType.kTestLesson
                        && order.getOrderType() != OrderType.kRecordLesson
                        && order.getOrderType() != OrderType.kUnitExam) {
                    firstValidIndex = i;
                    break;
                }
            }
        }
    }

    public void setShowAbsent(boolean showAbsent) {
        this.showAbsent = showAbsent;
        refreshList();
    }

    public void setShowAction(Boolean showAction) {
        this.showAction = showAction;
        refreshList();
    }

    @Override
    @NonNull
    protected View createItemView(int viewType,
                                  @NonNull ViewGroup parent) {
        return JuniorOrderItemType.Companion.createProvider(viewType,
                context, parent, compact).getView();
    }

    public void refreshList() {
        updateFirstValidIndex();
        onListUpdate();
    }

    @Override
    protected void bindItemView(int position, JuniorOrderItemProvider curView) {
        JuniorOrder order = dataList.itemAt(position);
        // Dividers appear on the first two rows only, and only when that order's student is not
        // absent. For example, position 1 with a present student gets one, and position 2 never
        // does.
        boolean showDiv = position == 0 && !order.isStudentAbsent() ||
                position == 1 && !order.isStudentAbsent();
        curView.setJumpUrlEnabled(showAbsent);
        curView.setCardVisible(showAction);
        curView.bindOrder(order, showDiv,
                 firstValidIndex == position && highlight,
                extraText, extraInt,
                remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
        refreshList();
    }

    public void configure(String label, boolean highlight, int extra) {
        this.highlight = highlight;
        this.extraInt = extra;
        this.extraText = label;
        refreshList();
    }

    public void setCompact(boolean compact) {
        // No refresh here: compact is read only in createItemView, so it reaches only rows created
        // after this call.
        this.compact = compact;
    }

    @Override
    protected int getDataItemViewType(int position) {
        return JuniorOrderItemType.Companion.getItemType(dataList.itemAt(position));
    }
}
