// Stand-in for the notes module's profile tab (/note/fragment/profile), a module absent from the first commit:
// an empty page, so that a student's profile opens with both of its tabs.
package com.rendavel.note;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class NoteProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
