package cn.cydevex.offlinepackage;

/**
 * Events that OfflinePkgManager posts when an update round ends.
 */
public enum OfflinePkgEventType {
    kEventOfflineUpdateDone,
    kEventOfflineNoUpdate
}
