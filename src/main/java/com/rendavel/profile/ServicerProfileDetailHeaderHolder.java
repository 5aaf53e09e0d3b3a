/*
 * Builds a teacher's header view and keeps it in step with the teacher's album. The constructor
 * stores the profile but starts no query, so setProfile must run before any photos load. Each new
 * teacher gets a fresh PhotoList that this holder listens to, and onListUpdate hides the grid
 * while the list is empty and refreshes the adapter. Badges and the no-moments note are set by
 * separate calls.
 */
package com.rendavel.profile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cydevex.data.list.BaseList;

import com.rendavel.profile.adapter.ProfilePagePhotoAdapter;
import com.rendavel.profile.databinding.ViewHeaderServicerProfileJuniorBinding;
import com.rendavel.profile.photo.ServicerPhotoBigPictureActivity;
import com.rendavel.profile.photo.modle.PhotoList;
import com.obvalia.talk.baseservice.badge.Badge;
import com.obvalia.talk.profile.profile.ServicerProfile;

import java.util.ArrayList;

/**
 * Header of a teacher's detail tab: the first photos of the album (a tap opens the big picture),
 * the badges, and a note while the teacher has no moments.
 */
public class ServicerProfileDetailHeaderHolder implements BaseList.OnListUpdateListener {
    /**
     * Sets the grid's column count and is also passed to the photo adapter, so the two use the
     * same value.
     */
    private static final int PHOTO_COLUMNS = 4;

    private final Activity activity;
    private final View view;
    private final GridView photoGrid;
    private final TextView badgesText;
    private final TextView noMomentsText;
    private PhotoList photoList;
    private ProfilePagePhotoAdapter photoAdapter;
    private ServicerProfile profile;

    public ServicerProfileDetailHeaderHolder(Activity activity, ServicerProfile profile) {
        this.activity = activity;
        view = ViewHeaderServicerProfileJuniorBinding.inflate(LayoutInflater.from(activity)).getRoot();
        photoGrid = view.findViewById(R.id.profile_header_photos);
        badgesText = view.findViewById(R.id.profile_header_badges);
        noMomentsText = view.findViewById(R.id.profile_header_no_moments);
        photoGrid.setNumColumns(PHOTO_COLUMNS);
        this.profile = profile;
    }

    public View getView() {
        return view;
    }

    /**
     * A new teacher starts a new album query; the same teacher again keeps the loaded photos.
     */
    public void setProfile(ServicerProfile profile) {
        if (profile == null) {
            return;
        }
        // Counts as the same teacher only with a matching id and an existing photoList. So the
        // first call after construction always starts a query, even for the teacher given to the
        // constructor.
        boolean sameOwner = photoList != null && this.profile != null && this.profile.getId() == profile.getId();
        // The profile is replaced even for the same teacher, so the photo click handler, which
        // reads this.profile, passes the newest data.
        this.profile = profile;
        if (sameOwner) {
            return;
        }
        if (photoList != null) {
            // Updates from the previous teacher's list no longer reach onListUpdate, which reads
            // the current photoList.
            photoList.unregisterOnListUpdateListener(this);
        }
        photoList = new PhotoList(profile, false);
        photoList.registerOnListUpdateListener(this);
        photoAdapter = new ProfilePagePhotoAdapter(photoList, "servicer_profile", PHOTO_COLUMNS);
        photoAdapter.setPhotoClickListener(position -> ServicerPhotoBigPictureActivity.start(
                activity, this.profile, position, photoList.itemCount(), false));
        photoGrid.setAdapter(photoAdapter);
        photoList.refresh();
    }

    public void setBadges(ArrayList<Badge> badges) {
        ArrayList<String> names = new ArrayList<>();
        if (badges != null) {
            for (Badge badge : badges) {
                names.add(badge.name());
            }
        }
        badgesText.setText(TextUtils.join("  ", names));
        // A null or empty badge list hides the text instead of leaving an empty line.
        badgesText.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setHasMoments(boolean hasMoments) {
        noMomentsText.setVisibility(hasMoments ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onListUpdate() {
        photoGrid.setVisibility(photoList.itemCount() == 0 ? View.GONE : View.VISIBLE);
        photoAdapter.notifyDataSetChanged();
    }
}
