/*
 * Filter drawer for the analytics screen with the widest set of filters. On top of the parent's
 * report-type spinner, it adds six spinners (confirmed, user, news type, category, status and
 * department) and builds an SQL-style condition from what they select. Lists are loaded from the
 * local database and wrapped in catalogs during construction. initView then finds the spinners in
 * the inflated drawer, and spinnersAdapterSetup binds their catalogs and listeners. Choosing a
 * department rebuilds the user spinner with that department's users, and userSelected carries the
 * last chosen user position across that rebuild.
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
import ru.gs.sscclient.jext.multi.UserList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.Catalog;
import ru.gs.sscclient.mymodels.CatalogAdapter;
import ru.gs.sscclient.mymodels.CatalogItem;

public class HugeFilterManager extends MiddleFilterManager {
    /**
     * Catalog for the confirmed spinner, built from string resources in initializeCatalogs.
     */
    Catalog confirmedCatalog;
    public Catalog getConfirmedCatalog() {
        return confirmedCatalog;
    }

    Catalog userCatalog;
    public Catalog getUserCatalog() {
        return userCatalog;
    }

    /**
     * Users loaded from the database in listsInit for the current account and its department id.
     * The user spinner shows this full list unless a non-zero department narrows it.
     */
    UserList userList;

    Spinner confirmed;
    Spinner user;
    Spinner newsType;
    Spinner category;
    Spinner status;
    Spinner department;


    public HugeFilterManager(Context context) {
        super(context);
        actionsForConstructor();
    }
    public HugeFilterManager(AnalyticBaseFragment analyticBaseFragment) {
        super(analyticBaseFragment);
        actionsForConstructor();
    }



    /**
     * Position of the last user picked, or -1 when nothing is waiting to be restored. It is
     * consumed and reset to -1 the next time a non-zero department rebuilds the user spinner.
     */
    int userSelected = -1;
    public int getUserSelected() {
        return userSelected;
    }
    public void setUserSelected(int userSelected) {
        this.userSelected = userSelected;
    }



    /**
     * Needs super.initView to have set drawer first, since every spinner is looked up inside it.
     * These resource ids are also the keys that onItemSelected switches on.
     */
    public void initView(LayoutInflater inflater, ViewGroup container) {
        super.initView(inflater, container);
        confirmed = (Spinner) drawer.findViewById(R.id.confirmed);
        user = (Spinner) drawer.findViewById(R.id.assigned_user);
        newsType = (Spinner) drawer.findViewById(R.id.type);
        category = (Spinner) drawer.findViewById(R.id.prior);
        status = (Spinner)drawer.findViewById(R.id.status);
        department = (Spinner)drawer.findViewById(R.id.assigned_org);

    }
    /**
     * Inflates the larger analytic_controls layout instead of the parent's real-time menu, without
     * attaching it to container.
     */
    protected void initDrawer(LayoutInflater inflater, ViewGroup container) {
        drawer = inflater.inflate(R.layout.analytic_controls, container, false);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.assigned_org:
                CatalogItem selectedDepartment = (CatalogItem) parent.getSelectedItem();
                if (selectedDepartment!=null) {
                    int id1 = selectedDepartment.getId();
                    // An id of 0 restores the full user list, so picking the first
                    // department does not narrow the users.
                    if (id1 != 0) {
                        // only the users of the chosen department
                        UserList userDepartmentList =
                                new UserList(AppAccount.get().get_Id()
                                        , AppAccount.get().getDepartmentId());
                        // The list is filled from the database first and only then narrowed to
                        // department id1, so these two calls must stay in this order.
                        userDepartmentList.fillFromDb();
                        userDepartmentList.setItemsByDepartment(id1);
                        Catalog userCatalog = new Catalog(true, userDepartmentList, context.getResources());
                        setAdapter(user, userCatalog);
                        // Restores the user chosen before the rebuild, because the fresh adapter
                        // starts over. For example, userSelected 3 selects the fourth entry of the
                        // new list, and the marker is then cleared so it applies only once.
                        if (userSelected != -1){
                            user.setSelection(userSelected);
                            userSelected = -1;
                            ((CatalogAdapter) user.getAdapter()).notifyDataSetChanged();
                        }
                    } else {
                        setAdapter(user, new Catalog(true, userList, context.getResources()));
                    }
                }
                else {
                    // With no department selected at all, the user spinner shows the full
                    // userList.
                    Catalog userCatalog = new Catalog(true, userList, context.getResources());
                    setAdapter(user, userCatalog);
                }
                break;
            case R.id.assigned_user:
                // Remembered so that a later department rebuild can put the user spinner back on
                // this position.
                userSelected = position;
                break;

        }

        // Any selection, including the department and user cases above, triggers a refresh, but
        // only while the fragment's filter menu is open. A manager built from a Context alone has
        // no fragment and notifies nobody.
        if (analyticBaseFragment !=null) {
            if (analyticBaseFragment.filterMenuIsOpen()) {
                analyticBaseFragment.filterDataChanged();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void initializeCatalogs(){
        super.initializeCatalogs();
        // Wraps the userList created in listsInit, so listsInit must run first, as
        // actionsForConstructor orders it.
        userCatalog = new Catalog(true, userList, context.getResources());
        confirmedCatalog = new Catalog(true).fillWithConfirmedData(context.getResources());

        // Replaces the report-type catalog the parent just built with this filter's own set of
        // choices.
        bodySpinnerCatalog = new Catalog(false).fillWithHugeFilterTypeData(context.getResources());
    }

    public void spinnersAdapterSetup(){
        // The parent binds the body spinner and calls setupItemSelectedListeners, which this class
        // overrides. The six spinners therefore get their listeners before their adapters are set
        // below.
        super.spinnersAdapterSetup();

        setAdapter(confirmed, confirmedCatalog);
        setAdapter(department, departmentCatalog);
        setAdapter(user, userCatalog);
        setAdapter(newsType, newsTypeCatalog);
        setAdapter(category, categoryCatalog);
        setAdapter(status, statusCatalog);
    }

    protected void setupItemSelectedListeners() {
        super.setupItemSelectedListeners();

        confirmed.setOnItemSelectedListener(this);
        user.setOnItemSelectedListener(this);
        newsType.setOnItemSelectedListener(this);
        category.setOnItemSelectedListener(this);
        status.setOnItemSelectedListener(this);
        department.setOnItemSelectedListener(this);
    }

    /**
     * Same steps as the parent version; the chosen type is read back from the newly bound adapter.
     */
    protected void fillBodySpinner() {
        setAdapter(bodyTypeSpinner, bodySpinnerCatalog);
        chosenFilterType = (CatalogItem) bodyTypeSpinner.getSelectedItem();
    }

    protected void listsInit() {
        super.listsInit();
        // accId comes from the base class, while the department id comes from the current
        // AppAccount.
        userList = new UserList(accId, AppAccount.get().getDepartmentId());
        userList.fillFromDb();
    }


    public Catalog getBodySpinnerCatalog() {
        return bodySpinnerCatalog;
    }

    public void resetViewsSelection(){
        super.resetViewsSelection();

        // Position 0 is the first catalog item of each spinner.
        confirmed.setSelection(0);
        user.setSelection(0);
        category.setSelection(0);
        status.setSelection(0);
        department.setSelection(0);
    }

    public String getWhereClause(Boolean isForWeb) throws ParseException {
        //все настройки фильтров наследников. + настройки базового класса.
        String result = super.getWhereClause(isForWeb);
        // Each spinner adds a fragment such as " and t1.assigned_to_user = 7", or nothing when its
        // item has an empty value. Each %s %s join inserts one space even when a fragment is
        // empty, so the result can carry extra spaces.
        result = String.format("%s %s", result, getWhereClause(user, "assigned_to_user") );
        result = String.format("%s %s", result, getWhereClause(confirmed, "confirmed") );
        result = String.format("%s %s", result, getWhereClause(newsType, "news_type_id") );
        result = String.format("%s %s", result, getWhereClause(category, "category_id") );
        result = String.format("%s %s", result, getWhereClause(status, "assigned_status") );
        result = String.format("%s %s", result, getWhereClause(department, "assigned_to") );

        return result;
    }
}
