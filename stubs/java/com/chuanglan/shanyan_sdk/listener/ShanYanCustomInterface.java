// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): click on a view the app adds to the authorisation page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
