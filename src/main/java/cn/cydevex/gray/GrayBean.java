package cn.cydevex.gray;

/**
 * One feature switch from the server: its name and whether it is on.
 */
public class GrayBean {
    private final String featureName;
    private final boolean status;

    public GrayBean(String featureName, boolean status) {
        this.featureName = featureName;
        this.status = status;
    }

    public String getFeatureName() {
        return featureName;
    }

    public boolean getStatus() {
        return status;
    }
}
