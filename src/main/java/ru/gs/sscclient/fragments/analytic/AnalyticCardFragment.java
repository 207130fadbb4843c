package ru.gs.sscclient.fragments.analytic;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.gs.sscclient.mymodels.AnalyticCountElement;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogItem;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * Analytic screen that shows one card per group (count, status split and pie) in a list, with a
 * filter manager in the right drawer. Subclasses say where the counts come from
 * (fetchDataFromSource) and which filter manager they use.
 */
public abstract class AnalyticCardFragment extends AnalyticBaseFragment {

    protected MiddleFilterManager filterManager;
    protected final AnalyticCountData analyticCountData = new AnalyticCountData();
    protected AnalyticAdapter adapter;

    public abstract String getTitle();

    protected abstract void initializeFilterManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initializeFilterManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        filterManager.initView(inflater, menuLayout);
        menuLayout.removeAllViews();
        menuLayout.addView(filterManager.getDrawer());
        filterManager.someWorkAfterInit();

        adapter = new AnalyticAdapter(getActivity());
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        contentLayout.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setTitle(getTitle());
        setSubtitle(analyticActualDate);
        setState(UIState.LOADING);
        showProgress(null);
        // The first load starts in onCreate; when it ended before the view existed its result was
        // not shown, so show the data now.
        if (analyticDownloader == null || analyticDownloader.getStatus() == AsyncTask.Status.FINISHED) {
            launchRefreshProcess();
        }
        return v;
    }

    /** A filter changed while the drawer is open: load again with the new conditions. */
    @Override
    protected void filterDataChanged() {
        launchRefreshProcess();
    }

    @Override
    protected void actionBeforeRefresh() {
        closeFilterMenu();
    }

    @Override
    protected void launchRefreshProcess() {
        if (analyticDownloader != null) {
            analyticDownloader.cancel(false);
        }
        String whereClause = "";
        try {
            whereClause = filterManager.getWhereClause(whereClauseForWeb);
        } catch (ParseException e) {
            FileLog.e(e);
        }
        setState(UIState.LOADING);
        showProgress(null);
        analyticDownloader = new AnalyticDownloader(this);
        analyticDownloader.execute(whereClause);
    }

    @Override
    protected void someWorkAfterDataProcessingSuccess() {
        adapter.clearData();
        adapter.add(analyticCountData.getItems());
        changeSubtitleIfRequired(dateFormat.format(new Date()));
        setState(UIState.CONTENT);
    }

    /** Screens whose data is not from the local sync show the time of their own load. */
    protected void changeSubtitleIfRequired(String subtitle) {
    }

    /** The counts of the current load, one element per group. */
    public static class AnalyticCountData {
        private final List<AnalyticCountElement> items = Collections.synchronizedList(new ArrayList<>());

        public void clearData() {
            items.clear();
        }

        public void addAll(List<AnalyticCountElement> elements) {
            items.addAll(elements);
        }

        /** Largest group first. */
        public void sortList() {
            synchronized (items) {
                Collections.sort(items, (a, b) -> Integer.compare(b.getValue(), a.getValue()));
            }
        }

        /** Gives each group the icon of its catalog entry, matched by id, else by name. */
        public void fillItemsWithIconsFromCatalog(Catalog catalog) {
            if (catalog == null) return;
            synchronized (items) {
                for (AnalyticCountElement element : items) {
                    for (CatalogItem item : catalog.getItems()) {
                        boolean same = element.getId() != 0
                                ? element.getId() == item.getId()
                                : item.getValue() != null && item.getValue().equals(element.getName());
                        if (same) {
                            element.setIcon(item.getIcon());
                            break;
                        }
                    }
                }
            }
        }

        public List<AnalyticCountElement> getItems() {
            synchronized (items) {
                return new ArrayList<>(items);
            }
        }
    }
}
