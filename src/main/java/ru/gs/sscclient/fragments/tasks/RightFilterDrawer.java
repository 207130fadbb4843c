/*
 * Builds the right-hand filter drawer of a task list. The drawer is a RecyclerView whose rows each
 * edit one filter or sort setting, backed by static helpers that read those settings back from
 * shared preferences. Each setting lives under a key whose suffix depends on the current tab: none
 * for ALL_TASKS, and _MCT, _M, _T, _ATM or _MT for the others, picked by switching on
 * TaskListFragment.getFragmentTag(). A caller builds it with a TaskListFragment, calls initLists()
 * to load reference lists from the local database, then initView() to inflate and fill the rows.
 * Selection rows share in-memory id-to-checked maps that onSelect and saveSet write back as string
 * sets before the fragment refreshes.
 */
package ru.gs.sscclient.fragments.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.Elements;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.fragments.tasks.choosedepartments.ChooseDepartmentsActivity;
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.ChooseAssignedDepartmentsActivity;
import ru.gs.sscclient.fragments.tasks.choosetypenews.ChooseTypeNewsActivity;
import ru.gs.sscclient.fragments.tasks.rightfilter.adapter.RightFilterRecyclerViewAdapter;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.AssignedOrgRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.AssignedUserDepartmentNameRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.AssignedUserHeaderRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.AssignedUserRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.CategotyRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.CreationDateSortRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.CustomFieldsRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.DeadlineDateSortRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.DirectionSortRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.ExpiredRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.NewsTypeRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.OrganizationRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.PriorityHeaderRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.QuickSortRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.SortRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.SpaceRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.StagesRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.StatusHeaderRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.StatusRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.TaskIdRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.UpdateDateSortRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.data.WordsTaskRowType;
import ru.gs.sscclient.fragments.tasks.rightfilter.interfaces.RightFilterRowType;
import ru.gs.sscclient.jext.multi.Category;
import ru.gs.sscclient.jext.multi.CategoryList;
import ru.gs.sscclient.jext.multi.CustomFieldList;
import ru.gs.sscclient.jext.multi.DepartmentList;
import ru.gs.sscclient.jext.multi.NewsTypeList;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.jext.multi.User;
import ru.gs.sscclient.jext.multi.UserList;
import ru.gs.sscclient.mngrs.task.ConfirmType;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.mymodels.utils.Utils;
import ru.gs.sscclient.ui.tasks.TaskDataType;
import ru.gs.sscclient.ui.tasks.filter.choosecustomfields.ChooseCustomFieldsActivity;
import ru.gs.sscclient.utils.logs.FileLog;

/**
 * filter by:
 * - status
 * - text search
 * - category
 * - stages (new, confirmed, rejected)
 * <p>
 * - type news API (server >= 1.7.1)
 * <p>
 * - departments (server cerebellum only)
 * - users (server cerebellum only)
 */
public class RightFilterDrawer {
    /**
     * уникальный будет у каждого
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Activity context used to inflate rows, build chooser intents and read string-array
     * resources.
     */
    private final Context context;
    /**
     * Set only by the fragment constructor; initList and the click handlers dereference it, so a
     * drawer built from a bare Context cannot run initView.
     */
    private TaskListFragment taskListFragment;

    /**
     * Created in initView before initList runs, because every category row receives it.
     */
    private Utils utils;

    /**
     * Root view of the drawer, inflated by initDrawer; getDrawer returns null until initView has
     * been called.
     */
    private View drawer;
    /**
     * List that hosts every filter row, laid out vertically by linearLayoutManager.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter that receives the whole filterRows list in initList; reset, invalidate and
     * destroyRecycler notify it after changing state.
     */
    private RightFilterRecyclerViewAdapter rightFilterAdapter;
    /**
     * Floating reset button; initButtons gives it a click handler and the scroll listener in
     * initList shows or hides it.
     */
    private ExtendedFloatingActionButton resetFilter;
    /**
     * Account id, taken in the constructor when an account is active, otherwise filled lazily by
     * the init*List loaders; it is passed to the chooser activities' intents.
     */
    private Long accId;

    /**
     * Kept so that getIdTaskEditText, resetId and resetForTask can reach the row; it stays null on
     * tabs where initList skips the id search.
     */
    private TaskIdRowType taskIdRowType;
    /**
     * Words search row; resetText and resetForTask clear it through this reference, and
     * resetForTask does nothing while it is null.
     */
    private WordsTaskRowType wordsTaskRowType;
    /**
     * Stages row, kept so setEnableElements can forward the enabled flag; it is null on
     * ASSIGNED_TO_ME and MY_COMPACT_TASKS, where no stages row is built.
     */
    private StagesRowType stagesRowType;
    /**
     * Department rows, exposed by getOrgRowType and getAssignedOrgRowType; both are built only for
     * Cerebellum accounts outside ASSIGNED_TO_ME and MY_COMPACT_TASKS.
     */
    private OrganizationRowType organizationRowType;
    private AssignedOrgRowType assignedOrgRowType;
    /**
     * News type row, exposed by getNewTypeRowType; it is null unless the server passes the 1.7.1
     * version check.
     */
    private NewsTypeRowType newsTypeRowType;
    /**
     * Custom fields row, exposed by getCustomFieldsRowType; it is created only if the fragment
     * reported a network connection when the rows were built.
     */
    private CustomFieldsRowType customFieldsRowType;

    // входные
    private DepartmentList departmentList;
    /**
     * Input lists loaded by initLists; the *ListView methods iterate over them, so they must be
     * filled before initView builds the rows.
     */
    private StatusList statusList;
    private CategoryList categoryList;
    private CustomFieldList customFieldList;
    private NewsTypeList newsTypeList;
    /**
     * Holds every ConfirmType constant, handed to the stages row as its choices.
     */
    private List<ConfirmType> confirmTypesList;

    /**
     * Written as a string under news_filter_confirmed by every reset path and parsed back to an
     * int by getConfirmedIndex.
     */
    public static final String DEFAULT_VALUE_CONFIRMED = "-1";
    /**
     * Size value that means nothing is selected or nothing is loaded yet.
     */
    private static final int EMPTY = 0;
    /**
     * Id-to-checked maps shared by reference with the selection rows. initCheckBoxViewState and
     * onSelect put an explicit true or false for each id they touch. saveSet keeps only the true
     * entries.
     */
    private final Map<Long, Boolean> stagesMap = new HashMap<>();
    private final Map<Long, Boolean> categoriesMap = new HashMap<>();
    private final Map<Long, Boolean> departmentsMap = new HashMap<>();
    private final Map<Long, Boolean> usersMap = new HashMap<>();
    private final Map<Long, Boolean> statusesMap = new HashMap<>();

    /**
     * Rows in display order; initList clears and refills it, and the adapter is given this same
     * list.
     */
    private final List<RightFilterRowType> filterRows = new ArrayList<>();
    /**
     * Department id to the users in that department, filled by initAssignedUsersList and read by
     * initAssignedUsersListView; nothing here clears it.
     */
    private final Map<Integer, ArrayList<User>> userList = new HashMap<>();

    /**
     * General preference store handed to the rows that persist their own values (id, words, sort,
     * direction, dates, expired).
     */
    private final SharedPreferences sharedPreferences = MyApp.getGeneralPreference();

    /**
     * Builds the drawer without a fragment. departmentList is created only here, so it stays null
     * when no account is active at construction.
     */
    public RightFilterDrawer(Context mContext) {
        this.context = mContext;
        if (AppAccount.get() != null) {
            // Reads the current account once more to take its id; the null check above guards this
            // call.
            accId = AppAccount.get()
                              .get_Id();
            departmentList = new DepartmentList(accId);
        }
    }

