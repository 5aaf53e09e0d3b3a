/*
 * onCreate reads the intent extras, fills photos from "kUrl", and wires up three controls: the
 * cancel button, the optional local-picture button and the grid. A grid tap returns the tapped
 * page photo at once. The local button routes to the picture picker under REQUEST_LOCAL_PICTURE.
 * onActivityResult then turns the picker's first picture into the result. The photos list is the
 * one state shared by the parser, the adapter and the grid's click handler.
 */
package com.rendavel.classroom.newroom;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.obvalia.picture.model.SelectLocalPictureOption;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.classroom.R;
import com.obvalia.image.InnerPhoto;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.picture.Picture;
import com.obvalia.talk.baseservice.route.RouterConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture chooser of the classroom page's "selectImage": the page's images ("kUrl", a JSON
 * array of urls or photo objects) in a grid, and, with "kSelectLocalPic", the local picture picker.
 * The result carries the chosen InnerPhoto as "selected_course_ware_photo"; a page image also
 * carries its index as "selected_course_ware_position", a local picture carries none. Leaving
 * without a choice gives RESULT_CANCELED.
 */
@Route(path = "/onlineclass/classroom/select/image")
public class ClassRoomSelectImageActivity extends AppCompatActivity {

    /**
     * Lets onActivityResult tell the picker's answer apart from any other result.
     */
    private static final int REQUEST_LOCAL_PICTURE = 1001;

    /**
     * Filled only by parsePhotos in onCreate; a grid position indexes straight into it.
     */
    private final List<InnerPhoto> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without "kLandscape" the orientation is left as the manifest or system sets it.
        if (getIntent().getBooleanExtra("kLandscape", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.classroom_activity_select_image);
        parsePhotos(getIntent().getStringExtra("kUrl"));

        findViewById(R.id.classroom_select_image_cancel).setOnClickListener(v -> finish());

        View localButton = findViewById(R.id.classroom_select_image_local);
        // The button is hidden when the extra is absent.
        localButton.setVisibility(getIntent().getBooleanExtra("kSelectLocalPic", false) ? View.VISIBLE : View.GONE);
        localButton.setOnClickListener(v -> openLocalPictures());

        GridView grid = findViewById(R.id.classroom_select_image_grid);
        grid.setAdapter(new PhotoAdapter());
        // The adapter maps items one-to-one onto photos, so position is the index of the photo
        // among the parsed entries.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("selected_course_ware_photo", photos.get(position));
            data.putExtra("selected_course_ware_position", position);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    /**
     * Entries that are neither a url nor a photo object are skipped.
     */
    private void parsePhotos(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Skipped entries shift the indices. For ["a.png", 7, "b.png"], "b.png" becomes
                // position 1, and that is the value returned as "selected_course_ware_position".
                Object item = array.opt(i);
                if (item instanceof JSONObject) {
                    photos.add(new InnerPhoto().parse((JSONObject) item));
                } else if (item instanceof String && !TextUtils.isEmpty((String) item)) {
                    // Unlike the local picture below, a page url is passed with the third argument
                    // false.
                    photos.add(new InnerPhoto((String) item, (String) item, false));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLocalPictures() {
        SelectLocalPictureOption option = new SelectLocalPictureOption();
        // The picker is limited to a single image, matching the single photo the result carries.
        option.mSelectCount = 1;
        option.bIsSelectImage = true;
        Param param = new Param();
        param.put("option", option);
        // The request code goes along in the route parameters so the picker's result can come back
        // under REQUEST_LOCAL_PICTURE.
        param.put("requestCode", REQUEST_LOCAL_PICTURE);
        RouterConstants.INSTANCE.navigate(this, "/image_select/activity/select/picture", param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open, so a page image can still be chosen.
        if (requestCode != REQUEST_LOCAL_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Serializable pics = data.getSerializableExtra("pics");
        // Only the first element is used, and only if it is a Picture.
        if (pics instanceof List && !((List<?>) pics).isEmpty() && ((List<?>) pics).get(0) instanceof Picture) {
            String path = ((Picture) ((List<?>) pics).get(0)).getPath();
            // An empty path sets no result and keeps the screen open.
            if (!TextUtils.isEmpty(path)) {
                Intent result = new Intent();
                // No position extra is added; its absence is how a caller tells a local picture
                // from a page image.
                result.putExtra("selected_course_ware_photo", new InnerPhoto(path, path, true));
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A recycled cell keeps the size, scale and background it was given when first made.
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(parent.getContext());
                // Cells are 90 dp tall. At density 2.0 that is 180 px.
                int height = (int) (90 * parent.getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The grey background shows until the thumbnail loads, and stays if it never does.
                imageView.setBackgroundColor(0xFFEEEEEE);
            }
            // The grid loads the thumbnail url, while the full InnerPhoto goes back in the result.
            ImageLoaderImpl.getInstance().displayImage(photos.get(position).getThumbnailUrl(), imageView);
            return imageView;
        }
    }
}
