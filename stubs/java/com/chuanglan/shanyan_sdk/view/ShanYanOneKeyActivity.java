// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the SDK's authorisation page. It is never opened in this build,
// since one-key login is not available here.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
