/*
 * Holds one offline package's server record in mutable fields, each read and written through a
 * plain getter and setter with no checks or conversion, so every value stays exactly as the caller
 * set it. No method here relates the full zip to the incremental one or compares either MD5 with
 * anything.
 */
package cn.cydevex.offlinepackage;

/**
 * One offline package as the server lists it: its latest version, how to upgrade to it, and the
 * full and incremental zips with their MD5s. resultCode records how its last update ended.
 */
public class PackageInfo {
    private String projectId;
    private String name;
    /**
     * Int fields start at 0 and String fields at null until a setter runs, so an unfilled record
     * reads as version 0 with no urls and no MD5s.
     */
    private int latestVersion;
    private int upgradeType;
    private String fullUrl;
    private String fullMd5;
    private String incrementalUrl;
    private String incrementalMd5;
    /**
     * Unlike the other fields, this one describes how the last update of this package ended rather
     * than what the server listed; it shares the same unchecked setter.
     */
    private int resultCode;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getFullMd5() {
        return fullMd5;
    }

    public void setFullMd5(String fullMd5) {
        this.fullMd5 = fullMd5;
    }

    public String getIncrementalUrl() {
        return incrementalUrl;
    }

    public void setIncrementalUrl(String incrementalUrl) {
        this.incrementalUrl = incrementalUrl;
    }

    public String getIncrementalMd5() {
        return incrementalMd5;
    }

    public void setIncrementalMd5(String incrementalMd5) {
        this.incrementalMd5 = incrementalMd5;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
