/*
 * Wraps the server calls for one picture-book product and owns the page list that is currently
 * loaded. One of the three load methods must run first: it builds a new PictureBookPageList,
 * registers this object as its load listener and refreshes it, and most other instance methods
 * then read the product from that list. Page-load callbacks pass through here and reach the outer
 * listener only after the first page's image has been fetched. Server calls are built with
 * HttpTaskBuilder; results reach the caller's listener, and learning stats from publish and
 * listen-finish are also posted on the default EventBus.
 */
package com.alvevel.reading.product.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import cn.cydevex.webimage.ImageLoaderImpl;

import com.alvevel.reading.R;
import com.obvalia.baselogic.constants.PicBookProductEvent;
import com.obvalia.talk.baseservice.query.HttpTaskBuilder;
import com.obvalia.utils.Event;
import com.obvalia.utils.LogEx;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 封装与绘本APP服务器传输与对自己产品的管理
 */

public class ProductManager implements PictureBookPageList.LoadListener{
    /**
     * JSON keys and the request parameter name shared by the handlers below; response data nests
     * learning stats under ext.learninfo and product details under ent.info.
     */
    private static final String K_KEY_ENT = "ent";
    private static final String K_KEY_EXT = "ext";
    private static final String K_KEY_INFO = "info";
    private static final String K_KEY_LEARNINFO = "learninfo";
    private static final String K_KEY_PRODUCTID = "productid";

    public interface ProductPublishListener{
        void onPublishSuccess();
        void onPublishFailure(String errorMessage);
    }

    public interface ProductAbilitySetListener{
        void onAbilitySetSuccess();
        void onAbilitySetFailure(String errorMessage);
    }

    /**
     * onCheckSuccess carries the learning stats taken from ext.learninfo of the check response.
     */
    public interface ProductPublishCheckListener{
        void onCheckSuccess(UserStudyInfo userStudyInfo);
        void onCheckFailure(String errorMessage);
    }

    public interface DeleteProductListener{
        void onDeleteProductSuccess();
        void onDeleteProductFailure(String errorMessage);
    }

    public interface TaskSubmitListener{
        void onSubmitSuccess();
        void onSubmitFailure(String errorMessage);
    }

    /**
     * 以下为内部持有引用
     */
    private Context mContext = null;
    /**
     * Assigned only by the load methods; until one of them has run this is null, and every method
     * that reads it, the getters included, would throw NullPointerException.
     */
    private PictureBookPageList mPages;
    /**
     * Outer listener for the forwarded page-load callbacks; when it is null those callbacks are
     * dropped.
     */
    private PictureBookPageList.LoadListener mPageLoadListener;
    /**
     * Guards reportListenFinish against sending twice; it is set before the request, cleared again
     * if the request fails, and can also be set from outside.
     */
    private boolean mListenFinishReported = false;
    /**
     * Set true when publish succeeds and false when it fails; it is only read back through
     * getRecordFinishReported.
     */
    private boolean mRecordFinishReported = false;
    /**
     * These two flags form a handshake between onSomePagesLoaded and onAllPagesLoaded: the outer
     * onAllPagesLoaded fires only once both are true, from whichever of the two callbacks arrives
     * second.
     */
    private boolean mSomePagesLoaded = false;
    private boolean mAllPagesLoaded = false;

    public ProductManager(Context context){
        // Keeps the application context rather than the caller's, and uses it only to read string
        // resources.
        mContext = context.getApplicationContext();
    }

