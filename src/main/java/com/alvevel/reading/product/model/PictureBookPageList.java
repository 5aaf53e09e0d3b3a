/*
 * Loads the pages of a picture book or product through a paged query and joins each page with its
 * audio recording, official recording and score. The type chosen at construction decides the
 * request body and URL. The list listens to its own query results: each success reports new pages
 * and then asks for more while more remain, so onAllPagesLoaded comes only after the last page.
 * parseExtension fills the book, users, records, products, scores and scoring ability from each
 * response, and parseItem joins pages to records by page id and to scores by record id.
 */
package com.alvevel.reading.product.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.cydevex.data.list.IQueryList;

import com.alvevel.reading.book.model.PictureBook;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookPageList extends QueryList<PictureBookPage> implements IQueryList.OnQueryFinishListener {
    public static final int TYPE_OFFICIAL = 1;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_PRODUCT_UNFINISHED = 3;
    public static final String VERSION = "version";

    /**
     * Progress callbacks: a failure, a batch of new pages, or the end of loading.
     */
    public interface LoadListener {
        void onLoadFailure(String errorMsg);

        void onSomePagesLoaded();

        void onAllPagesLoaded();
    }

    /**
     * Values of mScoreAbility, which parseExtension takes from the response's "ability" field.
     */
    public static final int SCORE_ABILITY_ASK = 0;
    public static final int SCORE_ABILITY_NO = 1;
    public static final int SCORE_ABILITY_YES = 2;

    private int mType;

    public PictureBookPageList(int type, long itemId, int itemType) {
        // For TYPE_PRODUCT the id is a product id; for the other types it is a book id. itemType
        // is kept but only sent with product queries.
        mType = type;
        mProductType = itemType;
        if (type == TYPE_PRODUCT) {
            mProductId = itemId;
        } else {
            mBookId = itemId;
        }

        // Listening to its own results is what drives the paging in onQueryFinish.
        registerOnQueryFinishListener(this);
    }

    private long mProductId;
    private int mProductType;
    private long mBookId;
    private PictureBook mBook;
    private LoadListener mListener;
    private HashMap<Long, MemberInfo> mUsers = new HashMap<>();
    private HashMap<Long, AudioRecord> mAudioRecords = new HashMap<>();
    private HashMap<Long, AudioSentenceScore> mScores = new HashMap<>();
    private HashMap<Long, AudioRecord> mOfficialRecords = new HashMap<>();
    private PictureBookProduct mProduct;
    private PictureBookProduct mOfficialProduct;
    private int mScoreAbility = SCORE_ABILITY_NO;

    @Override
    protected void fillQueryBody(JSONObject jsonObject) throws JSONException {
        super.fillQueryBody(jsonObject);
        // Product queries send product id, product type and version 2; book queries send book id
        // and version 1.
        if (mType == TYPE_PRODUCT) {
            jsonObject.put("productid", mProductId);
            jsonObject.put("producttype", mProductType);
            jsonObject.put(VERSION, 2);
        } else {
            jsonObject.put("bookid", mBookId);
            jsonObject.put(VERSION, 1);
        }
    }

    @Override
    protected String getQueryUrlSuffix() {
        if (mType == TYPE_OFFICIAL) {
            return "/ugc/picturebook/official/product/bookid/page/list";
        } else if (mType == TYPE_PRODUCT) {
            // An empty domain selects the plain path
            // "/ugc/picturebook/product/productid/page/list"; otherwise the task path is appended
            // to the domain.
            String domain = PictureBookDomainManager.INSTANCE.getDomain();
            return domain +
                    (TextUtils.isEmpty(domain) ? "/ugc/picturebook/product/productid/page/list" :
                            "/ugc/picturebook/task/product/productid/page/list");
        } else {
            return "/ugc/picturebook/product/bookid/page/list";
        }
    }

    @Override
    public void onQueryFinish(boolean succ, boolean hasNewItems, String errorMsg) {
        // A failure is reported and no further page is requested.
        if (!succ) {
            if (mListener != null) {
                mListener.onLoadFailure(errorMsg);
            }
        } else {
            if (hasNewItems) {
                if (mListener != null) {
                    mListener.onSomePagesLoaded();
                }
            }
            // onAllPagesLoaded is sent only when nothing more remains; otherwise the next page is
            // requested.
            if (hasMore()) {
                queryMore();
            } else {
                if (mListener != null) {
                    mListener.onAllPagesLoaded();
                }
            }
        }
    }

    @Override
    protected void parseExtension(JSONObject jsonObject) {
        super.parseExtension(jsonObject);
        JSONObject book = jsonObject.optJSONObject("bookinfo");
        // The book is replaced only when a response carries one, so it persists across later pages
        // that omit it.
        if (book != null) {
            PictureBook pictureBook = new PictureBook();
            pictureBook.parse(book);
            mBook = pictureBook;
        }
        JSONArray users = jsonObject.optJSONArray("users");
        // Users accumulate across responses, keyed by member id.
        if (users != null) {
            int length = users.length();
            for (int i = 0; i < length; i++) {
                JSONObject user = users.optJSONObject(i);
                if (user != null) {
                    MemberInfo member = new MemberInfo().parse(user);
                    mUsers.put(member.id(), member);
                }
            }
        }
        JSONArray records = jsonObject.optJSONArray("records");
        // Records, products and scores are rebuilt from each response, so a response without these
        // keys leaves them empty or null.
        mAudioRecords = parseRecords(records);

        // Products are parsed after the book and users so parseProduct can attach their author and
        // book.
        JSONObject product = jsonObject.optJSONObject("productinfo");
        mProduct = parseProduct(product);

        JSONArray officialRecords = jsonObject.optJSONArray("officialrecords");
        mOfficialRecords = parseRecords(officialRecords);

        JSONObject officialProduct = jsonObject.optJSONObject("officialproductinfo");
        mOfficialProduct = parseProduct(officialProduct);

        JSONArray scores = jsonObject.optJSONArray("evaluations");
        mScores = parseScores(scores);

        // For example, "ability": 2 with a book whose supportScore is false ends as
        // SCORE_ABILITY_NO; a missing key also gives NO.
        mScoreAbility = jsonObject.optInt("ability", SCORE_ABILITY_NO);
        if (mBook != null && !mBook.supportScore()) {
            mScoreAbility = SCORE_ABILITY_NO;
        }
    }

    @Nullable
    private PictureBookProduct parseProduct(JSONObject jsonObject) {
        if (jsonObject != null) {
            PictureBookProduct product = new PictureBookProduct();
            product.parse(jsonObject);
            // The author is null when its id is not among the users parsed so far.
            product.setAuthor(mUsers.get(product.getAuthorId()));
            product.setBook(mBook);
            return product;
        }
        return null;
    }

    private HashMap<Long, AudioRecord> parseRecords(JSONArray data) {
        HashMap<Long, AudioRecord> records = new HashMap<>();
        if (data != null && data.length() != 0) {
            int length = data.length();
            for (int i = 0; i < length; i++) {
                JSONObject recordItem = data.optJSONObject(i);
                AudioRecord record = new AudioRecord();
                record.parse(recordItem);
                Long pageId = record.getPageId();
                String audioUrl = record.getAudioUrl();
                // Records with page id 0 or no URL are dropped; a later record for the same page
                // replaces an earlier one.
                if (pageId != 0 && audioUrl != null && audioUrl.length() > 0) {
                    records.put(pageId, record);
                }
            }
        }
        return records;
    }

    private HashMap<Long, AudioSentenceScore> parseScores(JSONArray data) {
        HashMap<Long, AudioSentenceScore> scores = new HashMap<>();
        if (data != null && data.length() != 0) {
            int length = data.length();
            for (int i = 0; i < length; i++) {
                JSONObject scoreItem = data.optJSONObject(i);
                AudioSentenceScore score = new AudioSentenceScore();
                score.parse(scoreItem);
                // Keyed by record id so parseItem can reach a page's score through its own record;
                // a repeated id keeps the last entry.
                scores.put(score.getRecordId(), score);
            }
        }
        return scores;
    }

    @Override
    protected PictureBookPage parseItem(JSONObject jsonObject) {
        PictureBookPage page = new PictureBookPage();
        page.parse(jsonObject);
        AudioRecord record = mAudioRecords.get(page.getPageId());
        // The score is looked up only through the page's own record, and it is null when no
        // evaluation matches.
        if (record != null) {
            page.setAudioUrl(record.getAudioUrl());
            AudioSentenceScore score = mScores.get(record.getRecordId());
            page.setScore(score);
        }

        // The official recording is matched by page id independently of the user's recording.
        AudioRecord officialRecord = mOfficialRecords.get(page.getPageId());
        if (officialRecord != null) {
            page.setOfficialAudioUrl(officialRecord.getAudioUrl());
        }
        return page;
    }

    public PictureBookProduct geOfficialProduct() {
        return mOfficialProduct;
    }

    public PictureBook getPictureBook() {
        return mBook;
    }

    public PictureBookProduct getProduct() {
        return mProduct;
    }

    public int getScoreAbility() {
        return mScoreAbility;
    }

    public void setPageLoadListener(LoadListener listener) {
        mListener = listener;
    }

    /**
     * Overrides the value until the next response is parsed.
     */
    public void setScoreAbility(int ability) {
        mScoreAbility = ability;
    }
}
