package com.rendavel.classroom.base.bridge.callback;

/**
 * openPictureBook takes a folder path, while every later setter addresses the book by its long id.
 */
public interface PictureBookCallback {

    /**
     * 打开绘本，指定绘本图片文件夹
     * @param folder  图片文件夹
     */
    public void openPictureBook(String folder);

    /**
     * 设置指定页面文字数据
     * @param id 绘本ID
     * @param text 文字内容
     */
    public void setPageText(long id, String text);

    /**
     * 设置指定页面是否缩放
     * @param id 绘本ID
     * @param enable true 缩放 false 不缩放
     */
    public void setPageZoomEnabled(long id, boolean enable);

    /**
     * 设置指定页面是否可以翻页
     * @param id 绘本ID
     */
    public void setPageFlipEnabled(long id, boolean enable);

    public void setPageTurnAnimated(long id, boolean flag);

    /**
     * 设置指定页面是否锁定
     * @param id 绘本ID
     */
    public void setPageLocked(long id, boolean flag);

}
