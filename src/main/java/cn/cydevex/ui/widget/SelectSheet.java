package cn.cydevex.ui.widget;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo-source sheet of web pages: the same overlay as XCEditSheet, without its background.
 */
public class SelectSheet {

    public static class Item extends XCEditSheet.Item {
        public Item(int itemId, String label) {
            super(itemId, label);
        }
    }

    public static void show(Activity activity, CharSequence title, List<? extends XCEditSheet.Item> items,
                            XCEditSheet.OnEditItemSelectedListener listener) {
        XCEditSheet.show(activity, title, new ArrayList<XCEditSheet.Item>(items), listener);
    }
}
