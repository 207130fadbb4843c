/*
 * Real-time analytics screen that fetches grouped counts from the server and uses
 * MiddleFilterManager for its filter drawer. fetchDataFromSource rewrites the filter's where
 * clause into query parameters and picks one of five MainAnalyticList sources by the chosen report
 * type. It then fills analyticCountData from that source, with icons taken from the matching
 * catalog.
 */
package ru.gs.sscclient.fragments.analytic;

import android.os.Bundle;

import javax.inject.Inject;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.jext.multi.analytic.MainAnalyticList;
import ru.gs.sscclient.mymodels.Catalog;

public class RealTimeAnalyticFragment extends AnalyticCardFragment {
    /**
     * One server-backed list per grouping; each fetch loads only the list that matches the report
     * type.
     */
    MainAnalyticList statuses;
    MainAnalyticList categories;
    MainAnalyticList departments;
    MainAnalyticList assignedDepartments;
    MainAnalyticList types;

    @Inject
    AnalyticsHelper analyticsHelper;

    @Override
    public String getTitle() {
        return getString(R.string.title_analytics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Uses analyticsHelper before super.onCreate, so the field must already be injected by
        // this point.
        analyticsHelper.sendScreenView("Statistics", requireActivity());
        statuses = new MainAnalyticList("statuses", "");
        categories = new MainAnalyticList("categories", "");
        types = new MainAnalyticList("types", "");
        departments = new MainAnalyticList("departments", "");
        assignedDepartments = new MainAnalyticList("assignedDepartments", "");

        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and the lists above, across configuration changes.
        setRetainInstance(true);

        this.whereClauseForWeb = true;

    }


    @Override
    protected void initializeFilterManager() {
        filterManager = new MiddleFilterManager(this);
    }

    protected void fetchDataFromSource(String middleClause) throws Exception {
        if (!MyApp.getInstance().isNetworkStateOnline()) {
            throw new Exception(getResources().getString(R.string.exception_no_connection));
        }

        // Cleared up front, so a report type that matches no branch leaves the counts empty
        // instead of stale.
        analyticCountData.clearData();

        // turn the where clause into query parameters
        middleClause = middleClause.replace(" and ", "&");
        // The date patterns include their spaces, so they must be replaced before all spaces are
        // stripped below.
        middleClause = middleClause.replace("news_date > ", "date_from=");
        middleClause = middleClause.replace("news_date < ", "date_till=");
        // Trace: " and t1.category_id = 4" becomes "&t1.category_id = 4", then
        // "&t1.category_id=4", and finally "t1.category_id=4" once the leading & is dropped.
        middleClause = middleClause.replace(" ", "");
        if (middleClause.startsWith("&")) {middleClause = middleClause.replaceFirst("&", "");}
        String type = filterManager.getBodyType();
        // With no chosen type the report falls back to grouping by category.
        if (type == null){
            fillAnalyticDataWithWhereClause(categories, middleClause, filterManager.getCategoryCatalog());
        } else{
            if (type.equals(getResources().getString(R.string.by_categories))){
                fillAnalyticDataWithWhereClause(categories, middleClause, filterManager.getCategoryCatalog());
            }
            else if (type.equals(getResources().getString(R.string.by_task_types))){
                fillAnalyticDataWithWhereClause(types, middleClause, filterManager.getNewsTypeCatalog());
            }
            else if (type.equals(getResources().getString(R.string.by_work_steps))){
                fillAnalyticDataWithWhereClause(statuses, middleClause, filterManager.getStatusCatalog());
            }
            else if (type.equals(getResources().getString(R.string.by_assigned_organizations))){
                // Both department groupings take their icons from the same department catalog.
                fillAnalyticDataWithWhereClause(assignedDepartments, middleClause, filterManager.getDepartmentCatalog());
            }else if (type.equals(getResources().getString(R.string.by_organizations))){
                fillAnalyticDataWithWhereClause(departments, middleClause, filterManager.getDepartmentCatalog());
            }
        }
    }

    protected void fillAnalyticDataWithWhereClause(MainAnalyticList mainAnalyticList
            , String whereClause
            , Catalog filterCatalog)
            throws Exception{
        // Clearing first keeps earlier results of this list from being added a second time.
        mainAnalyticList.clearData();
        mainAnalyticList.setWhereClause(whereClause);
        mainAnalyticList.setAsyncTask(analyticDownloader);
        mainAnalyticList.fillDataFromServer();
        // Appended to analyticCountData, which fetchDataFromSource has already cleared. The data
        // is sorted before icons are matched from the catalog.
        analyticCountData.addAll(mainAnalyticList.getAnalyticData());
        analyticCountData.sortList();
        analyticCountData.fillItemsWithIconsFromCatalog(filterCatalog);
    }

    @Override
    protected void changeSubtitleIfRequired(String subtitle) {
            // Stores and shows the subtitle on every call, with no condition.
            analyticActualDate = subtitle;
            setSubtitle(subtitle);
    }

}
