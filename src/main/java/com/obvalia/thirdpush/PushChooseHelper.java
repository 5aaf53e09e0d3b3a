/*
 * Singleton that keeps a persisted flag saying whether rendavel push is forbidden, and switches
 * three push handlers between modes together. The flag lives in SPUtil and survives restarts, so
 * callers read it at startup to restore a mode.
 */
package com.obvalia.thirdpush;

import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.DependablePushMessageHandler;
import cn.weldalor.push.distribute.PushMessageHandler;

import com.obvalia.utils.SPUtil;

public class PushChooseHelper {

  /**
   * The holder class is loaded only on the first getInstance call, which creates the instance
   * once.
   */
  private static final class HOLDER {
    public static PushChooseHelper INSTANCE = new PushChooseHelper();
  }

  private PushChooseHelper() {
  }

  public static PushChooseHelper getInstance() {
    return HOLDER.INSTANCE;
  }

  private final String KEY_FORBID_RENDAVEL_PUSH = "key_forbid_rendavel_push";

  public boolean isRendavelPushForbidden() {
    return SPUtil.getBoolean(KEY_FORBID_RENDAVEL_PUSH, false);
  }

  /**
   * 切换推送方式
   *
   * @param type 0 或 1
   */
  public void switchPushMode(int type) {
    // Type 0 turns off rendavel push and notifications in all three handlers; type 1 enables third
    // push and silences the other two handlers; any other value changes nothing.
    if (type == 0) {
      ChatManager.getInstance().setRendavelPushEnabled(false);
      PushMessageHandler.setNotifyEnabled(false);
      DependablePushMessageHandler.getInstance().setEnabled(false);

    } else if (type == 1) {
      ChatManager.getInstance().setThirdPushEnabled(true);
      PushMessageHandler.setSilenced(true);
      DependablePushMessageHandler.getInstance().setMuted(true);
    }
  }

  public void setRendavelPushForbidden(boolean forbid) {
    SPUtil.putBoolean(KEY_FORBID_RENDAVEL_PUSH, forbid);
  }

  /**
   * Enables rendavel push and disables third push in all three handlers, which are kept in step.
   */
  public void useThirdPartyPush() {
    ChatManager.getInstance().setRendavelPushEnabled(true);
    PushMessageHandler.setNotifyEnabled(true);
    DependablePushMessageHandler.getInstance().setEnabled(true);

    ChatManager.getInstance().setThirdPushEnabled(false);
    PushMessageHandler.setSilenced(false);
    DependablePushMessageHandler.getInstance().setMuted(false);
  }


}
