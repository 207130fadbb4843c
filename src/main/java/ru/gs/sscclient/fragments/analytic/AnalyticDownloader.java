package ru.gs.sscclient.fragments.analytic;

import android.os.AsyncTask;

/**
 * Loads an analytic screen's data off the main thread: the parameter is the where clause, handed
 * to the fragment's fetchDataFromSource; the result goes back to the fragment as success, failure
 * or cancellation. The fetch checks isCancelled() between groups (see JStatusItemList).
 */
public class AnalyticDownloader extends AsyncTask<String, String, Exception> {

    private final AnalyticBaseFragment fragment;

    public AnalyticDownloader(AnalyticBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        if (fragment.isAdded() && fragment.progressCount != null) {
            fragment.showProgress(null);
        }
    }

    @Override
    protected Exception doInBackground(String... params) {
        try {
            fragment.fetchDataFromSource(params.length > 0 && params[0] != null ? params[0] : "");
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        // The view may not exist yet (the first load starts in onCreate) or any more.
        if (!fragment.isAdded() || fragment.viewAnimator == null) {
            return;
        }
        if (e == null) {
            fragment.dataProcessingSuccess();
        } else {
            fragment.dataProcessingFailed(e);
        }
    }

    @Override
    protected void onCancelled(Exception e) {
        if (fragment.isAdded() && fragment.viewAnimator != null) {
            fragment.dataProcessingCancelled();
        }
    }
}
