/*
 * Shows a student's album count, study hours and labels from a UserInfo. The UserInfo comes either
 * from the arguments set by newInstance or later through updateUserInfo. Both paths end in
 * showUserInfo, which fills the views only once the binding exists and the info is non-null.
 */
package com.rendavel.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rendavel.profile.databinding.ViewCustomerProfileDetailFragmentBinding;
import com.rendavel.profile.photo.ServicerPhotoActivity;
import com.obvalia.image.MemberInfo;
import com.obvalia.talk.profile.filter.UserLabel;
import com.obvalia.talk.profile.profile.UserInfo;

import java.util.ArrayList;

/**
 * Detail tab of a student's profile: the album count (a tap opens the album), the study hours and
 * the labels. The activity hands in the fresh user info once it has loaded.
 */
public class CustomerProfileDetailFragment extends Fragment {
    private ViewCustomerProfileDetailFragmentBinding binding;
    private UserInfo userInfo;

    public static CustomerProfileDetailFragment newInstance(UserInfo userInfo) {
        CustomerProfileDetailFragment fragment = new CustomerProfileDetailFragment();
        Bundle b = new Bundle();
        b.putSerializable("userInfo", userInfo);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ViewCustomerProfileDetailFragmentBinding.inflate(inflater, container, false);
        // Info pushed in by updateUserInfo before the view existed takes priority over the
        // argument from newInstance.
        if (userInfo == null && getArguments() != null) {
            userInfo = (UserInfo) getArguments().getSerializable("userInfo");
        }
        showUserInfo();
        return binding.getRoot();
    }

    /**
     * Before the view exists only the field is kept; onCreateView shows it.
     */
    public void updateUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (binding != null) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        if (userInfo == null) {
            return;
        }
        View root = binding.getRoot();
        TextView photos = root.findViewById(R.id.profile_detail_photos);
        // The texts come from format strings filled with the info's own text. The click handler
        // reads the userInfo field at tap time, so an update made later is what the album opens
        // with.
        photos.setText(getString(R.string.profile_detail_photos, userInfo.getPhotoCountText()));
        photos.setOnClickListener(v -> ServicerPhotoActivity.open(requireActivity(),
                new MemberInfo(userInfo), userInfo.getPhotos()));
        ((TextView) root.findViewById(R.id.profile_detail_duration))
                .setText(getString(R.string.profile_detail_duration, userInfo.getDurationText()));
        // Label names are joined with two spaces, so "Music" and "Art" become "Music  Art"; null
        // or empty labels give empty text.
        ArrayList<String> names = new ArrayList<>();
        if (userInfo.getLabels() != null) {
            for (UserLabel label : userInfo.getLabels()) {
                names.add(label.getName());
            }
        }
        ((TextView) root.findViewById(R.id.profile_detail_labels)).setText(TextUtils.join("  ", names));
    }
}
