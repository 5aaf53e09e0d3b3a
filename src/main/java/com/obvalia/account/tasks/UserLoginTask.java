package com.obvalia.account.tasks;

import androidx.annotation.NonNull;

import com.obvalia.account.AccountImpl;
import com.obvalia.account.callback.AccountTaskCallbackExpanded;
import com.obvalia.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in by phone and password. A password typed by the user is encoded first; a saved one is
 * already encoded and goes as it is. A success that names a user signs that user in.
 */
class UserLoginTask extends BaseAccountTask {
    private final String area;
    private final String phone;
    private final String password;

    UserLoginTask(String area, String phone, String password, boolean encodePassword, AccountTaskCallbackExpanded callback) {
        this(area, phone, encodePassword ? StringUtil.md5(password) : password, callback);
    }

    private UserLoginTask(String area, String phone, String password, AccountTaskCallbackExpanded callback) {
        super((success, code, msg, data) -> {
            if (success && AccountUtil.isLoginDataValid(data)) {
                AccountUtil.saveLoginData(data, password);
                AccountImpl.getCurrentAccount().saveLastLoginType(1);
            }
            callback.onResult(success, code, msg, data);
        });
        this.area = area;
        this.phone = phone;
        this.password = password;
    }

    @NonNull
    @Override
    public String getUrlSuffix() {
        return "/base/account/login";
    }

    @NonNull
    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("area", area);
            params.put("phone", phone);
            params.put("pw", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
