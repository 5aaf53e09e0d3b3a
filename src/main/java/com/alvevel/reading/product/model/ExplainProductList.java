/*
 * Queries a limited list of picture book products filtered by lock type and pairs each product
 * with its book and lock status. fillQueryBody adds the lock type, limit and version to the
 * request. parseExtension stores the response's books and lock statuses, both keyed by book id,
 * and parseItem looks both up for each product it builds.
 */
package com.alvevel.reading.product.model;

import com.alvevel.reading.book.model.PictureBook;
import com.obvalia.talk.baseservice.query.QueryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExplainProductList extends QueryList<PictureBookProduct> {
    /**
     * Passed as the "lock" value of the request.
     */
    public static final int TYPE_UNLOCK = 1;
    public static final int TYPE_LOCK = 2;

    private static final int EXPLAIN_PRODUCT_LIMIT = 24;

    private int mType;
    private HashMap<Long, PictureBook> mBookInfos = new HashMap<>();
    private HashMap<Long, Integer> mLockStatus = new HashMap<>();
    /**
     * Defaults to 24 products per query; setLimit changes it for later queries.
     */
    private int mLimit = EXPLAIN_PRODUCT_LIMIT;

    public ExplainProductList(int type) {
        mType = type;
    }

    @Override
    protected void fillQueryBody(JSONObject jsonObject) throws JSONException {
        super.fillQueryBody(jsonObject);
        jsonObject.put("lock", mType);
        jsonObject.put("limit", mLimit);
        jsonObject.put("version", 1);
    }

    @Override
    protected void parseExtension(JSONObject jsonObject) {
        super.parseExtension(jsonObject);
        JSONArray bookInfos = jsonObject.optJSONArray("bookinfos");
        // Books accumulate across responses; a later book with the same id replaces the earlier
        // one.
        if (bookInfos != null) {
            int length = bookInfos.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = bookInfos.optJSONObject(i);
                if (item != null) {
                    PictureBook book = new PictureBook();
                    book.parse(item);
                    mBookInfos.put(book.getBookId(), book);
                }
            }
        }
        JSONArray statusList = jsonObject.optJSONArray("lockinfos");
        if (statusList != null) {
            // An entry without a "bookid" key is stored under 0.
            for (int i = 0; i < statusList.length(); i++) {
                JSONObject status = statusList.optJSONObject(i);
                if (status != null) {
                    mLockStatus.put(status.optLong("bookid"), status.optInt("status"));
                }
            }
        }
    }

    @Override
    protected PictureBookProduct parseItem(JSONObject jsonObject) {
        PictureBookProduct product = new PictureBookProduct();
        product.parse(jsonObject);
        // A product gets its book and status only if parseExtension has already stored a book with
        // its id; otherwise both stay unset.
        PictureBook book = mBookInfos.get(product.getBookId());
        if (book != null) {
            product.setBook(book);
            product.setStatus(PictureBookProduct.PictureBookLockStatus.fromValue(mLockStatus.get(book.getBookId())));
        }
        return product;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/picturebook/product/explain/lock/status/list";
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }
}
