package cn.obvalia.moments.model;

/**
 * EventBus event types of the moments module.
 */
public enum PodcastEventType {
    /** A podcast was deleted; data is its podcast id (Long). */
    kDeletePodcast,
    /** A podcast changed; data is the updated Podcast. */
    kUpdatePodcastList
}
