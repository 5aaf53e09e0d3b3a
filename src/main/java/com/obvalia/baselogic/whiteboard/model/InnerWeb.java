/*
 * Holds the five strings that describe a web content area: package URL, install directory, file
 * path, logic directory and logic URL. They are filled either by the static parse from flat
 * lowercase JSON keys or by the full constructor. There are no setters.
 */
package com.obvalia.baselogic.whiteboard.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * web内容区信息
 */
public class InnerWeb implements Serializable {

    /**
     * 包链接
     */
    private String mPackageUrl;
    /**
     * 安装目录
     */
    private String mInstallDir;
    /**
     * 文件路径
     */
    private String mFilepath;
    /**
     * 逻辑目录
     */
    private String mLogicDir;
    /**
     * 逻辑链接
     */
    private String mLogicUrl;

    public InnerWeb() {

    }

    /**
     * json解析
     *
     * @param json json对象
     */
    public static InnerWeb parse(JSONObject json) {
        InnerWeb web = new InnerWeb();
        // optString yields "" for a missing key, so after parse no getter returns null. The
        // constructors can still leave nulls.
        web.mInstallDir = json.optString("installdir");
        web.mFilepath = json.optString("filepath");
        web.mPackageUrl = json.optString("packageurl");
        web.mLogicDir = json.optString("logicdir");
        web.mLogicUrl = json.optString("logicurl");

        return web;
    }

    /**
     * 构造函数
     *
     * @param packageUrl 包链接
     * @param installDir zip包安装目录
     * @param logicDir   逻辑路径
     * @param logicUrl   逻辑链接
     * @param filepath   文件路径
     */
    public InnerWeb(String packageUrl, String installDir, String logicDir, String logicUrl, String filepath) {
        // Parameter order differs from the field layout: filepath is the last argument, after
        // logicUrl.
        mPackageUrl = packageUrl;
        mInstallDir = installDir;
        mFilepath = filepath;
        mLogicDir = logicDir;
        mLogicUrl = logicUrl;
    }

    /**
     * 获取文件路径
     */
    public String getFilepath() {
        return mFilepath;
    }

    /**
     * 获取包安装路径
     */
    public String getInstallDir() {
        return mInstallDir;
    }

    /**
     * 获取逻辑目录
     */
    public String getLogicDir() {
        return mLogicDir;
    }

    /**
     * 获取逻辑url
     */
    public String getLogicUrl() {
        return mLogicUrl;
    }

    /**
     * 获取包链接
     */
    public String getPackageUrl() {
        return mPackageUrl;
    }

}
