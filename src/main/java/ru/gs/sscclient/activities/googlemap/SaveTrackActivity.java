/*
 * Shows a map in its container by adding a new SupportMapFragment when the activity is first
 * created.
 */
package ru.gs.sscclient.activities.googlemap;

import android.os.Bundle;

import dagger.android.support.DaggerAppCompatActivity;
import ru.gs.sscclient.R;

/**
 * Map screen of the track-saving entry (SaveTrackActivity_MembersInjector gives it only the
 * Android injector). Nothing in the app opens it; it shows a map.
 */
public class SaveTrackActivity extends DaggerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_track);
        // After re-creation the fragment manager restores the map fragment itself, so adding
        // another here would stack a second map.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.save_track_container, new com.google.android.gms.maps.SupportMapFragment())
                    .commit();
        }
    }
}
