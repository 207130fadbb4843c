// Stand-in for com.commonsware.cwac.endless.EndlessAdapter (the endless-list adapter library, not
// served): wraps a ListAdapter and adds a pending row at the end; when that row is shown it runs
// cacheInBackground() off the main thread, then appendCachedData() on the main thread, and refreshes.
package com.commonsware.cwac.endless;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class EndlessAdapter extends BaseAdapter {

    private static final String TAG = "EndlessAdapter";
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

    private final Context context;
    private final ListAdapter wrapped;
    private final int pendingResource;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Whether the pending row is shown, i.e. more data may come. */
    private boolean keepOnAppending = true;
    /** The pending row while a load runs, else null. */
    private View pendingView;

    /** pendingResource is the layout of the pending row, or -1 when getPendingView is overridden. */
    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        this.context = context;
        this.wrapped = wrapped;
        this.pendingResource = pendingResource;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Loads the next data off the main thread; returns whether still more may follow. */
    protected abstract boolean cacheInBackground() throws Exception;

    /** Adds the data that cacheInBackground loaded to the wrapped adapter; runs on the main thread. */
    protected abstract void appendCachedData();

    /** The row shown at the end while data loads. */
    protected View getPendingView(ViewGroup parent) {
        if (pendingResource == -1) {
            throw new IllegalStateException("Give a pending layout or override getPendingView()");
        }
        return LayoutInflater.from(context).inflate(pendingResource, parent, false);
    }

    /** Called on the main thread when cacheInBackground throws; returns whether to keep appending. */
    protected boolean onException(View pendingView, Exception e) {
        Log.e(TAG, "Exception in cacheInBackground()", e);
        return false;
    }

    protected Context getContext() {
        return context;
    }

    protected ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount() + (keepOnAppending ? 1 : 0);
    }

    private boolean isPendingRow(int position) {
        return keepOnAppending && position == wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return isPendingRow(position) ? null : wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isPendingRow(position) ? -1 : wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isPendingRow(position) ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isPendingRow(position) && wrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isPendingRow(position)) {
            return wrapped.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = getPendingView(parent);
            load(pendingView);
        }
        return pendingView;
    }

    private void load(final View shownPendingView) {
        // cacheInBackground always runs on the shared background thread here. The library's
        // setRunInBackground(false) lets it run on the main thread instead, and this stub does not
        // offer that.
        BACKGROUND.execute(() -> {
            boolean more;
            Exception error = null;
            try {
                more = cacheInBackground();
            } catch (Exception e) {
                more = false;
                error = e;
            }
            final boolean hasMore = more;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (failure == null) {
                    appendCachedData();
                    // Only a finished load changes keepOnAppending here. The library also has
                    // stopAppending and restartAppending, which hide or bring back the pending row
                    // from outside.
                    keepOnAppending = hasMore;
                } else {
                    keepOnAppending = onException(shownPendingView, failure);
                }
                pendingView = null;
                notifyDataSetChanged();
            });
        });
    }
}
