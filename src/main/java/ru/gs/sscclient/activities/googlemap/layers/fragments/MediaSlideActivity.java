/*
 * Shows media files, passed in the intent under "media", as swipeable pages once MediaDownloader
 * has fetched them. The loader started in onCreate reports to onLoadFinished, which creates one
 * MediaSlideFragment per file and refreshes the pager. The loaded flag and oldException are read
 * by the loader's onStartLoading, so a recreated activity gets the stored result instead of a new
 * download. The loaded flag also survives in the saved instance state.
 */
package ru.gs.sscclient.activities.googlemap.layers.fragments;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.googlemap.layers.model.MediaFile;
import ru.gs.sscclient.fragments.ProgressDialogFragment;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;

public class MediaSlideActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Exception> {
    private static final int LOADER_ID = 125;
    private MediaSlidePagerAdapter pagerAdapter;
    private final ArrayList<MediaSlideFragment> fragments = new ArrayList<>();
    private ViewPager pager;
    private ArrayList<MediaFile> mediaFiles;
    /**
     * Set once a result has arrived; restored in onCreate from the saved state.
     */
    boolean loaded;
    /**
     * Last loader result, null on success, which MediaDownloader.onStartLoading delivers again.
     */
    Exception oldException;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_slide);
        // Restored before initLoader runs, so onStartLoading already sees the saved value.
        if (savedInstanceState != null) {
            loaded = savedInstanceState.getBoolean("loaded");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.alert_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        Intent intent = getIntent();
        mediaFiles = intent.getParcelableArrayListExtra("media");
        setTitle(intent.getStringExtra("title"));
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MediaSlidePagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);

        // Called before initLoader, which creates the loader through onCreateLoader when none
        // exists yet.
        AsyncTaskHelper.getInstance().attach("MediaDownloader", this);
        LoaderManager loaderManager = getLoaderManager();
        // The fixed LOADER_ID reconnects to an existing loader after recreation. onCreateLoader
        // ignores the bundle passed here and uses the mediaFiles field.
        loaderManager.initLoader(LOADER_ID, getIntent().getExtras(), this);  // static loader
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncTaskHelper.getInstance().detach("MediaDownloader");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("loaded", loaded);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs only for configuration changes the activity handles itself; it reloads the layout and
     * replaces progressDialog.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        setContentView(R.layout.activity_media_slide);
        progressDialog = new ProgressDialog(this);

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onKeyBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes through onKeyBack and still hands the key to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onKeyBack();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes with RESULT_OK and an empty intent. The back key, the home button and the progress
     * dialog's back handler all end here.
     */
    public void onKeyBack() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Loader<Exception> onCreateLoader(int id, Bundle args) {
        setProgressBarIndeterminateVisibility(true);
        MediaDownloader loader = new MediaDownloader(this, mediaFiles);
        AsyncTaskHelper.getInstance().addTask("mediaDownloader", loader, this);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Exception> loader, Exception exception) {
        oldException = exception;
        loaded = true;
        setProgressBarIndeterminateVisibility(false);
        if (exception != null) {
            ErrorDialog.show(this, exception);
        }
        for (MediaFile media : mediaFiles) {
            MediaSlideFragment fragment = MediaSlideFragment.newInstance();
            Bundle arguments = new Bundle();
            // Each fragment receives its MediaFile under "media" in its arguments.
            arguments.putParcelable("media", media);
            fragment.setArguments(arguments);
            fragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Exception> loader) {
        ProgressDialogFragment.closeProgressDialogSuccessfully(getSupportFragmentManager());
    }
}