    /**
     * Usual constructor: the fragment's activity becomes the context and the fragment itself
     * becomes the owner that receives refresh calls and activity results.
     */
    public RightFilterDrawer(TaskListFragment context) {
        this(context.getActivity());
        taskListFragment = context;
    }

    /**
     * Global enabled flag read from the general preferences; it counts as enabled when the key has
     * never been written.
     */
    public static boolean isEnabled() {
        return MyApp.getGeneralPreference()
                    .getBoolean("IS_ENABLED", true);
    }

    /**
     * Writes the flag asynchronously with apply and returns the same value it was given.
     */
    public static boolean setEnabled(boolean isEnabled) {
        MyApp.getGeneralPreference()
             .edit()
             .putBoolean("IS_ENABLED", isEnabled)
             .apply();
        return isEnabled;
    }

    /**
     * Each tab keeps its own expired flag; for example, MAP reads IS_EXPIRED_M. An unknown tag, or
     * a key that was never stored, yields false.
     */
    public static boolean isExpired() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return MyApp.getGeneralPreference()
                            .getBoolean("IS_EXPIRED_MCT", false);
            case "ALL_TASKS":
                return MyApp.getGeneralPreference()
                            .getBoolean("IS_EXPIRED", false);
            case "MAP":
                return MyApp.getGeneralPreference()
                            .getBoolean("IS_EXPIRED_M", false);
            case "TEMPLATES":
                return MyApp.getGeneralPreference()
                            .getBoolean("IS_EXPIRED_T", false);
            case "ASSIGNED_TO_ME":
                return MyApp.getGeneralPreference()
                            .getBoolean("IS_EXPIRED_ATM", false);
            case "MY_TASKS":
                return MyApp.getGeneralPreference()
                            .getBoolean("IS_EXPIRED_MT", false);
            default:
                return false;
        }
    }

    /**
     * Maps the current tab to its status key, for example ASSIGNED_TO_ME to SELECTED_STATUSES_ATM
     * and ALL_TASKS to the unsuffixed key. An unknown tag returns the immutable
     * Collections.emptySet().
     */
    public static Set<Long> getSelectedStatuses() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return getSelectedSet("SELECTED_STATUSES_MCT");
            case "ALL_TASKS":
                return getSelectedSet("SELECTED_STATUSES");
            case "MAP":
                return getSelectedSet("SELECTED_STATUSES_M");
            case "TEMPLATES":
                return getSelectedSet("SELECTED_STATUSES_T");
            case "ASSIGNED_TO_ME":
                return getSelectedSet("SELECTED_STATUSES_ATM");
            case "MY_TASKS":
                return getSelectedSet("SELECTED_STATUSES_MT");
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Same tab-to-suffix mapping as getSelectedStatuses, applied to the category selection keys.
     */
    public static Set<Long> getSelectedCategories() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return getSelectedSet("SELECTED_CATEGORIES_MCT");
            case "ALL_TASKS":
                return getSelectedSet("SELECTED_CATEGORIES");
            case "MAP":
                return getSelectedSet("SELECTED_CATEGORIES_M");
            case "TEMPLATES":
                return getSelectedSet("SELECTED_CATEGORIES_T");
            case "ASSIGNED_TO_ME":
                return getSelectedSet("SELECTED_CATEGORIES_ATM");
            case "MY_TASKS":
                return getSelectedSet("SELECTED_CATEGORIES_MT");
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Same tab-to-suffix mapping, applied to the news type selection keys.
     */
    public static Set<Long> getSelectedNewsTypes() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return getSelectedSet("SELECTED_NEWS_TYPES_MCT");
            case "ALL_TASKS":
                return getSelectedSet("SELECTED_NEWS_TYPES");
            case "MAP":
                return getSelectedSet("SELECTED_NEWS_TYPES_M");
            case "TEMPLATES":
                return getSelectedSet("SELECTED_NEWS_TYPES_T");
            case "ASSIGNED_TO_ME":
                return getSelectedSet("SELECTED_NEWS_TYPES_ATM");
            case "MY_TASKS":
                return getSelectedSet("SELECTED_NEWS_TYPES_MT");
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Same tab-to-suffix mapping, applied to the stage selection keys that resetToDefaultValues
     * seeds from stagesMap.
     */
    public static Set<Long> getSelectedStages() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return getSelectedSet("SELECTED_STAGES_MCT");
            case "ALL_TASKS":
                return getSelectedSet("SELECTED_STAGES");
            case "MAP":
                return getSelectedSet("SELECTED_STAGES_M");
            case "TEMPLATES":
                return getSelectedSet("SELECTED_STAGES_T");
            case "ASSIGNED_TO_ME":
                return getSelectedSet("SELECTED_STAGES_ATM");
            case "MY_TASKS":
                return getSelectedSet("SELECTED_STAGES_MT");
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Same tab-to-suffix mapping, applied to the assigned departments selection keys.
     */
    public static Set<Long> getSelectedAssignedDepartments() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return getSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_MCT");
            case "ALL_TASKS":
                return getSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS");
            case "MAP":
                return getSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_M");
            case "TEMPLATES":
                return getSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_T");
            case "ASSIGNED_TO_ME":
                return getSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_ATM");
            case "MY_TASKS":
                return getSelectedSet("SELECTED_ASSIGNED_DEPARTMENTS_MT");
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Same tab-to-suffix mapping, applied to the departments selection keys.
     */
    public static Set<Long> getSelectedDepartments() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return getSelectedSet("SELECTED_DEPARTMENTS_MCT");
            case "ALL_TASKS":
                return getSelectedSet("SELECTED_DEPARTMENTS");
            case "MAP":
                return getSelectedSet("SELECTED_DEPARTMENTS_M");
            case "TEMPLATES":
                return getSelectedSet("SELECTED_DEPARTMENTS_T");
            case "ASSIGNED_TO_ME":
                return getSelectedSet("SELECTED_DEPARTMENTS_ATM");
            case "MY_TASKS":
                return getSelectedSet("SELECTED_DEPARTMENTS_MT");
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Custom field selection is kept as a string rather than a set; "[]" is both the default and
     * the value isFilterActive treats as nothing selected.
     */
    public static String getSelectedCustomFields() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return MyApp.getGeneralPreference()
                            .getString("SELECTED_CUSTOM_FIELDS_MCT", "[]");
            case "ALL_TASKS":
                return MyApp.getGeneralPreference()
                            .getString("SELECTED_CUSTOM_FIELDS", "[]");
            case "MAP":
                return MyApp.getGeneralPreference()
                            .getString("SELECTED_CUSTOM_FIELDS_M", "[]");
            case "TEMPLATES":
                return MyApp.getGeneralPreference()
                            .getString("SELECTED_CUSTOM_FIELDS_T", "[]");
            case "ASSIGNED_TO_ME":
                return MyApp.getGeneralPreference()
                            .getString("SELECTED_CUSTOM_FIELDS_ATM", "[]");
            case "MY_TASKS":
                return MyApp.getGeneralPreference()
                            .getString("SELECTED_CUSTOM_FIELDS_MT", "[]");
            default:
                return "[]";
        }
    }

    /**
     * Same tab-to-suffix mapping, applied to the selected users keys.
     */
    public static Set<Long> getSelectedUsers() {
        switch (TaskListFragment.getFragmentTag()) {
            case "MY_COMPACT_TASKS":
                return getSelectedSet("SELECTED_USERS_MCT");
            case "ALL_TASKS":
                return getSelectedSet("SELECTED_USERS");
            case "MAP":
                return getSelectedSet("SELECTED_USERS_M");
            case "TEMPLATES":
                return getSelectedSet("SELECTED_USERS_T");
            case "ASSIGNED_TO_ME":
                return getSelectedSet("SELECTED_USERS_ATM");
            case "MY_TASKS":
                return getSelectedSet("SELECTED_USERS_MT");
            default:
                return Collections.emptySet();
        }
    }

    /**
     * Parses each stored id string into a Long. Entries that do not parse are logged and dropped,
     * so {"5", "x"} becomes {5}. The result is a new, mutable HashSet.
     */
    public static Set<Long> convertFrom(Set<String> from) {
        Set<Long> set = new HashSet<>();
        for (String s : from) {
            try {
                set.add(Long.valueOf(s));
            } catch (NumberFormatException e) {
                FileLog.e("RightFilterDrawer",
                        new Throwable("\u041d\u0435 \u043c\u043e\u0433\u0443 \u0441\u0434\u0435\u043b\u0430\u0442\u044c valueOf \u0438\u0437 String = "
                                + s));
            }
        }
        return set;
    }

    /**
     * A missing key yields an empty default set, so callers always get a set, possibly empty, and
     * never null.
     */
    public static Set<Long> getSelectedSet(String key) {
        return convertFrom(PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext())
                                            .getStringSet(key, new HashSet<>()));
    }

    /**
     * Replaces the whole stored set under the key; apply writes asynchronously, so a read right
     * after sees the in-memory value.
     */
    public static void setSelectedSet(String key, Set<String> selectedStatuses) {
        PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext())
                         .edit()
                         .putStringSet(key, selectedStatuses)
                         .apply();
    }

    /**
     * Reads news_filter_confirmed, which is shared by all tabs, and parses it. With the default
     * this returns -1; a stored value that is not numeric makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int getConfirmedIndex() {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext())
                                                 .getString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED));
    }

    /**
     * Archive flag shared by all tabs; it is false when unset, and every reset path writes false
     * back.
     */
    public static Boolean isArchive() {
        return PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext())
                                .getBoolean("news_filter_archive", false);
    }

    public View getDrawer() {
        return drawer;
    }

    /**
     * Inflates with attachToRoot false; the caller places the view returned by getDrawer into its
     * own container.
     */
    protected void initDrawer(LayoutInflater inflater, ViewGroup container) {
        drawer = inflater.inflate(R.layout.task_list_rigth_filter, container, false);
    }

    /**
     * инит  recyclerview
     */
    public void initView(LayoutInflater inflater, ViewGroup container) {
        // Creates utils and finds resetFilter before initList runs: category rows take utils, and
        // initButtons attaches a listener to resetFilter.
        utils = new Utils(context);
        initDrawer(inflater, container);
        recyclerView = drawer.findViewById(R.id.right_filter_rv);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        rightFilterAdapter = new RightFilterRecyclerViewAdapter();

        resetFilter = drawer.findViewById(R.id.resetFilter);

        // Builds the rows into the adapter that was just created and attaches it to the list.
        initList();
    }

    /**
     * Assembles the rows in display order. Which rows appear depends on the fragment's
     * taskDataType, the server version checks, the presence of a Cerebellum server version and
     * network state at build time. Every row type appended here reads lists filled by initLists,
     * so that must have run first.
     */
    private void initList() {

        // Clearing first lets reinit call this again without duplicating rows.
        if (!filterRows.isEmpty()) filterRows.clear();

        // filter by id
        if ((taskListFragment.taskDataType != TaskDataType.ASSIGNED_TO_ME) &&
                (taskListFragment.taskDataType != TaskDataType.MY_COMPACT_TASKS)) {
            // Task id search is offered on every tab except ASSIGNED_TO_ME and MY_COMPACT_TASKS.
            initIdSearch();
        }

        // filter by words
        initButtons();
        // initButtons, just above, wires the reset button; the words search row is added on every
        // tab.
        initTextSearch();

        // quick sort (my compact tasks only)
        initQuickSortRadioGroupView();

        // filter sort by
        initSortRadioGroupView();
        // Quick sort only adds a row on MY_COMPACT_TASKS; the sort field and sort direction rows
        // are added on every tab.
        initDirectionSortRadioGroupView();

        // filter by stages (new, rejected, confirmed)
        if ((taskListFragment.taskDataType != TaskDataType.ASSIGNED_TO_ME) &&
                (taskListFragment.taskDataType != TaskDataType.MY_COMPACT_TASKS)) {
            // Stages row follows the same tab exclusion as the id search.
            initStagesListView();
        }

        // Update date range fields appear only when SscRestServer.versionAbove accepts the
        // account's server version against "1.7.0".
        if (SscRestServer.versionAbove(AppAccount.get()
                                                 .getServerVersion(), "1.7.0")) {
            initUpdateDateFields();
        }

        // Deadline and creation date ranges require a Cerebellum server version and are hidden on
        // MY_COMPACT_TASKS.
        if ((AppAccount.get()
                       .getCerebellumServerVersion() != null) && (taskListFragment.taskDataType != TaskDataType.MY_COMPACT_TASKS))
            initDeadlineDateFields();

        if ((AppAccount.get()
                       .getCerebellumServerVersion() != null) && (taskListFragment.taskDataType != TaskDataType.MY_COMPACT_TASKS))
            initCreationDateFields();

        // Expired toggle needs only a Cerebellum server version, whatever the tab.
        if (AppAccount.get()
                      .getCerebellumServerVersion() != null)
            initExpiredField();

        //  filter by status
        if ((taskListFragment.taskDataType != TaskDataType.ASSIGNED_TO_ME) &&
                (taskListFragment.taskDataType != TaskDataType.MY_COMPACT_TASKS))
            initStatusListView();

        // filter by: classification (category, priority, tags)
        initPriorityListView();
        // server 1.7.1
        if (SscRestServer.versionAbove(AppAccount.get()
                                                 .getServerVersion(), "1.7.1"))
            initNewsTypesListView();

        // Network state is checked only while the rows are built; a drawer built offline has no
        // custom fields row until reinit runs online.
        if (taskListFragment.networkUtils.hasNetworkConnection())
            initCustomFiledRow();

        // for server cerebellum only
        if (AppAccount.get()
                      .getCerebellumServerVersion() != null) {
            // Department and user rows are for Cerebellum accounts and skip the same two tabs as
            // the id and status rows.
            if ((taskListFragment.taskDataType != TaskDataType.ASSIGNED_TO_ME) &&
                    (taskListFragment.taskDataType != TaskDataType.MY_COMPACT_TASKS)) {
                // filter by:  assigned departments
                initAssignedDepListView();
                // filter by:  assigned users
                initAssignedUsersListView();
            }

        }

        // Trailing spacer row, always last.
        filterRows.add(new SpaceRowType());
        // Adapter receives the list itself, so later adds or clears to filterRows need an explicit
        // notify call to show.
        rightFilterAdapter.setItems(filterRows);
        recyclerView.setAdapter(rightFilterAdapter);

        // Scrolling toward later rows (positive dy) shows the reset button, scrolling back hides
        // it, and dy of 0 leaves it as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) resetFilter.show();
                else if (dy < 0) resetFilter.hide();
            }
        });
    }

    /**
     * Row that opens the custom field chooser. Offline, it shows a toast, removes stored custom
     * field selections and refreshes the list.
     */
    private void initCustomFiledRow() {

        View.OnClickListener onClickCF = view -> {

            // Online state is checked at click time; the chooser result comes back to the fragment
            // under this request code.
            if (MyApp.getInstance()
                     .isNetworkStateOnline()) taskListFragment.startActivityForResult(new Intent(context,
                    ChooseCustomFieldsActivity.class), 32769);
            else {
                Toast.makeText(MyApp.getAppContext(), MyApp.getAppContext()
                                                           .getString(R.string.internet_doesnot_exist), Toast.LENGTH_LONG)
                     .show();

                // Removal uses the default shared preferences, the same store the getSelected*
                // helpers read.
                SharedPreferences sharedPreferences1 =
                        PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext());

                // отсюда уже нет интернета поэтому дальш можно не ветвить на сервер SscRestServer или Cerebellum
                // cases fall through: the selected tab and the ones below it are cleared
                switch (TaskListFragment.getFragmentTag()) {
                    case "ASSIGNED_TO_ME": {
                        sharedPreferences1.edit()
                                          .remove("SELECTED_CUSTOM_FIELDS_ATM")
                                          .apply();
                    }
                    case "ALL_TASKS": {
                        sharedPreferences1.edit()
                                          .remove("SELECTED_CUSTOM_FIELDS")
                                          .apply();
                    }
                    case "MY_TASKS": {
                        sharedPreferences1.edit()
                                          .remove("SELECTED_CUSTOM_FIELDS_MT")
                                          .apply();
                    }
                    case "MY_COMPACT_TASKS": {
                        sharedPreferences1.edit()
                                          .remove("SELECTED_CUSTOM_FIELDS_MCT")
                                          .apply();
                    }
                    case "TEMPLATES": {
                        sharedPreferences1.edit()
                                          .remove("SELECTED_CUSTOM_FIELDS_T")
                                          .apply();
                    }
                    case "MAP": {
                        sharedPreferences1.edit()
                                          .remove("SELECTED_CUSTOM_FIELDS_M")
                                          .apply();
                    }
                }

                // Refresh after the removals so the task list no longer applies the cleared custom
                // field filter.
                taskListFragment.refreshData();
            }
        };

        // Row receives both this drawer and the fragment, so it can call back into either.
        customFieldsRowType = new CustomFieldsRowType(onClickCF, context, this, taskListFragment);
        filterRows.add(customFieldsRowType);
    }

    /**
     * Empties the rows and tells the adapter; filterRows is final and initialised, so its null
     * check always passes.
     */
    public void destroyRecycler() {
        if (filterRows != null) filterRows.clear();
        if (rightFilterAdapter != null) rightFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Sort direction row, backed by the general preferences.
     */
    private void initDirectionSortRadioGroupView() {
        DirectionSortRowType directionSortRowType = new DirectionSortRowType(sharedPreferences, taskListFragment);
        filterRows.add(directionSortRowType);
    }


    /**
     * Stores the global enabled flag, passes it to the stages row if one exists, then asks the
     * adapter to rebind positions 1 up to the number of child views currently attached. For
     * example, with 8 attached children it rebinds positions 1 to 7; position 0 is left as it is.
     */
    public void setEnableElements(boolean enable) {
        setEnabled(enable);
        if (stagesRowType != null) stagesRowType.setEnabled(enable);

        for (int index = 1; index < recyclerView.getChildCount(); index++)
            rightFilterAdapter.notifyItemChanged(index);
    }

    /**
     * Id search row; it reads and writes its value through the general preferences it is given.
     */
    public void initIdSearch() {
        taskIdRowType = new TaskIdRowType(taskListFragment, context, this, sharedPreferences);
        filterRows.add(taskIdRowType);
    }

    /**
     * Returns the id typed into the id row, or null when there is no id row or no id has been
     * entered.
     */
    public Long getIdTaskEditText() {
        if (taskIdRowType != null) {
            if (taskIdRowType.getNewsId() == null) return null;
            try {
                return taskIdRowType.getNewsId();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else return null;
    }

    /**
     * Words search row; it is added on every tab.
     */
    public void initTextSearch() {
        wordsTaskRowType = new WordsTaskRowType(taskListFragment, sharedPreferences);
        filterRows.add(wordsTaskRowType);
    }

    /**
     * Clears the id field when that row exists and refreshes the task list in either case.
     */
    public void resetId() {
        if (taskIdRowType != null) taskIdRowType.resetId();

        taskListFragment.refreshData();
    }

    /**
     * Clears the words row and pushes an empty query into the fragment, so text filtering stops at
     * once.
     */
    public void resetText() {
        if (wordsTaskRowType != null) wordsTaskRowType.resetWords();
        taskListFragment.onQueryTextChange("");
    }

    /**
     * Builds the status list for the current account and loads it from the database only when
     * nothing is already loaded.
     */
    public void initStatusList() {
        statusList = new StatusList(AppAccount.get());
        if (statusList.getItems()
                      .size() == EMPTY) statusList.fillFromDb();
    }

    /**
     * Stage choices are the ConfirmType constants, so this list needs no database work.
     */
    public void initStagesList() {
        confirmTypesList = new ArrayList<>(EnumSet.allOf(ConfirmType.class));
    }

    /**
     * accId is refreshed lazily, so lists built after an account becomes active still get its id;
     * they load from the database only when empty.
     */
    public void initCategoryList() {
        if (accId == null && AppAccount.get() != null) accId = AppAccount.get()
                                                                         .get_Id();
        categoryList = new CategoryList(accId);
        if (categoryList.getItems()
                        .size() == EMPTY) categoryList.fillFromDb();
    }

    /**
     * Same lazy accId step and load-if-empty rule, applied to news types.
     */
    public void initNewsTypeList() {
        if (accId == null && AppAccount.get() != null) accId = AppAccount.get()
                                                                         .get_Id();
        newsTypeList = new NewsTypeList(accId);
        if (newsTypeList.getItems()
                        .size() == EMPTY) newsTypeList.fillFromDb();
    }

    /**
     * Same lazy accId step and load-if-empty rule, applied to custom fields.
     */
    public void initCustomFiledList() {
        if (accId == null && AppAccount.get() != null) accId = AppAccount.get()
                                                                         .get_Id();
        customFieldList = new CustomFieldList(accId);
        if (customFieldList.getItems()
                           .size() == EMPTY) customFieldList.fillFromDb();
    }

    public void initAssignedDepartmentsList() {

        // accId is refreshed here, but the department list filled below is the one the constructor
        // built, so it needs an account active at construction.
        if (accId == null && AppAccount.get() != null) accId = AppAccount.get()
                                                                         .get_Id();

        departmentList.fillFromDb();
    }

    /**
     * загружает из БД
     */
    public void initAssignedUsersList() {
        // грузит всех и раскладывает по отделам
        if (accId == null && AppAccount.get() != null) accId = AppAccount.get()
                                                                         .get_Id();
        // Loads users for the account and the account's department, then groups them by each
        // user's department id.
        UserList usersList = new UserList(accId, AppAccount.get()
                                                           .getDepartmentId());
        usersList.fillFromDb();
        // Grouping example: users A and B in department 3 and C in 5 give {3: [A, B], 5: [C]}.
        // Repeated calls append again to the same lists.
        for (User user : usersList.getItems()) if (userList.containsKey(user.getDepartmentId())) userList.get(user.getDepartmentId())
                                                                                                         .add(user);
        else {
            ArrayList<User> userArrayList = new ArrayList<>();
            userArrayList.add(user);
            userList.put(user.getDepartmentId(), userArrayList);
        }
    }

    // filter list view area

    public void resetForTask() {
        // Acts only when the words row exists; it then clears the id (if that row exists) and the
        // words, and sends an empty query to the fragment.
        if (wordsTaskRowType != null) {
            if (taskIdRowType != null) taskIdRowType.resetId();
            wordsTaskRowType.resetWords();
            taskListFragment.onQueryTextChange("");
        }
    }

    public void initStatusListView() {

        // add status title
        filterRows.add(new StatusHeaderRowType());
        // After the header, one row per loaded status. Each row shares statusesMap, so toggles
        // from any status row end up in one map.
        for (int i = 0; i < statusList.getItems()
                                      .size(); i++) {
            StatusRowType statusRowType = new StatusRowType(statusList.getItems()
                                                                      .get(i)
                                                                      .getName(), statusesMap, taskListFragment, this, statusList.getItems()
                                                                                                                                 .get(i), statusList.getItems()
                                                                                                                                                    .get(i)
                                                                                                                                                    .getStatusId());
            filterRows.add(statusRowType);
        }
    }

    /**
     * categories
     */
    public void initPriorityListView() {

        // add priority title
        filterRows.add(new PriorityHeaderRowType());
        // After the header, one row per loaded category, all sharing categoriesMap.
        for (Category category : categoryList.getItems()) {
            CategotyRowType categoryRowType = new CategotyRowType(category, categoriesMap, context, utils, this);
            filterRows.add(categoryRowType);
        }
    }

    // Departments & Users

    public AssignedOrgRowType getAssignedOrgRowType() {
        return assignedOrgRowType;
    }

    public OrganizationRowType getOrgRowType() {
        return organizationRowType;
    }

    public CustomFieldsRowType getCustomFieldsRowType() {
        return customFieldsRowType;
    }

    public NewsTypeRowType getNewTypeRowType() {
        return newsTypeRowType;
    }

    public void initAssignedDepListView() {

        // Each chooser uses its own request code, so the fragment can tell the results apart.
        View.OnClickListener onClickAOrg = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskListFragment.startActivityForResult(ChooseAssignedDepartmentsActivity.Companion.getIntent(context, accId),
                        32767);
            }
        };

        View.OnClickListener onClickOrg = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskListFragment.startActivityForResult(ChooseDepartmentsActivity.Companion.getIntent(context, accId),
                        32768);
            }
        };

        // Both department rows use the same departmentList instance.
        organizationRowType = new OrganizationRowType(onClickOrg, departmentList, context, this);
        filterRows.add(organizationRowType);

        assignedOrgRowType = new AssignedOrgRowType(onClickAOrg, departmentList, context, this, taskListFragment);
        filterRows.add(assignedOrgRowType);
    }

    /**
     * user view list
     */
    public void initAssignedUsersListView() {
        // User rows are grouped under a name row per department. The department order follows the
        // HashMap iteration, so it is not sorted by id or by name.
        filterRows.add(new AssignedUserHeaderRowType(taskListFragment.taskDataType));

        for (Map.Entry<Integer, ArrayList<User>> entry : userList.entrySet()) {
            // Department name comes from departmentList by id, so users from departments missing
            // from that list still get a heading row, with whatever the lookup returns.
            filterRows.add(new AssignedUserDepartmentNameRowType(
                    departmentList.findDepartmentNameById(entry.getKey()), taskListFragment.taskDataType));
            for (int i = 0; i < entry.getValue()
                                     .size(); i++) {
                // Each user row gets the adapter and usersMap, so it can toggle its own selection
                // and rebind.
                AssignedUserRowType assignedUserRowType = new AssignedUserRowType(
                                                                                  entry.getValue()
                                                                                       .get(i)
                                                                                       .getFio(),
                                                                                  entry.getValue()
                                                                                       .get(i)
                                                                                       .getUserId(), this, taskListFragment.taskDataType, rightFilterAdapter, usersMap);
                filterRows.add(assignedUserRowType);
            }
        }
    }

    /**
     * Puts the stored selection into both the map and the view. Every id that gets bound gets an
     * explicit true or false entry, which saveSet later turns back into a set.
     */
    public void initCheckBoxViewState(CheckedTextView checkedTextView, Set<Long> selectedSet, long id,
                                      Map<Long, Boolean> localMap) {
        if (selectedSet.contains(id)) {
            localMap.put(id, true);
            checkedTextView.setChecked(true);
        } else {
            localMap.put(id, false);
            checkedTextView.setChecked(false);
        }
    }

    /**
     * Sets the chooser button label: 0 shows the plain "choose" text and 1 or more shows the count
     * through the count format, so 3 becomes that string formatted with 3. Any other value shows
     * the single item's name. The icon is updated the same way in each case.
     */
    public void updateForChoose(Button textViewName, ImageView imageView, int selectedSize,
                                String singleSelectedItemName, Uri singleSelectedItemIconUri) {

        if (selectedSize == EMPTY) {
            updateTextForChoose(textViewName, taskListFragment.getString(R.string.choose));
            updateIconForChoose(imageView, singleSelectedItemIconUri);
        } else if (selectedSize >= 1) {
            updateTextForChoose(textViewName, String.format(taskListFragment.getString(R.string.choose_news_types_count),
                    selectedSize));
            updateIconForChoose(imageView, singleSelectedItemIconUri);
        } else {
            updateTextForChoose(textViewName, singleSelectedItemName);
            updateIconForChoose(imageView, singleSelectedItemIconUri);
        }
    }

    /**
     * A non-null URI is loaded with Picasso and the image is shown; a null URI hides the image,
     * and a null ImageView is tolerated only on that hiding path.
     */
    public void updateIconForChoose(ImageView imageView, Uri imageUri) {
        if (imageUri != null) {
            Picasso.get()
                   .load(imageUri)
                   .into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Bitmap variant: a null bitmap hides the image, and unlike the URI variant it also
     * dereferences the view in that case.
     */
    @Deprecated
    public void updateIconForChoose(ImageView imageView, Bitmap imageBitmap) {

        if (imageBitmap != null) {
            imageView.setImageBitmap(imageBitmap);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void updateTextForChoose(Button textViewName, String str) {
        textViewName.setText(str);
    }

    /**
     * Toggles the checkbox, records the new state for the id, saves the whole map under the given
     * key and refreshes. Example: with {4: true, 7: false}, tapping 7 saves {"4", "7"}.
     */
    public void onSelect(CheckedTextView checkedTextView, Long departmentId, String constant, Map<Long, Boolean> map) {
        checkedTextView.setChecked(!checkedTextView.isChecked());
        map.put(departmentId, checkedTextView.isChecked());
        saveSet(constant, map);
        taskListFragment.refreshData();
    }

    public void initNewsTypesListView() {

        View.OnClickListener onClickType = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // News type chooser; it gets the account id and its own request code.
                taskListFragment.startActivityForResult(ChooseTypeNewsActivity.getIntent(context, accId),
                        32766);
            }
        };

        newsTypeRowType = new NewsTypeRowType(onClickType, newsTypeList, context, this);
        filterRows.add(newsTypeRowType);
    }

    public void initStagesListView() {

        // add mark (stages) title
        stagesRowType = new StagesRowType(confirmTypesList, stagesMap, context, taskListFragment, this);
        // Stages row shares stagesMap, the map that setDefaultStagesMap resets and
        // resetToDefaultValues saves.
        filterRows.add(stagesRowType);
    }

    /**
     * filter list area radio buttons (sort by)
     */
    public void initQuickSortRadioGroupView() {
        // Quick sort exists only on MY_COMPACT_TASKS; on other tabs no row is added.
        if (taskListFragment.taskDataType != TaskDataType.MY_COMPACT_TASKS) return;

        // Display labels come from a string array, and the values come from the Elements.QuickSort
        // enum, in declaration order.
        String[] quickSortArray = context.getResources()
                                         .getStringArray(R.array.filter_quick_sort_fields);
        Elements.QuickSort[] quickSorts = Elements.QuickSort.values();

        QuickSortRowType quickSortRowType = new QuickSortRowType(sharedPreferences,
                taskListFragment,
                quickSortArray,
                context,
                quickSorts);
        filterRows.add(quickSortRowType);
    }


    public void initSortRadioGroupView() {

        // Display names and the values stored and sent for each sort field come from two separate
        // string arrays.
        String[] sortDescriptionArray = context.getResources()
                                               .getStringArray(R.array.filter_sort_fields);
        String[] sortTypeArray = context.getResources()
                                        .getStringArray(R.array.filter_sort_fields_to_send);
        SortRowType sortRowType = new SortRowType(sortDescriptionArray, sortTypeArray, sharedPreferences, context,
                taskListFragment);
        filterRows.add(sortRowType);
    }

    //    filter fields area

    public void initExpiredField() {
        //        default: false
        ExpiredRowType expiredRowType = new ExpiredRowType(taskListFragment, sharedPreferences);
        // Expired toggle row; it stores its own value through the general preferences.
        filterRows.add(expiredRowType);
    }

    public void initDeadlineDateFields() {
        DeadlineDateSortRowType deadlineDateSortRowType = new DeadlineDateSortRowType(taskListFragment, context,
                sharedPreferences);

        // Deadline range row; the GT_ and LT_DEADLINE keys it uses are counted by
        // isFilterComponentsItHasSharedPref.
        filterRows.add(deadlineDateSortRowType);
    }

    public void initCreationDateFields() {
        CreationDateSortRowType creationDateSortRowType = new CreationDateSortRowType(taskListFragment, context,
                sharedPreferences);
        // Creation date range row; its GT_ and LT_CREATION keys are likewise counted by
        // isFilterComponentsItHasSharedPref.
        filterRows.add(creationDateSortRowType);
    }

    public void initUpdateDateFields() {
        UpdateDateSortRowType updateDateSortRowType = new UpdateDateSortRowType(taskListFragment, context,
                sharedPreferences);
        // Update date range row, added only after the 1.7.0 server check in initList.
        filterRows.add(updateDateSortRowType);
    }

    public void initLists() {

        // Loads every input list the row builders read; it must run before initView, or the status
        // and category loops meet null lists.
        initStatusList();
        initStagesList();
        initCategoryList();
        initNewsTypeList();
        initCustomFiledList();
        initAssignedDepartmentsList();
        initAssignedUsersList();
    }

    public void initButtons() {

        // Reset button: clears stored filters for the current tab, turns the drawer back on and
        // reloads the task list.
        resetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileLog.i("reset filter");
                reset();
                setEnableElements(true);
                taskListFragment.refreshData();
            }
        });
    }

    public void resetWithoutId() {
        // Puts the stage defaults in place before resetToDefaultValues saves them into the tab's
        // stage key.
        setDefaultStagesMap();
        resetToDefaultValues();

        // The init*ListView calls append new rows to filterRows; none of them clears it first.
        initAssignedDepListView();
        initAssignedUsersListView();

        initStatusListView();
        initPriorityListView();
        initNewsTypesListView();
        initStagesListView();

        // Clears the words search but leaves the id search as it is, unlike reset.
        resetText();
    }

    public void reset() {
        // Stage defaults must be set before resetToDefaultValues, which saves stagesMap as it is
        // at that moment.
        setDefaultStagesMap();

        resetToDefaultValues();

        // resetId refreshes the list and resetText sends an empty query; the adapter is then told
        // to rebind every row.
        resetId();
        resetText();

        rightFilterAdapter.notifyDataSetChanged();
    }

    public void reinit() {
        // Drops all rows, then builds them again from the current lists and server and network
        // state.
        destroyRecycler();
        initList();
    }

    boolean isFilterActive() {
        // True when any stored selection for the tab is non-empty, the expired flag is set, any
        // date, id or words key is present, or custom fields are not "[]". Sort settings and
        // stages are not considered. Example: only SELECTED_STATUSES = {"3"} gives true.
        if (getSelectedUsers().size() != EMPTY ||
                getSelectedCategories().size() != EMPTY ||
                getSelectedAssignedDepartments().size() != EMPTY ||
                getSelectedAssignedDepartments().size() != EMPTY ||
                getSelectedDepartments().size() != EMPTY ||
                getSelectedNewsTypes().size() != EMPTY ||
                getSelectedStatuses().size() != EMPTY ||
                isExpired() ||

                isFilterComponentsItHasSharedPref()

                || !getSelectedCustomFields().equals("[]")) {
            return true;
        }

        return false;
    }

    boolean isFilterComponentsItHasSharedPref() {
        // Only the presence of a key counts, so a key holding an empty string still marks the
        // filter as active. An unknown tag gives false.
        switch (TaskListFragment.getFragmentTag()) {
            case "ALL_TASKS":
                return MyApp.getGeneralPreference()
                            .getAll()
                            .containsKey("GT_UPDATE_DATE") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_UPDATE_DATE") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_DEADLINE") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_DEADLINE") ||

                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_ID") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_WORDS_SEARCH") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_CREATION") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_CREATION");
            case "MY_COMPACT_TASKS":
                return MyApp.getGeneralPreference()
                            .getAll()
                            .containsKey("GT_UPDATE_DATE_MCT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_UPDATE_DATE_MCT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_DEADLINE_MCT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_DEADLINE_MCT") ||

                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_ID_MCT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_WORDS_SEARCH_MCT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_CREATION_MCT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_CREATION_MCT");
            case "MY_TASKS":
                return MyApp.getGeneralPreference()
                            .getAll()
                            .containsKey("GT_UPDATE_DATE_MT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_UPDATE_DATE_MT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_DEADLINE_MT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_DEADLINE_MT") ||

                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_ID_MT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_WORDS_SEARCH_MT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_CREATION_MT") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_CREATION_MT");
            case "TEMPLATES":
                return MyApp.getGeneralPreference()
                            .getAll()
                            .containsKey("GT_UPDATE_DATE_T") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_UPDATE_DATE_T") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_DEADLINE_T") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_DEADLINE_T") ||

                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_ID_T") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_WORDS_SEARCH_T") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_CREATION_T") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_CREATION_T");
            case "ASSIGNED_TO_ME":
                return MyApp.getGeneralPreference()
                            .getAll()
                            .containsKey("GT_UPDATE_DATE_ATM") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_UPDATE_DATE_ATM") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_DEADLINE_ATM") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_DEADLINE_ATM") ||

                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_ID_ATM") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_WORDS_SEARCH_ATM") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_CREATION_ATM") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_CREATION_ATM");
            case "MAP":
                return MyApp.getGeneralPreference()
                            .getAll()
                            .containsKey("GT_UPDATE_DATE_M") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_UPDATE_DATE_M") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_DEADLINE_M") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_DEADLINE_M") ||

                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_ID_M") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("TASK_WORDS_SEARCH_M") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("GT_CREATION_M") ||
                        MyApp.getGeneralPreference()
                             .getAll()
                             .containsKey("LT_CREATION_M");
            default: return false;
        }
    }

    public static void resetFilter() {
        // Clears keys across several tabs at once, whatever the current tag, and resets the shared
        // confirmed and archive values. MAP tab keys are not in this list; resetFilterUsingMap
        // handles them.
        MyApp.getGeneralPreference()
             .edit()
             .putString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED)
             .putBoolean("news_filter_archive", false)
             .remove("SORT_TYPE")
             .remove("GT_UPDATE_DATE")
             .remove("LT_UPDATE_DATE")
             .remove("SELECTED_CATEGORIES")
             .remove("SELECTED_NEWS_TYPES")

             .remove("SELECTED_ASSIGNED_DEPARTMENTS")
             .remove("SELECTED_ASSIGNED_DEPARTMENTS_ATM")
             .remove("SELECTED_ASSIGNED_DEPARTMENTS_MCT")
             .remove("SELECTED_ASSIGNED_DEPARTMENTS_MT")
             .remove("SELECTED_ASSIGNED_DEPARTMENTS_T")

             .remove("SELECTED_STATUSES")
             .remove("SELECTED_DEPARTMENTS")
             .remove("SELECTED_USERS")
             .remove("IS_EXPIRED")

             .remove("SELECTED_STAGES")
             .remove("LT_DEADLINE")
             .remove("GT_DEADLINE")
             .remove("SORT_DIRECTION")
             .remove("IS_ENABLED")

             .remove("SELECTED_CUSTOM_FIELDS")
             .remove("SELECTED_CUSTOM_FIELDS_MCT")
             .remove("SELECTED_CUSTOM_FIELDS_MT")
             .remove("SELECTED_CUSTOM_FIELDS_ATM")
             .remove("SELECTED_CUSTOM_FIELDS_T")

             .remove("TASK_ID")
             .remove("TASK_WORDS_SEARCH")

             // TASKS_ATM
             .remove("SORT_TYPE_ATM")
             .remove("GT_UPDATE_DATE_ATM")
             .remove("LT_UPDATE_DATE_ATM")
             .remove("SELECTED_CATEGORIES_ATM")
             .remove("SELECTED_NEWS_TYPES_ATM")
             .remove("SELECTED_STATUSES_ATM")
             .remove("SELECTED_DEPARTMENTS_ATM")
             .remove("SELECTED_USERS_ATM")
             .remove("IS_EXPIRED_ATM")

             .remove("SELECTED_STAGES_ATM")
             .remove("LT_DEADLINE_ATM")
             .remove("GT_DEADLINE_ATM")
             .remove("SORT_DIRECTION_ATM")
             .remove("IS_ENABLED_ATM")

             .remove("TASK_ID_ATM")
             .remove("TASK_WORDS_SEARCH_ATM")

             // MY_COMPACT_TASKS
             .remove("SORT_TYPE_MCT")
             .remove("GT_UPDATE_DATE_MCT")
             .remove("LT_UPDATE_DATE_MCT")
             .remove("SELECTED_CATEGORIES_MCT")
             .remove("SELECTED_NEWS_TYPES_MCT")
             .remove("SELECTED_STATUSES_MCT")
             .remove("SELECTED_ASSIGNED_DEPARTMENTS_MCT")
             .remove("SELECTED_USERS_MCT")
             .remove("IS_EXPIRED_MCT")

             .remove("SELECTED_STAGES_MCT")
             .remove("LT_DEADLINE_MCT")
             .remove("GT_DEADLINE_MCT")
             .remove("SORT_DIRECTION_MCT")
             .remove("IS_ENABLED_MCT")

             .remove("TASK_ID_MCT")
             .remove("TASK_WORDS_SEARCH_MCT")

             // MY_TASKS
             .remove("SORT_TYPE_MT")
             .remove("GT_UPDATE_DATE_MT")
             .remove("LT_UPDATE_DATE_MT")
             .remove("SELECTED_CATEGORIES_MT")
             .remove("SELECTED_NEWS_TYPES_MT")
             .remove("SELECTED_STATUSES_MT")
             .remove("SELECTED_ASSIGNED_DEPARTMENTS_MT")
             .remove("SELECTED_DEPARTMENTS_MT")
             .remove("SELECTED_USERS_MT")
             .remove("IS_EXPIRED_MT")

             .remove("SELECTED_STAGES_MT")
             .remove("LT_DEADLINE_MT")
             .remove("GT_DEADLINE_MT")
             .remove("SORT_DIRECTION_MT")
             .remove("IS_ENABLED_MT")

             .remove("TASK_ID_MT")
             .remove("TASK_WORDS_SEARCH_MT")

             // TASKS_T
             .remove("SORT_TYPE_T")
             .remove("GT_UPDATE_DATE_T")
             .remove("LT_UPDATE_DATE_T")
             .remove("SELECTED_CATEGORIES_T")
             .remove("SELECTED_NEWS_TYPES_T")
             .remove("SELECTED_STATUSES_T")
             .remove("SELECTED_ASSIGNED_DEPARTMENTS_T")
             .remove("SELECTED_DEPARTMENTS_T")
             .remove("SELECTED_USERS_T")
             .remove("IS_EXPIRED_T")

             .remove("SELECTED_STAGES_T")
             .remove("LT_DEADLINE_T")
             .remove("GT_DEADLINE_T")
             .remove("SORT_DIRECTION_T")
             .remove("IS_ENABLED_T")

             .remove("TASK_ID_T")
             .remove("TASK_WORDS_SEARCH_T")
             .apply();
    }

    public void invalidate() {
        // Rebinds every row; it is safe to call before initView because the adapter is checked for
        // null.
        if (rightFilterAdapter != null) rightFilterAdapter.notifyDataSetChanged();
    }

    private void setDefaultStagesMap() {
        // Default stage selection is id 1 alone; all other stage ids drop out of the map.
        stagesMap.clear();
        stagesMap.put(1L, true);
    }

    private void saveParameters() {
        // Writes the three maps under the unsuffixed ALL_TASKS keys.
        saveSet("SELECTED_STATUSES", statusesMap);
        saveSet("SELECTED_CATEGORIES", categoriesMap);
        saveSet("SELECTED_STAGES", stagesMap);
    }

    /**
     * from Map<id, selected> to Set<id>
     **/
    public void saveSet(String TYPE_FILTER, Map<Long, Boolean> localMap) {
        // Keeps only ids mapped to true and replaces the stored set. Example: {2: true, 5: false,
        // 9: true} is stored as {"2", "9"}; an empty map stores an empty set.
        Set<String> stringSet = new HashSet<>();
        for (Map.Entry<Long, Boolean> entry : localMap.entrySet()) {
            String id = entry.getKey()
                             .toString();
            if (entry.getValue()) stringSet.add(id);
        }
        setSelectedSet(TYPE_FILTER, stringSet);
    }

    /**
     * Resets the current tab: writes the shared confirmed and archive defaults, removes that tab's
     * selection, date and expired keys, sets its sort direction to DESC and removes its enabled
     * flag. It then saves stagesMap as the tab's stage set. An unknown tag changes nothing.
     */
    public void resetToDefaultValues() {

        // Uses the default shared preferences, the store getSelectedSet reads, so the next
        // getSelected* call sees the reset.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext());
        switch (TaskListFragment.getFragmentTag()) {
            case "ALL_TASKS": {
                sharedPreferences.edit()
                                 .putString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED)
                                 .putBoolean("news_filter_archive", false)
                                 .remove("SORT_TYPE")
                                 .remove("GT_UPDATE_DATE")
                                 .remove("LT_UPDATE_DATE")
                                 .remove("SELECTED_CATEGORIES")
                                 .remove("SELECTED_NEWS_TYPES")
                                 .remove("SELECTED_STATUSES")
                                 .remove("SELECTED_DEPARTMENTS")
                                 .remove("SELECTED_ASSIGNED_DEPARTMENTS")
                                 .remove("SELECTED_CUSTOM_FIELDS")
                                 .remove("SELECTED_USERS")

                                 .remove("IS_EXPIRED")
                                 .remove("LT_CREATION")
                                 .remove("LT_DEADLINE")
                                 .remove("GT_DEADLINE")
                                 .remove("GT_CREATION")

                                 .putString("SORT_DIRECTION", "DESC")
                                 .remove("IS_ENABLED")
                                 .apply();

                // Stages are written by a second edit, after the removals, so the stored stage set
                // equals whatever stagesMap holds; reset callers first set it to id 1.
                saveSet("SELECTED_STAGES", stagesMap);


            }
            break;
            case "MY_COMPACT_TASKS": {
                sharedPreferences.edit()
                                 .putString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED)
                                 .putBoolean("news_filter_archive", false)
                                 .remove("SORT_TYPE_MCT")
                                 .remove("GT_UPDATE_DATE_MCT")
                                 .remove("LT_UPDATE_DATE_MCT")
                                 .remove("SELECTED_CATEGORIES_MCT")
                                 .remove("SELECTED_NEWS_TYPES_MCT")
                                 .remove("SELECTED_STATUSES_MCT")
                                 .remove("SELECTED_DEPARTMENTS_MCT")
                                 .remove("SELECTED_CUSTOM_FIELDS_MCT")
                                 .remove("SELECTED_USERS_MCT")

                                 .remove("IS_EXPIRED_MCT")
                                 .remove("LT_CREATION_MCT")
                                 .remove("LT_DEADLINE_MCT")
                                 .remove("GT_DEADLINE_MCT")
                                 .remove("GT_CREATION_MCT")

                                 .putString("SORT_DIRECTION_MCT", "DESC")
                                 .remove("IS_ENABLED_MCT")
                                 .apply();
                // MY_COMPACT_TASKS stage default is saved the same way after the removals.
                saveSet("SELECTED_STAGES_MCT", stagesMap);

            }
            break;
            case "MY_TASKS": {
                sharedPreferences.edit()
                                 .putString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED)
                                 .putBoolean("news_filter_archive", false)
                                 .remove("SORT_TYPE_MT")
                                 .remove("GT_UPDATE_DATE_MT")
                                 .remove("LT_UPDATE_DATE_MT")
                                 .remove("SELECTED_CATEGORIES_MT")
                                 .remove("SELECTED_NEWS_TYPES_MT")
                                 .remove("SELECTED_STATUSES_MT")
                                 .remove("SELECTED_ASSIGNED_DEPARTMENTS_MT")
                                 .remove("SELECTED_DEPARTMENTS_MT")
                                 .remove("SELECTED_CUSTOM_FIELDS_MT")
                                 .remove("SELECTED_USERS_MT")

                                 .remove("IS_EXPIRED_MT")
                                 .remove("LT_CREATION_MT")
                                 .remove("LT_DEADLINE_MT")
                                 .remove("GT_DEADLINE_MT")
                                 .remove("GT_CREATION_MT")

                                 .putString("SORT_DIRECTION_MT", "DESC")
                                 .remove("IS_ENABLED_MT")
                                 .apply();
                // MY_TASKS stage default is saved after its removals.
                saveSet("SELECTED_STAGES_MT", stagesMap);

            }
            break;
            case "TEMPLATES": {
                sharedPreferences.edit()
                                 .putString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED)
                                 .putBoolean("news_filter_archive", false)
                                 .remove("SORT_TYPE_T")
                                 .remove("GT_UPDATE_DATE_T")
                                 .remove("LT_UPDATE_DATE_T")
                                 .remove("SELECTED_CATEGORIES_T")
                                 .remove("SELECTED_NEWS_TYPES_T")
                                 .remove("SELECTED_STATUSES_T")
                                 .remove("SELECTED_ASSIGNED_DEPARTMENTS_T")
                                 .remove("SELECTED_USERS_T")
                                 .remove("SELECTED_CUSTOM_FIELDS_T")
                                 .remove("SELECTED_DEPARTMENTS_T")

                                 .remove("IS_EXPIRED_T")
                                 .remove("LT_CREATION_T")
                                 .remove("LT_DEADLINE_T")
                                 .remove("GT_DEADLINE_T")
                                 .remove("GT_CREATION_T")

                                 .putString("SORT_DIRECTION_T", "DESC")
                                 .remove("IS_ENABLED_T")
                                 .apply();
                // TEMPLATES stage default is saved after its removals.
                saveSet("SELECTED_STAGES_T", stagesMap);

            }
            break;
            case "ASSIGNED_TO_ME": {
                sharedPreferences.edit()
                                 .putString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED)
                                 .putBoolean("news_filter_archive", false)
                                 .remove("SORT_TYPE_ATM")
                                 .remove("GT_UPDATE_DATE_ATM")
                                 .remove("LT_UPDATE_DATE_ATM")
                                 .remove("SELECTED_CATEGORIES_ATM")
                                 .remove("SELECTED_NEWS_TYPES_ATM")
                                 .remove("SELECTED_STATUSES_ATM")
                                 .remove("SELECTED_DEPARTMENTS_ATM")
                                 .remove("SELECTED_USERS_ATM")
                                 .remove("SELECTED_CUSTOM_FIELDS_ATM")

                                 .remove("IS_EXPIRED_ATM")
                                 .remove("LT_CREATION_ATM")
                                 .remove("LT_DEADLINE_ATM")
                                 .remove("GT_DEADLINE_ATM")
                                 .remove("GT_CREATION_ATM")

                                 .putString("SORT_DIRECTION_ATM", "DESC")
                                 .remove("IS_ENABLED_ATM")
                                 .apply();

                // ASSIGNED_TO_ME stage default is saved after its removals.
                saveSet("SELECTED_STAGES_ATM", stagesMap);


            }
            break;
            case "MAP": {
                // MAP tab reset is delegated so it can also be called with another preference
                // store.
                resetFilterUsingMap(sharedPreferences);


            }
            break;
        }
    }

    public void resetFilterUsingMap(SharedPreferences sharedPreferences) {
        // Same reset as the other tabs, using the _M suffix and the preference store passed in.
        sharedPreferences.edit()
                         .putString("news_filter_confirmed", DEFAULT_VALUE_CONFIRMED)
                         .putBoolean("news_filter_archive", false)
                         .remove("SORT_TYPE_M")
                         .remove("GT_UPDATE_DATE_M")
                         .remove("LT_UPDATE_DATE_M")
                         .remove("SELECTED_CATEGORIES_M")
                         .remove("SELECTED_NEWS_TYPES_M")
                         .remove("SELECTED_STATUSES_M")
                         .remove("SELECTED_ASSIGNED_DEPARTMENTS_M")
                         .remove("SELECTED_USERS_M")
                         .remove("SELECTED_CUSTOM_FIELDS_M")
                         .remove("SELECTED_DEPARTMENTS_M")

                         .remove("IS_EXPIRED_M")
                         .remove("LT_CREATION_M")
                         .remove("LT_DEADLINE_M")
                         .remove("GT_DEADLINE_M")
                         .remove("GT_CREATION_M")

                         .putString("SORT_DIRECTION_M", "DESC")
                         .remove("IS_ENABLED_M")
                         .apply();

        // Stage default for MAP goes through saveSet, which always writes to the default shared
        // preferences, not to the store passed in.
        saveSet("SELECTED_STAGES_M", stagesMap);
    }
}
