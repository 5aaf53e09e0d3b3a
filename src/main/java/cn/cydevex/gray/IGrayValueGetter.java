package cn.cydevex.gray;

/**
 * Answer to FunctionGray.getGrayValue. onSuccess or onError comes at once, from the features
 * known then; after an onError, onLaterSuccess or onLaterError comes when the next feature list
 * arrives from the server.
 */
public interface IGrayValueGetter {
    void onSuccess(String grayKey, boolean value);

    void onError(String grayKey);

    void onLaterSuccess(String grayKey, boolean value);

    void onLaterError(String grayKey);
}
