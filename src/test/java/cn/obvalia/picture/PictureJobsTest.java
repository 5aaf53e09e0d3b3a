/*
 * Robolectric tests for the picture feature: the big-picture preview, the remote and local
 * pickers, and the picture service. Screens are opened by ARouter path, or through a bare
 * FragmentActivity host whose next started intent is then opened or inspected. The checks cover
 * shown text such as the position counter, the extras the service puts on its intent, the remote
 * picker closing when it is given nothing, and the local picker hosting its grid fragment.
 */
package cn.obvalia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.image.InnerPhoto;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption;
import com.obvalia.talk.baseservice.service.PictureService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.obvalia.picture.local.SelectLocalPicturesFragment;
import cn.obvalia.picture.model.SelectLocalPictureOption;
import testsupport.Jobs;

/** Part Q, pictures: big picture preview, remote and local pickers, and the picture service. */
@RunWith(RobolectricTestRunner.class)
public class PictureJobsTest {

    /**
     * Builds count pictures with addresses that differ only by index, all with the same false
     * flag.
     */
    private static ArrayList<Picture> pictures(int count) {
        ArrayList<Picture> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new Picture("https://img.test/" + i + ".png", false));
        }
        return list;
    }

    private static String text(Activity activity) {
        return Jobs.texts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void bigPictureRouteShowsThePositionOfThePicture() {
        Bundle extras = new Bundle();
        // The current index is zero-based, so index 1 of three pictures must be shown as "2/3".
        extras.putSerializable("options", new ShowBigPictureOption().setCurrentIndex(1));
        extras.putSerializable("pictures", pictures(3));
        assertTrue(text(Jobs.openRoute("/image_select/picture/show/big", extras)).contains("2/3"));
    }

    @Test
    public void pictureServiceOpensTheBigPictureForAResult() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureService service = (PictureService) ARouter.getInstance().build("/image_select/service/picture/operation").navigation();
        // Asks the service to open two pictures for a result with request code 6; the test then
        // checks the started intent targets ShowBigPictureActivity and still carries both
        // pictures.
        service.showBigPicture(host, pictures(2), null, new ShowBigPictureOption(), 6);
        Jobs.settle();
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ShowBigPictureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("pictures")).size());
    }

    /**
     * Starts the remote picker from a fresh host with the given photos and fixed option values,
     * then opens and returns the activity it launched.
     */
    private static Activity openRemotePicker(ArrayList<InnerPhoto> photos) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectRemotePicturesActivity.start(host, new SelectRemotePictureOption(photos, 1, false, true), 5);
        return Jobs.open(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void remotePickerOffersTheLocalAlbum() {
        ArrayList<InnerPhoto> photos = new ArrayList<>();
        photos.add(new InnerPhoto("a.png", "a.png"));
        Activity picker = openRemotePicker(photos);
        assertTrue(text(picker).contains(picker.getString(R.string.picture_local_album)));
    }

    @Test
    public void remotePickerWithNothingToPickCloses() {
        // An empty photo list must make the picker finish as soon as it opens.
        assertTrue(openRemotePicker(new ArrayList<>()).isFinishing());
    }

    @Test
    public void localPickerRouteHostsThePictureGrid() {
        // The user has granted the album permission, so the grid opens without the tip dialog.
        shadowOf(ApplicationProvider.<Application>getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle extras = new Bundle();
        SelectLocalPictureOption option = new SelectLocalPictureOption();
        // The option is passed serialized under "option", with a select count of 3.
        option.mSelectCount = 3;
        extras.putSerializable("option", option);
        FragmentActivity picker = (FragmentActivity) Jobs.openRoute("/image_select/activity/select/picture", extras);
        boolean hosted = false;
        // Scans every attached fragment, and |= makes one SelectLocalPicturesFragment anywhere in
        // the list enough.
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            hosted |= fragment instanceof SelectLocalPicturesFragment;
        }
        assertTrue(hosted);
    }
}
