/*
 * Holds the comments of one live item, identified by the id given at construction and fetched from
 * "/ugc/live/reply/get" with that id sent as "lid". The constructor replays a result saved on disk
 * through the superclass success handler, so the list can show content before any request. Later
 * successful results for which isQueryMore() is false overwrite that file. Member records from
 * each result's extension are kept in a map and attached to each parsed comment. addItem and
 * removeItem change the list locally and notify listeners without contacting the server.
 */
package cn.obvalia.moments.model;

import com.obvalia.baselogic.comment.Comment;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends QueryList<Comment> {

    /**
     * Member records by id, filled by parseExtension and read by parseItem. This class never
     * clears it, so entries from earlier results stay available.
     */
    private final HashMap<Long, MemberInfo> users = new HashMap<>();

    private final long mLiveId;
    private static final String K_CACHE_FILE_NAME = "CommentList";

    public CommentList(long liveId) {
        // mLiveId must be set before loadCache runs, because the cache path includes it.
        mLiveId = liveId;
        loadCache();
    }

    private void loadCache() {
        JSONObject cache = FileEx.readJson(new File(getCachePath()), "GBK");
        if (null == cache) {
            return;
        }

        // Calls the superclass handler rather than this class's override, so a result just read
        // from disk is not written straight back.
        super.handleQuerySuccResult(cache);
    }

    private void saveCache(JSONObject data) {
        if (null == data) {
            File file = new File(getCachePath());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        FileEx.writeJson(data, new File(getCachePath()), "GBK");
    }

    public void addItem(Comment comment) {
        // Index 0 puts the new comment at the head of the list.
        mItems.add(0, comment);
        notifyListUpdate();
    }

    @Override
    protected void fillQueryBody(JSONObject body) throws JSONException {
        super.fillQueryBody(body);
        body.put("lid", mLiveId);
    }

    @Override
    protected String getQueryUrlSuffix() {
        return "/ugc/live/reply/get";
    }

    @Override
    protected void handleQuerySuccResult(JSONObject result) {
        super.handleQuerySuccResult(result);
        if (!isQueryMore()) {
            saveCache(result);
        }
    }

    @Override
    protected void parseExtension(JSONObject extension) {
        JSONArray array = extension.optJSONArray("users");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                MemberInfo memberInfo = new MemberInfo().parse(array.optJSONObject(i));
                users.put(memberInfo.id(), memberInfo);
            }
        }
    }

    public void removeItem(Comment comment) {
        mItems.remove(comment);
        notifyListUpdate();
    }

    @Override
    protected Comment parseItem(JSONObject itemJson) {
        Comment comment = new Comment().parse(itemJson);
        // A lookup finds a member only if parseExtension has already stored that id; otherwise
        // null is set.
        comment.setRepliedMember(users.get(comment.getRepliedId()));
        comment.setMember(users.get(comment.getUserId()));
        return comment;
    }

    private String getCachePath() {
        // The data dir is concatenated without adding a separator, e.g. live id 42 gives
        // "<dataDir>CommentList42.dat".
        return PathManager.getInstance().getDataDir()
                + K_CACHE_FILE_NAME + mLiveId + ".dat";
    }
}
