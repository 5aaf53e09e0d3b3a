package cn.cydevex.offlinepackage;

/**
 * A fetch that waits for the package list requested for a class: the project, the listener to
 * answer, the path inside the project, and the lane.
 */
class ClassIdLisStatus {
    private final String project;
    private final OfflinePkgManager.OPListener listener;
    private final String path;
    private final String lane;

    ClassIdLisStatus(String project, OfflinePkgManager.OPListener listener, String path, String lane) {
        this.project = project;
        this.listener = listener;
        this.path = path;
        this.lane = lane;
    }

    String getProject() {
        return project;
    }

    OfflinePkgManager.OPListener getListener() {
        return listener;
    }

    String getPath() {
        return path;
    }

    String getLane() {
        return lane;
    }
}
