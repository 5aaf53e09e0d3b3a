/*
 * Parses one play record made of two ids at the top level and up to five nested objects: an audio
 * info, a picture-book product, a picture book, a member info and a level. A nested object is
 * built and parsed only when its key holds a JSON object. toJson writes a nested key only when its
 * field is non-null, so absent sections stay absent across a round trip. The nested product and
 * the separately parsed book and member are independent objects, and nothing here links them
 * together.
 */
package com.alvevel.reading.product.model;

import com.alvevel.reading.Level.model.Level;
import com.alvevel.reading.book.model.PictureBook;
import com.obvalia.image.MemberInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfo implements Serializable{
    private static final String K_KEY_PLAYID = "playid";
    private static final String K_KEY_AUDIOID = "audioid";
    private static final String K_KEY_PRODUCT_AUDIO_INFO = "productaudioinfo";
    private static final String K_KEY_PICTURE_BOOK_PRODUCT = "picturebookproduct";
    private static final String K_KEY_PICTURE_BOOK = "picturebook";
    private static final String K_KEY_MEMBER_INFO = "memberinfo";
    private static final String K_KEY_LEVEL = "level";

    private long mPlayId;
    private long mAudioId;
    private ProductAudioInfo mProductAudioInfo;
    private PictureBookProduct mPictureBookProduct;
    private PictureBook mPictureBook;
    private MemberInfo mMemberInfo;
    private Level mLevel;


    /**
     * Returns this, so a caller can write new PlayInfo().parse(json). A null argument leaves every
     * field unchanged. Fields are not cleared first, so parsing a second object into the same
     * instance keeps a nested object from the first call when the second lacks that key.
     */
    public PlayInfo parse(JSONObject jsonObject){

        if(jsonObject!=null){
            // A missing or non-numeric id reads as 0 rather than throwing.
            mPlayId = jsonObject.optLong(K_KEY_PLAYID);
            mAudioId = jsonObject.optLong(K_KEY_AUDIOID);
            // optJSONObject returns null both for a missing key and for a value that is not an
            // object, such as a string or JSON null. Either case skips construction and leaves the
            // field as it was.
            JSONObject productAudioInfo =jsonObject.optJSONObject(K_KEY_PRODUCT_AUDIO_INFO);
            if(productAudioInfo!=null){
                mProductAudioInfo = new ProductAudioInfo();
                mProductAudioInfo.parse(productAudioInfo);
            }
            JSONObject pictureBookProduct = jsonObject.optJSONObject(K_KEY_PICTURE_BOOK_PRODUCT);
            if(pictureBookProduct!=null){
                mPictureBookProduct = new PictureBookProduct();
                // The nested product gets no book or author here, even though this record holds
                // both. Its getRendaVelLink needs setBook and setAuthor first.
                mPictureBookProduct.parse(pictureBookProduct);
            }
            JSONObject pictureBook = jsonObject.optJSONObject(K_KEY_PICTURE_BOOK);
            if(pictureBook!=null){
                mPictureBook = new PictureBook();
                mPictureBook.parse(pictureBook);
            }
            JSONObject memberInfo = jsonObject.optJSONObject(K_KEY_MEMBER_INFO);
            if(memberInfo!=null){
                mMemberInfo = new MemberInfo();
                mMemberInfo.parse(memberInfo);
            }

            JSONObject level = jsonObject.optJSONObject(K_KEY_LEVEL);
            if(level!=null){
                mLevel = new Level();
                mLevel.parse(level);
            }
        }
        return this;
    }

    /**
     * A JSONException from any put is only printed, and the returned object then holds just the
     * keys written before it. playid and audioid are written unconditionally, as 0 if never set.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(K_KEY_PLAYID, mPlayId);
            obj.put(K_KEY_AUDIOID, mAudioId);
            if(mProductAudioInfo!=null){
                obj.put(K_KEY_PRODUCT_AUDIO_INFO, mProductAudioInfo.toJson());
            }
            if(mPictureBookProduct!=null){
                obj.put(K_KEY_PICTURE_BOOK_PRODUCT, mPictureBookProduct.toJson());
            }
            if(mPictureBook!=null){
                obj.put(K_KEY_PICTURE_BOOK,mPictureBook.toJson());
            }
            if(mMemberInfo!=null){
                obj.put(K_KEY_MEMBER_INFO,mMemberInfo.toJson());
            }
            if(mLevel!=null){
                obj.put(K_KEY_LEVEL,mLevel.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public long getAudioId() {
        return mAudioId;
    }

    public Level getLevel() {
        return mLevel;
    }

    public MemberInfo getMemberInfo() {
        return mMemberInfo;
    }

    public PictureBook getPictureBook() {
        return mPictureBook;
    }

    public PictureBookProduct getPictureBookProduct() {
        return mPictureBookProduct;
    }

    public long getPlayId() {
        return mPlayId;
    }

    public ProductAudioInfo getProductAudioInfo() {
        return mProductAudioInfo;
    }

    public void setAudioId(long audioId) {
        mAudioId = audioId;
    }

    public void setLevel(Level level) {
        mLevel = level;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.mMemberInfo = memberInfo;
    }

    public void setPictureBook(PictureBook pictureBook) {
        mPictureBook = pictureBook;
    }

    public void setPictureBookProduct(PictureBookProduct pictureBookProduct) {
        mPictureBookProduct = pictureBookProduct;
    }

    public void setPlayId(long playId) {
        mPlayId = playId;
    }

    public void setProductAudioInfo(ProductAudioInfo productAudioInfo) {
        mProductAudioInfo = productAudioInfo;
    }
}
