/*
 * Filter drawer for the real-time analytics screen. A body-type spinner chooses how the report is
 * grouped. Catalogs for news types, categories, statuses and departments are prepared from local
 * database lists, for the fragment and for subclasses. Construction runs actionsForConstructor,
 * which creates the lists, fills them and wraps them in catalogs, in that order. After initView
 * finds the spinner, spinnersAdapterSetup binds its adapter and listener. The two-argument
 * getWhereClause turns one spinner's selection into a condition fragment.
 */
package ru.gs.sscclient.fragments.analytic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.text.ParseException;

import ru.gs.sscclient.R;
import ru.gs.sscclient.jext.multi.CategoryList;
import ru.gs.sscclient.jext.multi.DepartmentList;
import ru.gs.sscclient.jext.multi.NewsTypeList;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogAdapter;
import ru.gs.sscclient.mymodels.CatalogItem;

public class MiddleFilterManager extends BaseFilterManager implements AdapterView.OnItemSelectedListener{
    Catalog newsTypeCatalog;
    public Catalog getNewsTypeCatalog() {
        return newsTypeCatalog;
    }

    Catalog categoryCatalog;
    public Catalog getCategoryCatalog() {
        return categoryCatalog;
    }

    Catalog statusCatalog;
    public Catalog getStatusCatalog() {
        return statusCatalog;
    }

    Catalog departmentCatalog;
    public Catalog getDepartmentCatalog() {
        return departmentCatalog;
    }

    NewsTypeList newsTypeList;
    CategoryList categoryList;
    StatusList statusList;
    DepartmentList departmentList;

    /**
     * Report-type choices for bodyTypeSpinner; a subclass may replace it in its own
     * initializeCatalogs.
     */
    Catalog bodySpinnerCatalog;

    Spinner bodyTypeSpinner;
    /**
     * Last item read from bodyTypeSpinner. getBodyType returns its value, or null while it is
     * unset.
     */
    CatalogItem chosenFilterType;


    public MiddleFilterManager(Context context) {
        super(context);
        actionsForConstructor();
    }
    public MiddleFilterManager(AnalyticBaseFragment analyticBaseFragment) {
        super(analyticBaseFragment);
        actionsForConstructor();
    }

    /**
     * The order is required: catalogs wrap the lists, so the lists must exist and be filled first.
     * Overridden listsInit and initializeCatalogs in subclasses also run from here, through
     * virtual dispatch.
     */
    public void actionsForConstructor() {
        listsInit();
        fillListsFromDb();
        initializeCatalogs();
    }

    public void initView(LayoutInflater inflater, ViewGroup container) {

        super.initView(inflater, container);
        
        bodyTypeSpinner = (Spinner)drawer.findViewById(R.id.body_type_spinner);

    }

    /**
     * Subclasses override this to inflate a different layout.
     */
    protected void initDrawer(LayoutInflater inflater, ViewGroup container) {
        drawer = inflater.inflate(R.layout.real_time_fragment_menu, container, false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.body_type_spinner:
                break;
        }

        // Every selection, from any spinner, asks the fragment to reload, but only while its
        // filter menu is open.
        if (analyticBaseFragment !=null) {
            if (analyticBaseFragment.filterMenuIsOpen()) {
                analyticBaseFragment.filterDataChanged();
            }
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Must run after initView, since the spinners it binds are found there.
     */
    public void someWorkAfterInit(){
        spinnersAdapterSetup();
    }



    public void spinnersAdapterSetup(){
        fillBodySpinner();
        setupItemSelectedListeners();

    }

    protected void setupItemSelectedListeners() {
        bodyTypeSpinner.setOnItemSelectedListener(this);
    }

    protected void fillBodySpinner(){

        setAdapter(bodyTypeSpinner, bodySpinnerCatalog);

        // Read right after binding, so chosenFilterType starts as whatever the spinner reports as
        // selected, or null for an empty catalog.
        chosenFilterType = (CatalogItem) bodyTypeSpinner.getSelectedItem();
    }

    public void initializeCatalogs(){

        bodySpinnerCatalog = new Catalog(false).fillWithMiddleFilterTypeData(context.getResources());

        // These catalogs also supply icons to the fragment's charts through the getters above, not
        // only spinner items.
        newsTypeCatalog = new Catalog(true, newsTypeList, false);
        categoryCatalog = new Catalog(true, categoryList);
        statusCatalog = new Catalog(true, statusList);
        departmentCatalog = new Catalog(true, departmentList, context.getResources());
    }
    protected void listsInit() {
        departmentList = new DepartmentList(accId);
        newsTypeList = new NewsTypeList(accId);
        categoryList = new CategoryList(accId);
        statusList = new StatusList(AppAccount.get());

    }
    /**
     * Each list is cleared before it is filled, so calling this again reloads rather than appends.
     */
    protected void fillListsFromDb() {
        departmentList.clearData();
        newsTypeList.clearData();
        categoryList.clearData();
        statusList.clearData();

        departmentList.fillFromDb();
        newsTypeList.fillFromDb();
        categoryList.fillFromDb();
        statusList.fillFromDb();



    }
    /**
     * Each call makes a new adapter over the catalog's items, replacing whatever the spinner
     * showed before.
     */
    protected void setAdapter(Spinner spinner, Catalog catalog){
        CatalogAdapter categoriesAdapter = new CatalogAdapter(context, catalog.getItems());
        spinner.setAdapter(categoriesAdapter);
        categoriesAdapter.notifyDataSetChanged();
    }


    public void resetViewsSelection(){
        super.resetViewsSelection();
    }



    public String getWhereClause(Boolean isForWeb) throws ParseException {
        // Refreshed here so that getBodyType matches the spinner at the moment the clause is
        // built.
        chosenFilterType = (CatalogItem) bodyTypeSpinner.getSelectedItem();
        return super.getWhereClause(isForWeb);
    }
    public String getBodyType(){
        if (chosenFilterType != null)
            return chosenFilterType.getValue();
        else
            return null;
    }





    /**
     * Returns " and t1.<field> = <id>" for the selected item. For example, id 4 with field
     * category_id gives " and t1.category_id = 4", and no selection gives "".
     */
    public String getWhereClause(Spinner spinner, String tableFieldName){
        // an item with an empty value means "no filter"
        String result = "";
        CatalogItem catalogItem = (CatalogItem) spinner.getSelectedItem();
        if (catalogItem != null) {

            int categoryId = catalogItem.getId();

            if (!catalogItem.getValue().equals("")){
                result = String.format(" and t1.%s = %s"
                        , tableFieldName
                        , categoryId);
            }
        }
        return result;
    }
    /**
     * There is no user spinner at this level, so there is never a remembered user position;
     * HugeFilterManager overrides both methods.
     */
    public int getUserSelected() {
        return -1;
    }
    public void setUserSelected(int i){}


}
