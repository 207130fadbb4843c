/*
 * Wraps NewsAdapter in a CWAC endless adapter that shows a loading row at the end of the list and
 * fetches more task cards when that row is reached. The library calls cacheInBackground to fetch
 * into CacheTasksManager and then appendCachedData to move the last downloaded cards into the
 * wrapped adapter; onException reports failures. With a newsId, one card is fetched and replaces
 * the list; without one, pages are fetched until the manager returns false.
 */
package ru.gs.sscclient.fragments.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.commonsware.cwac.endless.EndlessAdapter;

import java.net.UnknownHostException;
import java.util.List;

import ru.gs.rest.exceptions.ServerCrashedException;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter;
import ru.gs.sscclient.mngrs.task.CacheTasksManager;
import ru.gs.sscclient.mngrs.task.TaskCard;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.tasks.TaskDataType;

import timber.log.Timber;

public class NewsAdapterWrapper extends EndlessAdapter {

    public CacheTasksManager cacheTasksManager;
    boolean weOnline;

    private View pendingView;
    TextView pendingText;

    private TaskListFragment taskListFragment;

    /**
     * Limits single-news mode to one fetch: set to 1 after the first getNewsById call.
     */
    private int count=0;
    private Long newsId = null;

    /**
     * This constructor leaves taskListFragment null, so no title or error text is shown in a
     * fragment. It also requires a current account.
     */
    public NewsAdapterWrapper(Context context, ListAdapter wrapped, boolean weOnline, TaskDataType sourceType) {
        super(context, wrapped, -1);

        long userId = AppAccount.get().get_Id();
        cacheTasksManager = new CacheTasksManager(weOnline, userId, sourceType);

        this.weOnline = weOnline;
    }


    public NewsAdapterWrapper(Context context, TaskListFragment taskListFragment, ListAdapter wrapped, boolean weOnline, TaskDataType sourceType, Long newsId) {
        super(context, wrapped, -1);
        this.taskListFragment = taskListFragment;

        long userId = AppAccount.get().get_Id();
        cacheTasksManager = new CacheTasksManager(weOnline, userId, sourceType);

        this.weOnline = weOnline;

        this.newsId = newsId;
    }

    @Override
    protected View getPendingView(ViewGroup viewGroup) {
        Timber.tag("NewsAdapterWrapper").v("getPendingView");
        View row = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.task_item_loading, null);

        pendingView = row.findViewById(ru.koscom.interaction.R.id.progress);
        pendingView.setVisibility(View.VISIBLE);

        pendingText = row.findViewById(R.id.file_name);
        // Progress text such as "Loading 40 / 125" appears only once the manager knows a non-zero
        // total; the first number counts every card in the full list, filtered or not.
        if(cacheTasksManager.getTotalCount()!=0) {
            pendingText.setText(String.format("%s %s / %s", getContext().getString(R.string.alert_loading),
                    getAdapter().getOriginalCount(),
                    cacheTasksManager.getTotalCount()));
        }
        return (row);
    }

    @Override
    protected boolean cacheInBackground() throws Exception {

        // Returning true asks for another fetch; in single-news mode the second call returns
        // false, which ends endless loading.
        if(newsId != null && count<1) {
            count = 1;
            return cacheTasksManager.getNewsById(newsId);
        }
        else if(newsId==null) {
            count=0;
            return cacheTasksManager.getNextCards();
        }
        return false;
    }

    @Override
    protected boolean onException(View pendingView, Exception e) {

        Context context = pendingView.getContext();
        if(context == null) return super.onException(pendingView, e);

        // The formatted message goes to the fragment when one exists. UnknownHostException opens a
        // dialog built from the exception alone, other exceptions use the fuller dialog form, and
        // ServerCrashedException opens none; every path then defers to the library.
        ExceptionFormatter exceptionFormatter = new ExceptionFormatter(context);
        String str = exceptionFormatter.format(e);
        if (taskListFragment != null) {
            taskListFragment.setErrorText(str);
        }

        if(e instanceof ServerCrashedException) {
            return super.onException(pendingView, e);
        } else {
            if (e instanceof UnknownHostException) {
                ErrorDialog.show(getContext(), e);
            } else {
                ErrorDialog.show(getContext(), null, null, e, null);
            }
        }

        return super.onException(pendingView, e);
    }

    @Override
    protected void appendCachedData() {
        List<TaskCard> xList = cacheTasksManager.getLastDownloadedCards();

        if(newsId != null) {
            // In single-news mode the full list is cleared first, so it holds only the fetched
            // card.
            getAdapter().getOriginalElements().clear();
        }

        getAdapter().add(xList);

        if (taskListFragment != null) {
            // The fragment title shows the manager's total card count, not the number loaded so
            // far.
            taskListFragment.setTitle(String.valueOf(cacheTasksManager.getTotalCount()));
        }
    }

    public NewsAdapter getAdapter(){
        // Requires the wrapped adapter to be a NewsAdapter, although the constructors accept any
        // ListAdapter.
        return (NewsAdapter) getWrappedAdapter();
    }

    public boolean isUseCacheSource(){
        return cacheTasksManager.isUseCacheSource();
    }

    public void isUseCacheSource(boolean value){
        cacheTasksManager.isUseCacheSource(value);
    }

}
