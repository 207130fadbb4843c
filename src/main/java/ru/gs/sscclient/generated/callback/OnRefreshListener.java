/*
 * Adapter from SwipeRefreshLayout refreshes to a Listener; a refresh carries no view, so the
 * stored source id alone tells one Listener which layout asked.
 */
package ru.gs.sscclient.generated.callback;

/**
 * Data-binding pull-to-refresh callback: forwards the refresh to the binding with the id of the
 * bound expression that owns it.
 */
public final class OnRefreshListener implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;

    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId );
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId );
    }
}
