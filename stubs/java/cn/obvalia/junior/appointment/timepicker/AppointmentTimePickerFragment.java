// Stand-in for the time picker's page (/junior_appointment/time/fragment), which no file of the first commit
// defines or describes: an empty page, so that AppointmentTimePickerActivity opens with it.
package cn.obvalia.junior.appointment.timepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class AppointmentTimePickerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