    /**
     * 检查当前产品是否可以提交
     * @param lifecycleOwner 生命周期持有者
     * @param productId 产品id
     * @param listener 结果回调监听
     */
    public void checkPublish(LifecycleOwner lifecycleOwner, long productId, final ProductPublishCheckListener listener){
        String domain = PictureBookDomainManager.INSTANCE.getDomain();
        // With no domain configured the request goes to the relative product path; with one, it
        // goes to the domain plus the task path. For example, an empty domain gives
        // /ugc/picturebook/product/complete/check.
        String url = domain + (TextUtils.isEmpty(domain) ? "/ugc/picturebook/product/complete/check" : "/ugc/picturebook/task/product/complete/check");
        HttpTaskBuilder taskBuilder = new HttpTaskBuilder(url);
        taskBuilder.addParam(K_KEY_PRODUCTID, productId);
        taskBuilder.setListener(task -> {
            if (task.result.success) {
                if (listener != null) {
                    // Score and rank from ent.info are copied into the loaded product so later
                    // getProduct calls see them, which requires pages to have been loaded before
                    // the result arrives.
                    JSONObject extObj = task.result.data.optJSONObject(K_KEY_EXT);
                    JSONObject entObj = task.result.data.optJSONObject(K_KEY_ENT);
                    if(entObj !=null){
                        JSONObject infoObj = entObj.optJSONObject(K_KEY_INFO);
                        PictureBookProduct product = new PictureBookProduct();
                        if(infoObj!=null){
                            product.parse(infoObj);
                            PictureBookProduct overallProduct = mPages.getProduct();
                            overallProduct.setScore(product.getScore());
                            overallProduct.setRank(product.getRank());
                        }
                    }

                    // The listener hears of success only when the response carries ext; learninfo
                    // may still be absent, and UserStudyInfo.parse then leaves every field at its
                    // default.
                    if(extObj != null){
                        JSONObject userStudyObj = extObj.optJSONObject(K_KEY_LEARNINFO);
                        UserStudyInfo studyInfo = new UserStudyInfo();
                        studyInfo.parse(userStudyObj);
                        listener.onCheckSuccess(studyInfo);
                    }
                }
            } else {
                //提交错误
                if (listener != null) {
                    listener.onCheckFailure(task.result.errorMessage());
                }
            }
        });
        taskBuilder.setLifecycleOwner(lifecycleOwner);
        taskBuilder.execute();
    }

    /**
     * 加载并解析产品
     */
    public void loadOfficialPages(long bookId){
        // Clearing both flags first keeps a flag left over from the previous list from firing
        // onAllPagesLoaded early for the new one.
        mSomePagesLoaded = false;
        mAllPagesLoaded = false;
        // The three load methods differ only in the first argument given to PictureBookPageList
        // (1, 2 or 3) and in the version; the id is a book id here and a product id in the other
        // two.
        mPages = new PictureBookPageList(1, bookId, 0);
        // Registering this object rather than the outer listener is what routes page callbacks
        // through the first-image check below.
        mPages.setPageLoadListener(this);
        mPages.refresh();
    }

    /**
     * 加载并解析产品
     */
    public void loadProductPages(long productId, int version){
        mSomePagesLoaded = false;
        mAllPagesLoaded = false;
        // The caller's version is passed through unchanged; the other two load methods pass 0.
        mPages = new PictureBookPageList(2, productId, version);
        mPages.setPageLoadListener(this);
        mPages.refresh();
    }

    /**
     * 加载并解析未完成产品
     */
    public void loadUnfinishedProductPages(long productId){
        mSomePagesLoaded = false;
        mAllPagesLoaded = false;
        mPages = new PictureBookPageList(3, productId, 0);
        mPages.setPageLoadListener(this);
        mPages.refresh();
    }

    @Override
    public void onAllPagesLoaded() {
        mAllPagesLoaded = true;
        if (mSomePagesLoaded) {
            if (mPageLoadListener != null) {
                mPageLoadListener.onAllPagesLoaded();
            }
        }
    }

    @Override
    public void onLoadFailure(String errorTip) {
        if (mPageLoadListener != null) {
            mPageLoadListener.onLoadFailure(errorTip);
        }
    }

    @Override
    public void onSomePagesLoaded() {
        // A null first item is treated as an empty list and reported as a load failure rather than
        // as a partial load.
        PictureBookPage firstPage = mPages.itemAt(0);
        if (firstPage == null) {
            onLoadFailure("empty pages !");
            return;
        }
        // The outer listener is told nothing until the first page's image has loaded. Trace: if
        // onAllPagesLoaded already ran, mAllPagesLoaded is true and both outer callbacks fire
        // here, in order; if it has not, only onSomePagesLoaded fires now and onAllPagesLoaded
        // forwards the rest later.
        ImageLoaderImpl.getInstance().loadImage(firstPage.getOriginUrl(), (loaded, bitmap, errorMessage) -> {
            if (loaded) {
                if (mPageLoadListener != null) {
                    mPageLoadListener.onSomePagesLoaded();
                }
                // Set after notifying, so the flag records that the outer listener has already
                // been told of the partial load.
                mSomePagesLoaded = true;
                if (mAllPagesLoaded) {
                    if (mPageLoadListener != null) {
                        mPageLoadListener.onAllPagesLoaded();
                    }
                }
            } else {
                onLoadFailure(mContext.getString(R.string.load_failed));
            }
        });
    }

