/*
 * Panel callback: message text in, open, close by id, current id.
 */
package com.rendavel.classroom.base.bridge.callback;

public interface PanelCallback {
    void onPanelMessage(String content);

    void openPanel();
    /*
     * 关闭对应id的面板
     * @param id: 面板id
     */
    void closePanel(long id);

    long getPanelId();
}
