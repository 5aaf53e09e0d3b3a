/*
 * Holds the audio entry of a product, namely the audio id, product id, product type and audio URL,
 * read from and written back to JSON under four keys.
 */
package com.alvevel.reading.product.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAudioInfo implements Serializable{

    private static final String K_KEY_PRODUCT_TYPE = "producttype";
    private static final String K_KEY_PRODUCTID = "productid";
    private static final String K_KEYA_UDIOID = "audioid";
    private static final String K_KEY_URL = "url";

    private long mAudioId;
    private long mProductId;
    private int mProductType;
    private String mUrl;

    /**
     * jsonObject must be non-null, since every line reads from it directly; PlayInfo passes only
     * objects it has already checked. Missing numbers read as 0, and a missing url reads as an
     * empty string.
     */
    public void  parse(JSONObject jsonObject){
        mAudioId = jsonObject.optLong(K_KEYA_UDIOID);
        mProductId = jsonObject.optLong(K_KEY_PRODUCTID);
        mProductType = jsonObject.optInt(K_KEY_PRODUCT_TYPE);
        mUrl = jsonObject.optString(K_KEY_URL);
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(K_KEYA_UDIOID, mAudioId);
            obj.put(K_KEY_PRODUCTID, mProductId);
            obj.put(K_KEY_PRODUCT_TYPE, mProductType);
            // org.json removes a key whose value is null, so an instance whose URL was never set,
            // or was set to null, produces no url key at all.
            obj.put(K_KEY_URL, mUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public long getAudioId() {
        return mAudioId;
    }

    public long getProductId() {
        return mProductId;
    }

    public int getProductType() {
        return mProductType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setAudioId(long audioId) {
        this.mAudioId = audioId;
    }

    public void setProductId(long productId) {
        this.mProductId = productId;
    }

    public void setProductType(int productType) {
        this.mProductType = productType;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
