/*
 * Holds project-level settings of an offline package in mutable fields, set and read one by one
 * with no validation, so callers get back exactly what was stored.
 */
package cn.cydevex.offlinepackage;

/**
 * Project-level details of an offline package: the web root it stands in for and its download
 * and downgrade policies.
 */
public class ProjectInfo {
    private String projectId;
    private String name;
    private String root;
    /**
     * downloadPolicy is an int and downgradePolicy a String, so they start unset as 0 and null
     * respectively.
     */
    private int downloadPolicy;
    private String downgradePolicy;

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

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public int getDownloadPolicy() {
        return downloadPolicy;
    }

    public void setDownloadPolicy(int downloadPolicy) {
        this.downloadPolicy = downloadPolicy;
    }

    public void setDowngradePolicy(String downgradePolicy) {
        this.downgradePolicy = downgradePolicy;
    }
}
