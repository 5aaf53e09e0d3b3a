/*
 * Robolectric tests for the video album screens and their album model. The home and list screens
 * are opened by ARouter path against a TestBackend, and the tests check the request made, its
 * body, and the texts shown from the stubbed answer. The last test parses an album, writes it back
 * to JSON and parses that again to check that the cover fields survive the round trip.
 */
package cn.obvalia.videoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import cn.obvalia.videoalbum.model.album.AlbumInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Part Q, video album: the album home and one album's video list. */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumJobsTest {

    @Test
    public void albumHomeLoadsTheRecommendedAlbums() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            Activity home = Jobs.openRoute("/videoalbum/main", new Bundle());
            // The home must request the recommended albums and show the title string from
            // resources.
            assertTrue(backend.received("/ugc/album/tv/recommend/get"));
            assertTrue(Jobs.texts(home.getWindow().getDecorView()).contains(home.getString(R.string.video_album_title)));
        }
    }

    @Test
    public void albumListLoadsTheVideosOfItsAlbum() throws Exception {
        // The answer carries the album's full title under ext and one video under ent, with more
        // set to false so there is no further page.
        String videos = "{\"ret\":true,\"ext\":{\"albums\":[{\"albumid\":8,\"title\":\"Animals of Africa\"}]},"
                + "\"ent\":{\"items\":[{\"tvid\":3,\"title\":\"Lion cub\",\"duration\":65}],\"more\":false}}";
        try (TestBackend backend = new TestBackend().answer("/ugc/album/single/list", videos)) {
            Bundle extras = new Bundle();
            extras.putLong("extra_album_id", 8L);
            extras.putString("extra_album_title", "Animals");
            Activity list = Jobs.openRoute("/videoalbum/list", extras);
            // The album id from the extras must be sent as albumid 8.
            assertTrue(backend.bodies.toString().contains("\"albumid\":8"));
            // The album's own title from the answer replaces the one handed in, and its videos are listed.
            assertTrue(Jobs.texts(list.getWindow().getDecorView()).contains("Animals of Africa"));
            assertTrue(Jobs.texts(list.getWindow().getDecorView()).contains("Lion cub"));
        }
    }

    @Test
    public void albumReadBackFromItsJsonKeepsItsCover() throws Exception {
        // Parses an album with a cover2 object that holds tiny and origin addresses.
        AlbumInfo album = new AlbumInfo();
        album.parse(new JSONObject("{\"albumid\":8,\"title\":\"Animals of Africa\","
                + "\"cover2\":{\"tiny\":\"http://127.0.0.1/t.jpg\",\"origin\":\"http://127.0.0.1/o.jpg\"}}"));
        AlbumInfo copy = new AlbumInfo();
        // Parses the album's own JSON output again; both cover addresses must survive as the cover
        // info.
        copy.parse(album.toJson());
        assertEquals("http://127.0.0.1/t.jpg", copy.getCoverInfo().getTinyCover());
        assertEquals("http://127.0.0.1/o.jpg", copy.getCoverInfo().getOriginCover());
    }
}
