package cn.obvalia.moments.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import cn.obvalia.moments.dialog.AddPodcastSuccessDlg;
import cn.obvalia.moments.model.Podcast;

/**
 * Shown over the screen a podcast was just published from: it offers sharing the new podcast
 * (AddPodcastSuccessDlg) and closes with that dialog. It outlives the publishing screen, which
 * finishes right after opening it.
 */
public class PodcastShareActivity extends FragmentActivity {

    public static void open(Activity activity, Podcast podcast) {
        Intent intent = new Intent(activity, PodcastShareActivity.class);
        intent.putExtra("podcast", podcast);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Podcast podcast = (Podcast) getIntent().getSerializableExtra("podcast");
        if (podcast == null) {
            finish();
            return;
        }
        AddPodcastSuccessDlg dialog = new AddPodcastSuccessDlg(this, podcast);
        dialog.setOnByDialogDismissListener(d -> finish());
        dialog.show();
    }
}