    /**
     * 发布产品
     * @param lifecycleOwner 生命周期持有者
     * @param productId 产品id
     * @param listener 结果回调监听
     */
    public void publishProduct(LifecycleOwner lifecycleOwner, long productId, final ProductPublishListener listener){
        // Unlike the check and record paths, this request path never has the domain put in front
        // of it.
        HttpTaskBuilder taskBuilder = new HttpTaskBuilder("/ugc/picturebook/product/publish");
        taskBuilder.addParam(K_KEY_PRODUCTID, productId);
        taskBuilder.setListener(task -> {
            if (task.result.success) {
                //提交成功
                PictureBookProduct overallProduct = mPages.getProduct();
                // Marked finished on success and cleared on failure; ext.learninfo, when present,
                // is posted as a GetStudyInfoSuccess event rather than handed to the listener.
                mRecordFinishReported = true;
                JSONObject extObj = task.result.data.optJSONObject(K_KEY_EXT);
                if(extObj != null){
                    JSONObject userStudyObj = extObj.optJSONObject(K_KEY_LEARNINFO);
                    if(userStudyObj !=null){
                        UserStudyInfo studyInfo = new UserStudyInfo();
                        studyInfo.parse(userStudyObj);
                        Event event = new Event(PicBookProductEvent.GetStudyInfoSuccess);
                        event.setData(studyInfo);
                        EventBus.getDefault().post(event);
                    }
                }

                // Score and rank from ent.info go into the product of the loaded page list, so
                // pages must be loaded before this result arrives.
                JSONObject entObj = task.result.data.optJSONObject(K_KEY_ENT);
                if(entObj !=null){
                    JSONObject infoObj = entObj.optJSONObject(K_KEY_INFO);
                    PictureBookProduct product = new PictureBookProduct();
                    product.parse(infoObj);
                    overallProduct.setScore(product.getScore());
                    overallProduct.setRank(product.getRank());
                }

                // The listener hears of success only after the stats event and the score update
                // are done.
                if (listener != null) {
                    listener.onPublishSuccess();
                }
            } else {
                //提交错误
                if (listener != null) {
                    listener.onPublishFailure(task.result.errorMessage());
                }
                mRecordFinishReported = false;
            }
        });
        taskBuilder.setLifecycleOwner(lifecycleOwner);
        taskBuilder.execute();
    }

    /**
     * 上报听完
     */
    public void reportListenFinish() {
        // After the first call this returns at once until a failed request clears the flag;
        // because the flag is set before the request, a second call made while it is still running
        // sends nothing.
        if (mListenFinishReported) {
            return ;
        }
        mListenFinishReported = true;
        PictureBookProduct overallProduct = mPages.getProduct();
        if (overallProduct != null) {
            HttpTaskBuilder taskBuilder = new HttpTaskBuilder("/ugc/picturebook/product/read/set");
            taskBuilder.addParam(K_KEY_PRODUCTID, overallProduct.getProcutId());
            // No lifecycle owner is set here, and on success the learning stats travel only by the
            // GetStudyInfoSuccess event.
            taskBuilder.setListener(task -> {
                if (task.result.success) {
                    //提交成功
                    JSONObject extObj = task.result.data.optJSONObject(K_KEY_EXT);
                    if(extObj != null){
                        JSONObject userStudyObj = extObj.optJSONObject(K_KEY_LEARNINFO);
                        if(userStudyObj !=null){
                            UserStudyInfo studyInfo = new UserStudyInfo();
                            studyInfo.parse(userStudyObj);
                            Event event = new Event(PicBookProductEvent.GetStudyInfoSuccess);
                            event.setData(studyInfo);
                            EventBus.getDefault().post(event);
                        }
                    }
                } else {
                    //提交错误
                    mListenFinishReported = false;
                }
            });
            taskBuilder.execute();
        } else {
            LogEx.logError("cannot report listen finish for no product");
        }
    }

    /**
     * 上报开始听
     */
    public void reportListenStart(final int productType) {
        // The play report is sent with no listener, so its result is not observed; a missing
        // product is only logged.
        PictureBookProduct overallProduct = mPages.getProduct();
        if (overallProduct != null) {
            long productId = overallProduct.getProcutId();
            String url = "/ugc/picturebook/product/play";
            HttpTaskBuilder taskBuilder = new HttpTaskBuilder(url);
            taskBuilder.addParam(K_KEY_PRODUCTID, productId);
            taskBuilder.addParam("producttype", productType);
            taskBuilder.addParam("version", 1);
            taskBuilder.execute();
        } else {
            LogEx.logError("cannot report listen start for no product");
        }
    }

