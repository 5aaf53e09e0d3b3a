/*
 * Callback that receives a book id and schedule id after class information.
 */
package com.rendavel.classroom.base.bridge.callback;

public interface AfterClassInfoCallback {
    public void onAfterClassInfo(int bookid,long scheduleid);
}
