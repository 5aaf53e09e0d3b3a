package cn.weldalor.im.chat;

/**
 * Hands out ids unique within this process, used as local message ids and request numbers. Ids are
 * increasing milliseconds, so they also sort by creation.
 */
public class LocalIdCreator {
    private static final LocalIdCreator instance = new LocalIdCreator();
    private long lastId;

    public static LocalIdCreator getInstance() {
        return instance;
    }

    /**
     * The current time in milliseconds, or one more than the last id when that is not greater.
     */
    public synchronized long generateId() {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }
}