    /**
     * The product id comes from the loaded page list, so pages must be loaded. The page list's
     * ability value, which getScoreAbility returns, is updated only after the server accepts the
     * new value.
     */
    public void setScoreAbility(LifecycleOwner lifecycleOwner, int abilityValue, final ProductAbilitySetListener listener){
        HttpTaskBuilder taskBuilder = new HttpTaskBuilder("/ugc/picturebook/product/ability/score/set");
        taskBuilder.addParam(K_KEY_PRODUCTID, mPages.getProduct().getProcutId());
        taskBuilder.addParam("ability", abilityValue);
        taskBuilder.setListener(task -> {
            if (task.result.success) {
                mPages.setScoreAbility(abilityValue);
                if(listener != null){
                    listener.onAbilitySetSuccess();
                }
            }
            else{
                if (listener!= null) {
                    listener.onAbilitySetFailure(task.result.errorMessage());
                }
            }
        });
        taskBuilder.execute();
    }

    /**
     * 提交任务
     */
    public void submitTask(LifecycleOwner lifecycleOwner, String domain, final long taskId, final TaskSubmitListener listener) {
        // The caller supplies the domain, which is put in front of the path as given.
        String url = domain + "/ugc/picturebook/task/submit";
        HttpTaskBuilder taskBuilder = new HttpTaskBuilder(url);
        taskBuilder.addParam("taskid", taskId);
        taskBuilder.setListener(task -> {
            if (task.result.success) {
                if (listener != null) {
                    // After the listener, a TaskSubmitSuccess event carries the task id with the
                    // book and product ids of the loaded product; it is posted only when a
                    // listener was passed in.
                    listener.onSubmitSuccess();
                    //通知任务完成
                    Event event = new Event(PicBookProductEvent.TaskSubmitSuccess);
                    ProductEventData data = new ProductEventData();
                    PictureBookProduct product = mPages.getProduct();
                    data.taskId = taskId;
                    data.bookId = product.getBookId();
                    data.productId = product.getProcutId();
                    event.setData(data);
                    EventBus.getDefault().post(event);
                }
            } else {
                //提交错误
                if (listener != null) {
                    listener.onSubmitFailure(task.result.errorMessage());
                }
            }

        });
        taskBuilder.setLifecycleOwner(lifecycleOwner);
        taskBuilder.execute();
    }

    public boolean getListenFinishReported() {
        return mListenFinishReported;
    }

    public PictureBookProduct getOfficialProduct(){ return mPages.geOfficialProduct(); }

    public PictureBookProduct getProduct() {
        return mPages.getProduct();
    }

    public boolean getRecordFinishReported() {
        return mRecordFinishReported;
    }

    public int getScoreAbility(){
        return mPages.getScoreAbility();
    }

    public PictureBookPage pageAt(int index) {
        return mPages.itemAt(index);
    }

    public int pageCount() {
        return mPages.itemCount();
    }

    public PictureBookPageList pages() {
        return mPages;
    }

    /**
     * Lets callers clear the guard so that reportListenFinish can send again, or set it so that
     * the report is suppressed.
     */
    public void setListenFinishReported(boolean listenFinishReported) {
        mListenFinishReported = listenFinishReported;
    }

    public void setPageLoadListener(PictureBookPageList.LoadListener l) {
        mPageLoadListener = l;
    }

    /**
     * Payload of the TaskSubmitSuccess event; its fields are package-private, so only code in this
     * package can read them.
     */
    public static class ProductEventData {
        long bookId;
        long productId;
        long taskId;
    }

    /**
     * Static because it needs no loaded pages: the product is passed in, and the report is sent
     * with no listener or lifecycle owner.
     */
    public static void reportShareSuccess(PictureBookProduct product, int shareType) {
        if (product != null) {
            long productId = product.getProcutId();
            String url = "/ugc/picturebook/product/share";
            HttpTaskBuilder taskBuilder = new HttpTaskBuilder(url);
            taskBuilder.addParam(K_KEY_PRODUCTID, productId);
            taskBuilder.addParam("sharetype", shareType);
            taskBuilder.execute();
        } else {
            LogEx.logError("cannot report share start for no product");
        }
    }
}
