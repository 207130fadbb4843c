/*
 * Shows the signed-in account's tasks of one selected data type as a grid of cards, and lets the
 * user open, filter, upload, sync and bulk-download them. The retained GridData builds its adapter
 * on a private HandlerThread, then attaches it to the grid on the UI thread. refreshData is the
 * common entry point for taps, swipes, broadcasts and returning screens; when the sort setting
 * includes distance, it waits for a location fix of 100 m or better before rebuilding. onCreate
 * must run first, since it sets taskDataType and the background handler that onCreateView posts
 * to. Receivers registered in onCreateView are unregistered in onDestroyView, and those registered
 * in onResume are unregistered in onPause.
 */
package ru.gs.sscclient.fragments.tasks;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import kotlin.text.StringsKt;

import org.jsoup.helper.StringUtil;

import ru.gs.layerobjectslib.domain.NetworkUtils;
import ru.gs.rest.autoupdatecatalogs.Group;
import ru.gs.sscclient.Elements;
import ru.gs.sscclient.MapMobileDialog;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.TaskActivity;
import ru.gs.sscclient.activities.task.data.models.RowMission;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.autoupdatecatalogs.Success;
import ru.gs.sscclient.db.DB;
import ru.gs.sscclient.fcm.GcmIntentService;
import ru.gs.sscclient.fragments.tasks.choosedepartments.ChooseDepartmentsActivity;
import ru.gs.sscclient.fragments.tasks.choosedepartments.chooseassigneddepartments.ChooseAssignedDepartmentsActivity;
import ru.gs.sscclient.fragments.tasks.choosetypenews.ChooseTypeNewsActivity;
import ru.gs.sscclient.jext.multi.Department;
import ru.gs.sscclient.jext.multi.DepartmentList;
import ru.gs.sscclient.mngrs.task.CachedContentManager;
import ru.gs.sscclient.mngrs.task.TaskCard;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.service.TaskManageService;
import ru.gs.sscclient.ui.MainNavigationFragment;
import ru.gs.sscclient.ui.dialogs.taskslist.UploadingTasksQueueDialogFragment;
import ru.gs.sscclient.ui.tasks.TaskDataType;
import ru.gs.sscclient.ui.tasks.TaskDataTypeSelectionDialogFragment;
import ru.gs.sscclient.ui.tasks.TaskListHolderActivity;
import ru.gs.sscclient.ui.tasks.taskdownloaderservice.TaskDownloaderService;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTaskRunningInfo;
import ru.gs.sscclient.ui.tasks.uploadtasks.UploadTasksManager;
import ru.gs.sscclient.utils.ThreadUtilities;
import ru.gs.sscclient.utils.logs.FileLog;
import ru.gs.sscclient.utils.logs.LogUtils;
import ru.gs.sscclinet.shared.data.prefs.PreferenceStorage;

import timber.log.Timber;

/**
 * A retained fragment that also acts as its own LocationListener, so the distance sort can collect
 * a fix through onLocationChanged before reloading the list.
 */
public class TaskListFragment extends MainNavigationFragment implements LocationListener {

    public static final String TEMPLATES = "TEMPLATES";

    public static final String MAP = "MAP";
    public final static String TEMPLATES_FOR_VIEW = "templates_for_view";

    /**
     * Action of the broadcast that restarts a failed download; the failure notification's repeat
     * action sends it and startDownloadingTasksReceiver handles it.
     */
    public static final String RU_GS_SSCCLIENT_UI_TASKS_ACTION_START_TASKS_DOWNLOADING = "ru.koscom.interaction.ui.tasks.action.START_TASKS_DOWNLOADING";

    private final String TAG = "TaskListFragment";

    /**
     * Action of the broadcast sent by the failure notification's report action;
     * shareReportsReceiver handles it by sharing the logs.
     */
    public static final String RU_GS_SSCCLIENT_UI_TASKS_ACTION_SHARE_REPORTS = "ru.koscom.interaction.ui.tasks.action.SHARE_REPORTS";
    /**
     * Argument key read in onCreate; when true, tapping a non-draft card hands its news id back to
     * the calling activity instead of opening it.
     */
    public static final String CHOOSE_TASK_MODE = "CHOOSE_TASK_MODE";

    public static final String KEY_TITLE = "title";
    /**
     * Argument key holding a TaskDataType name; onCreate passes it to valueOf, which throws
     * IllegalArgumentException for any text that is not a constant name.
     */
    public static final String KEY_DATA_TYPE = "data_type";

    /**
     * These tags are compared with the name that onCreate and setDataType store, so each must
     * equal the matching TaskDataType constant name for isSortByLocationActive to find its sort
     * key.
     */
    public static final String MY_TASKS = "MY_TASKS";
    public static final String MY_COMPACT_TASKS = "MY_COMPACT_TASKS";

    public static final String ASSIGNED_TO_ME = "ASSIGNED_TO_ME";

    public static final String ALL_TASKS = "ALL_TASKS";

    /**
     * Preference flag that changeReceiverState sets while the fragment listens for "exist_updates"
     * broadcasts and removes when it stops listening.
     */
    public static final String KEY_IN_TASKLIST_AND_LISTEN_UPDATES_RECEIVER = "in_task_list_and_listen_updates_receiver";
    public final static int REQUEST_LOCATION_PERMISSION = 340;
    /**
     * Preference key under which the current TaskDataType name is stored; the static
     * getFragmentTag reads it back, defaulting to ALL_TASKS.
     */
    public final static String TASK_LIST_FRAGMENT_TAG = "TASK_LIST_FRAGMENT_TAG";
    /**
     * One minute in milliseconds; onResume reloads only after the fragment has been stopped longer
     * than this.
     */
    private final long TIME_BETWEEN_UPDATING_TASKS_LIST = 60000;
    public TaskDataType taskDataType;
    /**
     * Fixed id shared by the download-failure notification and the receivers that cancel it, so a
     * new failure replaces the old notification instead of stacking.
     */
    int taskDownloadFailedNotificationId = 293542413;
    final int MENU_SEND = 1;
    final int MENU_DELETE = 2;
    /**
     * Time in milliseconds of the last onStop. It is set back to 0 in onResume and when a task
     * screen returns, so 0 means no elapsed-time reload is due.
     */
    private long exitTime;
    private LinearLayout viewForUpdate;
    /**
     * Created and started in onCreate and quit in onDestroy; the handler runs adapter building and
     * filter-list setup off the main thread.
     */
    private HandlerThread backgroundThread;
    private Handler background;
    /**
     * Set only when the type selector is tapped; setDataType dismisses it, so setDataType relies
     * on that dialog having been shown.
     */
    private TaskDataTypeSelectionDialogFragment taskDataTypeSelectionDialogFragment;
    private LocationManager locationManager;
    public static final int REQUEST_CODE_FILTER = 0;
    /**
     * The request codes sit around Short.MAX_VALUE so they do not clash with 0, 14 or the other
     * codes handled in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_DEPARTMENTS = Short.MAX_VALUE + 1;
    public static final int REQUEST_CODE_CHOOSE_ASSIGNED_DEPARTMENTS = Short.MAX_VALUE;
    public static final int REQUEST_CODE_CHOOSE_CUSTOM_FIELDS = Short.MAX_VALUE + 2;
    public static final int REQUEST_CODE_CHOOSE_TYPE_NEWS = Short.MAX_VALUE - 1;
    private TextView loadingMessage;
    @Inject
    PreferenceStorage preferenceStorage;
    @Inject
    AnalyticsHelper mAnalyticsHelper;
    private AppCompatTextView tasksCountTextView;
    private FrameLayout frameRootLayout;
    private FrameLayout menuLayout;
    private DrawerLayout rightMenu;
    private LinearLayout fragmentTasklistContent;
    private View waitingLoadContent;
    /**
     * Text shown in the count view. setTitle updates it, and the download-all menu parses it as a
     * number, so an empty value makes that menu do nothing.
     */
    private String totalCount = "";
    private RightFilterDrawer rightFilterDrawer;
    private FrameLayout cacheLayout;
    private MenuItem filterMenuItem;
    /**
     * Read from the arguments in onCreate; when true, long presses are not wired and picked
     * templates open for viewing instead of being returned.
     */
    boolean isTemplatesForView;
    /**
     * Tracks whether taskDownloadExceptionReceiver is currently registered, so onDestroyView
     * unregisters it only when it was registered.
     */
    private boolean taskDownloadExceptionReceiverIsRegistered;
    private NotificationManager notificationManager;
    private boolean isChooseTaskMode = false;
    /**
     * Registered on the local broadcast manager only while the fragment is resumed and showing
     * ALL_TASKS.
     */
    UpdatesNotificationReceiver updatesNotificationReceiver = new UpdatesNotificationReceiver();
    private View uploadQueueProgressBar;
    private TextView uploadQueueTextView;
    private AppCompatImageView uploadQueueStatusIv;
    private ConstraintLayout uploadQueueLayout;
    @Inject
    NetworkUtils networkUtils;
    /**
     * Card last long-pressed on the grid, kept for the context menu that follows the press.
     */
    TaskCard card;

    /**
     * Built once in the constructor; because the instance is retained, the adapter, filter query
     * and cache-source flag survive view rebuilds.
     */
    final GridData gridData;
    /**
     * Holds the catalog-update subscriptions made in onCreateView; onDestroyView clears it, and
     * the container stays usable for the next view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    public void onAttach(Context context) {

        super.onAttach(context);
    }


    /**
     * GridData is an inner class that needs the enclosing instance, so it is created here rather
     * than at the field.
     */
    public TaskListFragment() {
        super();
        gridData = new GridData();
    }

    public void onCreate(Bundle savedInstanceState) {
        // getArguments may be null; falling back to Bundle.EMPTY lets the getString and getBoolean
        // calls below return their defaults.
        final Bundle args = getArguments() != null ? getArguments() : Bundle.EMPTY;
        if (args.getString(KEY_DATA_TYPE) != null) {
            // requireArguments cannot throw here, because the data type string was just found in
            // those arguments.
            taskDataType = TaskDataType.valueOf(requireArguments().getString(KEY_DATA_TYPE));
        } else {
            // Without an argument, the type last chosen in the selector is used; valueOf throws if
            // the stored text is not a constant name.
            taskDataType = TaskDataType.valueOf(preferenceStorage.getSelectedTasksType());
        }
        final SharedPreferences generalPreference = MyApp.getGeneralPreference();
        // Persisted so the static getFragmentTag, and with it isSortByLocationActive, reflects
        // this instance's type.
        generalPreference.edit().putString(TASK_LIST_FRAGMENT_TAG, taskDataType.name()).apply();
        backgroundThread = new HandlerThread("TaskListFragmentThread");
        backgroundThread.start();
        background = new Handler(backgroundThread.getLooper());
        FileLog.i(TAG + "#onCreate: with bundle = " + savedInstanceState);
        isChooseTaskMode = args.getBoolean(CHOOSE_TASK_MODE, false);
        isTemplatesForView = args.getBoolean(TEMPLATES_FOR_VIEW, false);
        // Keeps this instance across configuration changes, so gridData, taskDataType and exitTime
        // survive while onCreateView runs again for the new views.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) MyApp.getAppContext().getSystemService(Context.LOCATION_SERVICE);

        // The adapter is built on the background thread and attached on the UI thread. If the grid
        // view does not exist yet, nothing is attached here, and GridViewManager.onCreateView sets
        // the adapter when it binds the grid.
        background.post(() -> {
            gridData.newAdapterInstantiate(getActivity(), null, taskDataType);
            ThreadUtilities.getUiHandler().post(() -> {
                if (gridData.viewManager.gridView != null)
                    gridData.viewManager.gridView.setAdapter(gridData.adapter);
            });
        });
        // Removes leftover TASK_ID and IS_ENABLED entries; onDestroyView removes the same keys
        // when the view goes.
        if (generalPreference.getAll().containsKey("TASK_ID")) {
            generalPreference.edit().remove("TASK_ID").apply();
            generalPreference.edit().remove("IS_ENABLED").apply();
        }
    }

    public String getSubTitle() {
        // Returns null while the device is online and the cached-data label when offline. The
        // getContext check keeps requireContext from throwing after detach.
        return gridData.isOnline() || getContext() == null ? null : requireContext().getString(R.string.cached_data);
    }

    /**
     * Needs tasksCountTextView from onCreateView. Besides the text, it stops the pull-to-refresh
     * spinner, so any path that sets the count also ends the refresh animation.
     */
    public void setTitle(String title) {
        totalCount = title;
        tasksCountTextView.setText(title);
        System.out.println("title setted to " + totalCount + ": " + title);
        gridData.viewManager.stopRefreshing();
    }

    public void setSubtitle() {
        // toolbar is null before onCreateView. The subtitle goes into the same count view, and
        // refreshInternal calls setTitle right after, which writes totalCount into that view.
        if (toolbar != null) {
            tasksCountTextView.setText(getSubTitle());
        }
    }

    public TaskDataType getTaskDataType() {
        return taskDataType;
    }

    public static String getFragmentTag() {
        // Static so it works without an instance; it reads the type name stored by onCreate or
        // setDataType.
        return MyApp.getGeneralPreference().getString(TASK_LIST_FRAGMENT_TAG, ALL_TASKS);
    }

    private LinearLayout taskDataTypeLayout;

    private TextView taskDataTypeTextView;

    private Toolbar toolbar;

    @Override
    public void onStop() {
        super.onStop();
        FileLog.i(TAG + "#onStop");
        // The stop time is compared in onResume against TIME_BETWEEN_UPDATING_TASKS_LIST to decide
        // whether the list is stale.
        exitTime = Calendar.getInstance().getTimeInMillis();
    }



    /**
     * Each data type keeps its own sort setting under its own key suffix. The method returns true
     * when that stored sort text contains the localized distance label. For example, with tag
     * MY_TASKS it reads "SORT_TYPE_MT"; a missing value reads as "", which contains no label, so
     * the result is false. It needs an attached context for getString.
     */
    boolean isSortByLocationActive() {
        switch (getFragmentTag()) {
            case ALL_TASKS:
                return MyApp.getGeneralPreference().getString("SORT_TYPE", "").contains(getString(R.string.distance_for_array));
            case ASSIGNED_TO_ME:
                return MyApp.getGeneralPreference().getString("SORT_TYPE_ATM", "").contains(getString(R.string.distance_for_array));
            case MY_TASKS:
                return MyApp.getGeneralPreference().getString("SORT_TYPE_MT", "").contains(getString(R.string.distance_for_array));
            case MY_COMPACT_TASKS:
                return MyApp.getGeneralPreference().getString("SORT_TYPE_MCT", "").contains(getString(R.string.distance_for_array));
            case TEMPLATES:
                return MyApp.getGeneralPreference().getString("SORT_TYPE_T", "").contains(getString(R.string.distance_for_array));
            case "MAP":
                return MyApp.getGeneralPreference().getString("SORT_TYPE_M", "").contains(getString(R.string.distance_for_array));
            default:
                return false;
        }
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Timber.tag(toString()).v("onCreateView");
        // Kept in a field for the download receivers, which create the notification channel and
        // cancel the failure notification.
        notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mAnalyticsHelper.sendScreenView("Tasks TaskListFragment", requireActivity());
        final View list = inflater.inflate(R.layout.fragment_tasklist, container, false);

        tasksCountTextView = list.findViewById(R.id.tasks_counts_text_view);
        toolbar = list.findViewById(R.id.toolbar);

        // A new filter drawer is built with each view, before initMenu below reads its
        // isFilterActive.
        rightFilterDrawer = new RightFilterDrawer(this);
        uploadQueueLayout = list.findViewById(R.id.upload_queue_tasks_layout);
        uploadQueueStatusIv = uploadQueueLayout.findViewById(R.id.upload_queue_error_image_view);
        uploadQueueProgressBar = uploadQueueLayout.findViewById(R.id.upload_queue_progress_bar);
        uploadQueueTextView = uploadQueueLayout.findViewById(R.id.upload_queue_text_view);
        // Any upload-queue dialog already showing under the same tag is dismissed first, so a tap
        // never leaves two copies on screen.
        uploadQueueLayout.findViewById(R.id.open_queue_button).setOnClickListener(v -> {
            if (!isAdded()) return;
            final FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            final UploadingTasksQueueDialogFragment castDialog = (UploadingTasksQueueDialogFragment) fragmentManager.findFragmentByTag("UploadingTasksQueueDialogFragment");
            if (castDialog != null && castDialog.isAdded()) {
                castDialog.dismiss();
            }
            new UploadingTasksQueueDialogFragment().show(fragmentManager, "UploadingTasksQueueDialogFragment");
        });
        cacheLayout = list.findViewById(R.id.cache_layout);
        // The cache banner follows the adapter's data source. On a first build the adapter may not
        // exist yet, and refreshInternal sets the banner later.
        if (gridData != null && gridData.adapter != null) {
            if (gridData.adapter.isUseCacheSource()) {
                cacheLayout.setVisibility(View.VISIBLE);
            } else {
                cacheLayout.setVisibility(View.GONE);
            }
        }
        final FloatingActionButton floatingActionButton = list.findViewById(R.id.create_floating_bt);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileLog.i("TaskListFragment clicked new task button");
                // Templates start a new task screen with id 0; every other type starts a blank
                // draft with id 0.
                if (taskDataType == TaskDataType.TEMPLATES) {
                    // Elements.REQUEST_CODE_VIEW is the shared code for task and draft screens;
                    // onActivityResult handles it in its case branch.
                    startActivityForResult(TaskActivity.getTaskIntent(getActivity(),
                            0,
                            true,
                            false,
                            true), Elements.REQUEST_CODE_VIEW);
                } else {
                    startActivityForResult(TaskActivity.getDraftIntent(getActivity(), 0L), Elements.REQUEST_CODE_VIEW);
                }
            }
        });

        // Guarded by a flag because the instance is retained and onCreateView runs again on each
        // view rebuild; this receiver is registered only once per view.
        if (!taskDownloadExceptionReceiverIsRegistered) {
            ContextCompat.registerReceiver(requireActivity(), taskDownloadExceptionReceiver, new IntentFilter(TaskDownloaderService.RU_GS_SSCCLIENT_UI_TASKS_TASK_DOWNLOADER_SERVICE_ACTION_FINISHED), ContextCompat.RECEIVER_NOT_EXPORTED);
            taskDownloadExceptionReceiverIsRegistered = true;
        }

        // Registered on every view build and unregistered in onDestroyView. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(requireActivity(), startDownloadingTasksReceiver, new IntentFilter(RU_GS_SSCCLIENT_UI_TASKS_ACTION_START_TASKS_DOWNLOADING), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(requireActivity(), shareReportsReceiver, new IntentFilter(RU_GS_SSCCLIENT_UI_TASKS_ACTION_SHARE_REPORTS), ContextCompat.RECEIVER_NOT_EXPORTED);

        taskDataTypeTextView = toolbar.findViewById(R.id.task_data_type_text_view);
        taskDataTypeTextView.setText(taskDataType.getLabelResId());
        taskDataTypeLayout = toolbar.findViewById(R.id.task_data_type_layout);

        // Inside TaskListHolderActivity the fragment shows a back arrow, hides the create button
        // and leaves the type selector without its icon or click listener. Elsewhere the selector
        // opens the data-type dialog.
        if (requireActivity() instanceof TaskListHolderActivity) {
            taskDataTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            floatingActionButton.hide();
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requireActivity().onBackPressed();
                }
            });
        } else {
            floatingActionButton.show();
            taskDataTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taskDataTypeSelectionDialogFragment = new TaskDataTypeSelectionDialogFragment(TaskListFragment.this, taskDataType, preferenceStorage);
                    taskDataTypeSelectionDialogFragment.show(requireActivity().getSupportFragmentManager(),
                            "TASK_DATA_TYPE_DIALOG");
                }
            });
        }

        waitingLoadContent = list.findViewById(R.id.waiting_load_content);
        loadingMessage = list.findViewById(R.id.loading_message);
        // The grid lives in a separately inflated layout. viewManager binds to it here, and the
        // delayed init below moves it into the content area.
        frameRootLayout = (FrameLayout) inflater.inflate(R.layout.news_list, container, false);
        gridData.viewManager.onCreateView(frameRootLayout);
        // Must follow the RightFilterDrawer construction above, because the filter icon is chosen
        // from the drawer's state.
        initMenu(toolbar.getMenu());

        viewForUpdate = (LinearLayout) frameRootLayout.findViewById(R.id.button_for_update);
        // Restores the count kept by the retained instance after the view is rebuilt.
        setTitle(totalCount);

        viewForUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag("animation").d("onClick");
                try {
                    if (MyApp.getInstance().isNetworkStateOnline()) {
                        refreshData();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.exception_no_connection), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Timber.tag("Me").d(e.toString());
                }
            }
        });

        // Reloads the list when the upload service reports a finished run; see myReceiver for the
        // message it checks.
        IntentFilter uploadFilter = new IntentFilter("ru.koscom.interaction.service.UploadTasksService.UPLOAD_FINISHED");
        ContextCompat.registerReceiver(requireActivity(), myReceiver, uploadFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The loading placeholder stays visible until the delayed init on the UI thread hides it.
        waitingLoadContent.setVisibility(View.VISIBLE);


        // Filter lists are set up off the main thread. When the app was opened from a task
        // notification, that task is opened, then GcmIntentService.deleteDataFromPreferences is
        // called; complex notifications are only logged.
        background.post(() -> {
            rightFilterDrawer.initLists();
            SharedPreferences generalPreference1 = MyApp.getGeneralPreference();
            if (generalPreference1.contains("notification_task_id") && generalPreference1.contains("launched_from_notification")) {
                mAnalyticsHelper.logUiEvent("onClick task notification", "task notification clicked ");
                openSelectedTask(generalPreference1.getInt("notification_task_id", 0));
                GcmIntentService.deleteDataFromPreferences();
            }
            if (generalPreference1.contains("notification_complex_body")) {
                mAnalyticsHelper.logUiEvent("onClick complex notification", "complex notification clicked ");
                GcmIntentService.deleteDataFromPreferences();
            }


            fragmentTasklistContent = list.findViewById(R.id.fragment_tasklist_content);

            menuLayout = list.findViewById(R.id.drawer_in_tasklist_fragment);
            rightMenu = list.findViewById(R.id.drawer_layout_in_tasklist_fragment);

            // Runs 100 ms later on the UI thread. isAdded is checked because the fragment may have
            // been detached in the meantime. Accounts for which isGhost returns true skip the
            // drawer and content setup, and for them onCreateView returns the grid layout
            // directly.
            ThreadUtilities.getUiHandler().postDelayed(() -> {
                if (!isAdded()) return;
                FileLog.i(TAG + "#init start");
                if (!AppAccount.get().isGhost()) {
                    rightFilterDrawer.initView(inflater, container);
                    if (menuLayout.getParent() != null)
                        ((ViewGroup) menuLayout.getParent()).removeView(rightFilterDrawer.getDrawer());
                    menuLayout.addView(rightFilterDrawer.getDrawer());

                    fragmentTasklistContent.removeAllViews();
                    if (fragmentTasklistContent.getParent() != null)
                        ((ViewGroup) fragmentTasklistContent.getParent()).removeView(frameRootLayout);
                    // ViewGroup.addView throws when the child already has a parent, so
                    // frameRootLayout is detached from any earlier container before it is added.
                    if (frameRootLayout.getParent() != null)
                        ((ViewGroup) frameRootLayout.getParent()).removeView(frameRootLayout);
                    fragmentTasklistContent.addView(frameRootLayout);

                    waitingLoadContent.setVisibility(View.GONE);
                    // With the distance sort on, location updates start now, and the list reloads
                    // once a fix arrives.
                    if (isSortByLocationActive()) {
                        startLocationUpdates();
                    }

                    if (!AppAccount.get().isGhost()) {
                        list.invalidate();
                    } else {
                        frameRootLayout.invalidate();
                    }
                    FileLog.i(TAG + "#init finished");
                    FileLog.i(getFragmentTag());

                    // Each catalog update success redraws the filter drawer on the UI thread while
                    // the fragment is attached. The subscription goes into disposables so
                    // onDestroyView can end it.
                    Disposable disposable = MyApp.getInstance().getSscUpdateObservable().getSuccessObservable().subscribe((Success success) -> {
                        FileLog.i("TaskListFragment success! " + Group.getHeaderByGroup(success.getGroupId()) + "; fragment isAdded=" + isAdded());
                        if (isAdded())
                            ThreadUtilities.getUiHandler().post(()->rightFilterDrawer.invalidate());
                    });
                    disposables.add(disposable);
                }
            }, 100);
        });
        if (!AppAccount.get().isGhost()) {
            return list;
        } else {
            return frameRootLayout;
        }
    }

    /**
     * Maps the upload service state onto the queue bar. NOT_RUNNING hides it. FAILED shows the red
     * attention icon and, for example, a queue of 3 as the suspended label followed by ": 3".
     * PLANNED_LAUNCH and WAITING_CONNECTION show the pending icon with their own text. Any other
     * running state shows the spinner and the work_queue text with the count. It is fed by the
     * LiveData observer set in onResume.
     */
    private void showQueueLayoutBy(UploadTaskRunningInfo runningInfo) {
        if (runningInfo.getRunningState() != UploadTaskRunningInfo.RunningState.NOT_RUNNING) {
            uploadQueueLayout.setVisibility(View.VISIBLE);
            if (runningInfo.getRunningState() == UploadTaskRunningInfo.RunningState.FAILED) {
                uploadQueueStatusIv.setVisibility(View.VISIBLE);
                uploadQueueStatusIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_attention_red));
                uploadQueueProgressBar.setVisibility(View.GONE);
                uploadQueueTextView.setText(String.format("%s: %s", getString(R.string.uploading_suspended), runningInfo.getQueueCount()));
            } else if (runningInfo.getRunningState() == UploadTaskRunningInfo.RunningState.PLANNED_LAUNCH) {
                uploadQueueProgressBar.setVisibility(View.GONE);
                uploadQueueStatusIv.setVisibility(View.VISIBLE);
                uploadQueueStatusIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pending));
                uploadQueueTextView.setText(R.string.waiting_for_the_next_try);
            } else if (runningInfo.getRunningState() == UploadTaskRunningInfo.RunningState.WAITING_CONNECTION) {
                uploadQueueProgressBar.setVisibility(View.GONE);
                uploadQueueStatusIv.setVisibility(View.VISIBLE);
                uploadQueueStatusIv.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pending));
                uploadQueueTextView.setText(getString(R.string.waiting_internet_connection));
            } else {
                uploadQueueTextView.setText(getString(R.string.work_queue, runningInfo.getQueueCount()));
                uploadQueueProgressBar.setVisibility(View.VISIBLE);
                uploadQueueStatusIv.setVisibility(View.GONE);
            }
        } else {
            uploadQueueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires each toolbar menu item to its action. The filter icon starts from the drawer's state,
     * and updateFilterIcon keeps it in step after each reload.
     */
    private void initMenu(Menu menu) {
        filterMenuItem = menu.findItem(R.id.filter);
        if (rightFilterDrawer.isFilterActive()) {
            filterMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filter_active, getContext().getTheme()));
        } else {
            filterMenuItem.setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_filter, getContext().getTheme()));
        }
        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FileLog.i(TAG + " clicked filter button");
                if (rightMenuIsOpen()) {
                    closeMenu();
                } else {
                    openMenu();
                }
                return true;
            }
        });

        menu.findItem(R.id.deleteDrafts).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FileLog.i(TAG + " clicked delete drafts button");
                // After confirmation, queued draft uploads are cancelled before the drafts are
                // deleted from the database, and the list then reloads to drop them.
                new MapMobileDialog.Builder().setTitle(R.string.add_signature_attention)
                        .setMessage(R.string.do_you_want_delete_the_draft)
                        .setPositiveButtonText(R.string.yes)
                        .setOnPositiveClickListener((di, i) -> {
                            FileLog.i(TAG + " deleting drafts");
                            UploadTasksManager.getInstance(requireContext()).cancelAllDrafts();
                            DB.TASKS.deleteDrafts();
                            refreshData();
                        })
                        .setNegativeButtonText(R.string.cancel)
                        .build().show(requireActivity().getSupportFragmentManager(), "dialog_delete_drafts");
                return true;
            }
        });

        menu.findItem(R.id.send_updates).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FileLog.i(TAG + " clicked send updates button");
                // Uploading is handed to UploadTasksManager for the current data type; the queue
                // bar reflects the progress through showQueueLayoutBy.
                UploadTasksManager.getInstance(requireContext()).uploadAllTasks(taskDataType);
                return true;
            }
        });

        menu.findItem(R.id.send_drafts).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FileLog.i(TAG + " clicked send drafts button");
                UploadTasksManager.getInstance(requireContext()).uploadAllDrafts();
                return true;
            }
        });

        menu.findItem(R.id.synchronization).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FileLog.i(TAG + " clicked synchronization button");
                // Only the sync flag is set, so startService sends TaskManageService just the data
                // type and SYNC_KEY.
                final boolean sendDraft = false;
                final boolean sendUpdateTasks = false;
                startService(sendUpdateTasks, sendDraft, true);
                return true;
            }
        });

        menu.findItem(R.id.clear_update_history).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FileLog.i(TAG + " clicked clear update history button");
                // The new check date is saved to the database, then every card in the unfiltered
                // list is marked read, except drafts, whose rowMission is CREATE.
                AppAccount.get().setNewsReadStateCheckDate(System.currentTimeMillis());
                AppAccount.get().saveToDb();
                TaskCard item;
                for (int i = 0; i < gridData.adapter.getAdapter().getOriginalCount(); i++) {
                    item = gridData.adapter.getAdapter().getOriginalItem(i);
                    if (item.shortNewsExt.rowMission != RowMission.CREATE)
                        item.isRead = true;
                }
                gridData.adapter.notifyDataSetChanged();
                return true;
            }
        });

        menu.findItem(R.id.show_download_tasks).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                FileLog.i(TAG + " clicked show downloaded tasks button");
                // Switches the wrapper to the cache source before the reload;
                // newAdapterInstantiate copies that flag into the wrapper it builds next.
                gridData.adapter.isUseCacheSource(true);
                refreshData();
                return true;
            }
        });


        menu.findItem(R.id.download_all_tasks).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The count comes from the last setTitle; with no count yet, nothing is offered.
                if (totalCount == null || StringsKt.isBlank(totalCount)) {
                    FileLog.i(TAG + " total count is empty");
                    return true;
                }
                FileLog.i(TAG + " clicked download all tasks button");


                String count = totalCount;
                StringBuilder message = new StringBuilder(getString(R.string.tasks_for_downloading, count));
                message.append("\n");

                String downloadButtonText = getString(R.string.download);
                // parseLong throws NumberFormatException if the count text is not a whole number.
                // For example, "750" is above 500, so the message states the 500 limit and the
                // button reads as the download label followed by " 500"; "120" gets the
                // below-limit text instead.
                if (Long.parseLong(count) > 500) {
                    message.append(getString(R.string.rationale_tasks_download_above_50,
                            500));
                    downloadButtonText += " " + 500;
                } else {
                    message.append(getString(R.string.rationale_tasks_download_below_50));
                }
                message.append(getString(R.string.loading_process_will_displayed_toolbar_notification));

                new MaterialAlertDialogBuilder(requireContext())
                        .setMessage(message.toString())
                        .setPositiveButton(downloadButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // On confirmation, the download runs through the adapter's
                                // cacheTasksManager via downloadAllTasksByFilter.
                                downloadAllTasksByFilter();
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                return true;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On API 18 and later, quitSafely lets messages that are already due run before the looper
        // stops; quit drops every pending message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            backgroundThread.quitSafely();
        } else {
            backgroundThread.quit();
        }
    }


    public void setErrorText(String errorText) {
        gridData.viewManager.errorView.setText(errorText);
        // Drawables are removed so the empty view shows the error text alone, and the spinner
        // stops so the error is not hidden behind a refresh.
        gridData.viewManager.errorView.setCompoundDrawables(null, null, null, null);

        gridData.viewManager.stopRefreshing();
    }


    public void startLocationUpdates() {
        // Both fine and coarse location must be granted; otherwise a rationale dialog points to
        // the app settings. With GPS off, a dialog asks for it instead. Otherwise the content is
        // hidden behind the loading message, and updates are requested from the GPS and network
        // providers at most every 1000 ms or 10 m until onLocationChanged accepts a fix.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            createRationaleDialog();
        } else if (isGPSEnable()) {

            loadingMessage.setVisibility(View.VISIBLE);
            // fragmentTasklistContent is set only in the delayed init of onCreateView, so it can
            // still be null here.
            if (fragmentTasklistContent != null)
                fragmentTasklistContent.setVisibility(View.GONE);
            waitingLoadContent.setVisibility(View.VISIBLE);

            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, this);
        } else {
            showGpsRequired();
        }
    }

    /**
     * Not cancelable, so the user must choose OK, which opens this app's details screen in system
     * settings, or Cancel.
     */
    private void createRationaleDialog() {
        new MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.filter_by_distance_dialog_rationale)
                .setPositiveButton(android.R.string.ok, (di, i) -> {
                    di.dismiss();
                    Intent intent = new Intent(
                            Settings
                                    .ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().getPackageName(), null));
                    // FLAG_ACTIVITY_NEW_TASK opens the settings screen as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .create()
                .show();
    }

    public void stopLocationUpdates() {
        loadingMessage.setVisibility(View.GONE);
        if (fragmentTasklistContent != null)
            fragmentTasklistContent.setVisibility(View.VISIBLE);
        waitingLoadContent.setVisibility(View.GONE);
        // removeUpdates drops this listener from both providers it was registered with.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FileLog.i(TAG + "#onResume");

        // Only the ALL_TASKS view listens for the "exist_updates" notice; onPause removes the
        // listener again under the same condition.
        if (taskDataType == TaskDataType.ALL_TASKS) {
            updatesNotificationReceiver.changeReceiverState(true);
        }
        if (isSortByLocationActive()) startLocationUpdates();
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Registered here and unregistered in onPause, so provider changes are handled only while
        // the fragment is resumed.
        requireActivity().registerReceiver(catchGPSReceiver, filter);
        if (gridData.isOnline() && !MyApp.getInstance().isNetworkStateOnline()) {
            refreshData();
        } else {
            // A timed reload needs a recorded stop, more than 60000 ms away, and a network. For
            // example, a stop at t and a resume at t+90000 gives 90000 > 60000, so it reloads; a
            // resume at t+30000 does not.
            if (exitTime > 0 && Calendar.getInstance().getTimeInMillis() - exitTime > TIME_BETWEEN_UPDATING_TASKS_LIST) {
                if (MyApp.getInstance().isNetworkStateOnline()) {
                    if (rightFilterDrawer != null) {
                        // When the drawer's task-id field holds a value, the reload is narrowed to
                        // that id through refreshDataByNewsId; otherwise the full list reloads.
                        Long taskId = rightFilterDrawer.getIdTaskEditText();
                        if (viewForUpdate != null && viewForUpdate.getVisibility() == View.VISIBLE) {
                            refreshData();
                        }
                        if (taskId != null) {
                            refreshDataByNewsId(taskId);
                        } else {
                            refreshData();
                        }
                    }
                }
            }
        }
        UploadTasksManager uploadTasksManager = UploadTasksManager.getInstance(requireContext());
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed.
        uploadTasksManager.getServiceRunningInfoLiveData().observe(getViewLifecycleOwner(), this::showQueueLayoutBy);

        // Cleared so the elapsed-time check applies only to the next stop and resume.
        exitTime = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (taskDataType == TaskDataType.ALL_TASKS) {
            updatesNotificationReceiver.changeReceiverState(false);
        }
        // Location updates stop only when the distance sort is on, the same condition under which
        // onResume starts them.
        if (isSortByLocationActive()) stopLocationUpdates();
        requireActivity().unregisterReceiver(catchGPSReceiver);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.tag(toString()).v("onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The filter screen triggers a reload only when it returns RESULT_OK.
            case REQUEST_CODE_FILTER:
                if (resultCode == Activity.RESULT_OK) {
                        refreshData();
                }
                break;
            case REQUEST_CODE_CHOOSE_TYPE_NEWS:
                // Reloads whatever the result; on OK, the news-type row shows the chosen count,
                // name and icon, with a null icon when no URI came back.
                refreshData();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final int countSelected = data.getIntExtra(ChooseTypeNewsActivity.Companion.getCOUNT_SELECTED(), 0);
                    final String itemSelectedIconUri = data.getStringExtra(ChooseTypeNewsActivity.Companion.getITEM_SELECTED_ICON_URI());
                    final Uri iconUri = itemSelectedIconUri != null ? Uri.parse(itemSelectedIconUri) : null;
                    final String name = data.getStringExtra(ChooseTypeNewsActivity.Companion.getITEM_SELECTED_VALUE());
                    FileLog.i(TAG + " choose type news = " + name);
                    rightFilterDrawer.getNewTypeRowType().updateChooseNewsTypeView(countSelected, name, iconUri);
                }
                break;
            case REQUEST_CODE_CHOOSE_ASSIGNED_DEPARTMENTS:
            case REQUEST_CODE_CHOOSE_DEPARTMENTS:
            // All three filter pickers reload the list first, then, on OK, update their drawer row
            // with the selected count.
            case REQUEST_CODE_CHOOSE_CUSTOM_FIELDS: {
                refreshData();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (requestCode == REQUEST_CODE_CHOOSE_DEPARTMENTS) {
                        final int countSelected = data.getIntExtra(ChooseDepartmentsActivity.Companion.getCOUNT_SELECTED(), 0);
                        // -1 means no single department was chosen, and the row then shows only
                        // the count.
                        final int id = data.getIntExtra(ChooseDepartmentsActivity.Companion.getITEM_SELECTED_ID(), -1);
                        if (id != -1) {
                            // The department is looked up on an io thread and the drawer row is
                            // updated on the main thread. The observer keeps the disposable from
                            // onSubscribe and disposes it once the single delivers or fails.
                            Single.fromCallable(new Callable<Department>() {
                                @Override
                                public Department call() throws Exception {
                                    return new DepartmentList(AppAccount.get().get_Id()).findDepartmentById(id);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Department>() {
                                Disposable disposable;

                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposable = d;
                                }

                                @Override
                                public void onSuccess(Department department) {
                                    rightFilterDrawer.getOrgRowType().updateChooseDepartment(countSelected, department.getName(), department.getLogoUri(MyApp.getAppContext()));
                                    disposable.dispose();
                                    FileLog.i("Choose department = " + department.getDepId() + " " + department.toString());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    FileLog.e(e);
                                    disposable.dispose();
                                }
                            });
                        } else {
                            rightFilterDrawer.getOrgRowType().updateChooseDepartment(countSelected, null, null);
                        }
                    } else if (requestCode == REQUEST_CODE_CHOOSE_CUSTOM_FIELDS) {
                        // The count for the custom-fields row is read under
                        // ChooseDepartmentsActivity's COUNT_SELECTED key.
                        final int countSelected = data.getIntExtra(ChooseDepartmentsActivity.Companion.getCOUNT_SELECTED(), 0);

                        rightFilterDrawer.getCustomFieldsRowType().updateCustomFieldsRowType(countSelected);
                    } else {
                        // Same flow as the department case, but updates the assigned-department
                        // row and reads ChooseAssignedDepartmentsActivity's keys.
                        final int countSelected = data.getIntExtra(ChooseAssignedDepartmentsActivity.Companion.getCOUNT_SELECTED(), 0);
                        final int id = data.getIntExtra(ChooseAssignedDepartmentsActivity.Companion.getITEM_SELECTED_ID(), -1);
                        if (id != -1) {
                            Single.fromCallable(new Callable<Department>() {
                                @Override
                                public Department call() throws Exception {
                                    return new DepartmentList(AppAccount.get().get_Id()).findDepartmentById(id);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Department>() {
                                Disposable disposable;

                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposable = d;
                                }

                                @Override
                                public void onSuccess(Department department) {
                                    rightFilterDrawer.getAssignedOrgRowType().updateChooseAssignedDepartment(countSelected, department.getName(), department.getLogoUri(MyApp.getAppContext()));
                                    disposable.dispose();
                                    FileLog.i("Choose department = " + department.getDepId() + " " + department.toString());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    FileLog.e(e);
                                    disposable.dispose();
                                }
                            });
                        } else {
                            rightFilterDrawer.getAssignedOrgRowType().updateChooseAssignedDepartment(countSelected, null, null);
                        }
                    }
                }
            }
            break;
            case Elements.REQUEST_CODE_VIEW:
                // onActivityResult runs before onResume, so clearing exitTime here keeps the
                // return from a task screen from also starting the elapsed-time reload.
                exitTime = 0;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final int taskId = data.getIntExtra("taskId", 0);
                    // When picking a template, which is the non-view templates mode, the chosen id
                    // goes back to the calling activity and that activity finishes.
                    if (taskDataType == TaskDataType.TEMPLATES && !isTemplatesForView) {
                        final Intent result = new Intent();
                        result.putExtra("taskId", taskId);
                        requireActivity().setResult(Activity.RESULT_OK, result);
                        requireActivity().finish();
                        return;
                    }
                    final String mode = data.getStringExtra("MODE");
                    final boolean updateExists = data.getBooleanExtra("updateExists", false);
                    if (mode != null) {
                        // After a send or delete, the per-task filter is reset (skipped when
                        // isGhost returns true) and the list reloads.
                        if (mode.equals("send") || mode.equals("delete")) {
                            if (!AppAccount.get().isGhost()) {
                                rightFilterDrawer.resetForTask();
                            }
                            refreshData();
                        }
                    }
                    // Marks the returned card read and records whether it has updates; see
                    // GridData.updateTask.
                    gridData.updateTask(taskId, updateExists);
                }
                break;
            case ru.gs.rest.tools.WebViewActivity.SHOW_ERROR_HTML_REQUEST_CODE:
                FileLog.i(TAG + "error with server, show downloaded tasks");
                // After a server error page, the list falls back to the cached tasks.
                gridData.adapter.isUseCacheSource(true);
                refreshData();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileLog.i(TAG + "#onDestroyView");
        // Pairs with the registrations in onCreateView, so the next view build can register them
        // again without duplicates.
        requireActivity().unregisterReceiver(myReceiver);
        requireActivity().unregisterReceiver(startDownloadingTasksReceiver);
        requireActivity().unregisterReceiver(shareReportsReceiver);
        if (taskDownloadExceptionReceiverIsRegistered) {
            requireActivity().unregisterReceiver(taskDownloadExceptionReceiver);
            taskDownloadExceptionReceiverIsRegistered = false;
        }
        viewForUpdate.setOnClickListener(null);
        final SharedPreferences generalPreference = MyApp.getGeneralPreference();
        // Drops the per-task filter keys, and the search words, so they do not carry over into the
        // next view.
        generalPreference.edit().remove("TASK_ID")
                .remove("IS_ENABLED")
                .remove("TASK_WORDS_SEARCH")
                .apply();

        // Tears down the drawer's list, and the drawer then handles its use of the map filter
        // through the general preferences.
        if (rightFilterDrawer != null) {
            rightFilterDrawer.destroyRecycler();
            rightFilterDrawer.resetFilterUsingMap(generalPreference);
        }
        // Ends the catalog-update subscriptions made in onCreateView.
        disposables.clear();
    }

    public boolean rightMenuIsOpen() {
        // rightMenu is found only in the delayed init, so before that the drawer counts as closed.
        if (rightMenu != null) {
            return rightMenu.isDrawerOpen(menuLayout);
        } else {
            return false;
        }
    }

    public void openMenu() {
        if (rightMenu != null)
            rightMenu.openDrawer(menuLayout);
    }

    public void closeMenu() {
        // No null check; in the shown code it is reached only after rightMenuIsOpen returned true,
        // which requires rightMenu to be set.
        rightMenu.closeDrawer(menuLayout);
    }

    private final BroadcastReceiver catchGPSReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When GPS is switched off, the location wait ends; when it comes back on with the
            // distance sort active, updates restart. The drawer is redrawn in both cases.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                stopLocationUpdates();
            } else if (isSortByLocationActive()) {
                startLocationUpdates();
            }
            rightFilterDrawer.invalidate();
        }
    };
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        public void onReceive(Context c, Intent intent) {
            String result_message = intent.getStringExtra("RESULT_MESSAGE");
            // The reload happens only when RESULT_MESSAGE equals the localized completion text.
            // Calling equals on the resource string means a missing extra simply fails the match.
            String tasks_download_complete = c.getString(R.string.tasks_loading_complete);
            if (tasks_download_complete.equals(result_message)) {
                gridData.refresh(requireActivity(), null, taskDataType);
            }
        }
    };

    /**
     * The network is checked first. The intent carries the data type plus a flag for each
     * requested job, and draft uploading is also handed to UploadTasksManager. If a task or upload
     * service is already running, only a toast is shown.
     */
    private void startService(boolean uploadUpdatedTask, boolean uploadDraft, boolean syncExistingTask) {
        if (MyApp.getInstance().isNetworkStateOnline()) {
            final Activity activity = getActivity();
            Intent intent = new Intent(activity, TaskManageService.class);
            intent.putExtra(TaskManageService.TASK_DATA_TYPE_KEY, taskDataType.toString());
            if (uploadUpdatedTask) {
                intent.putExtra(TaskManageService.SEND_UPDATES_KEY, true);
            }
            if (uploadDraft) {
                UploadTasksManager.getInstance(requireContext()).uploadAllDrafts();
                intent.putExtra(TaskManageService.SEND_DRAFTS_KEY, true);
            }
            if (syncExistingTask) {
                intent.putExtra(TaskManageService.SYNC_KEY, true);
            }
            if (isTaskManageServiceRunning()) {
                Toast.makeText(getActivity(), requireActivity().getString(R.string.wait_for_the_end_of_downloading), Toast.LENGTH_SHORT).show();
            } else {
                requireActivity().startService(intent);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.exception_no_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isTaskManageServiceRunning() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // A service counts as running when its class name contains either service name. From API
        // 26 on, getRunningServices lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().contains("TaskManageService") || service.service.getClassName().contains("UploadTasksService")) {
                return true;
            }
        }
        return false;
    }

    public void refreshData() {
        // getContext is null after detach, and isSortByLocationActive needs it.
        if (getContext() == null) return;
        // With the distance sort on, the reload is deferred: onLocationChanged calls
        // refreshInternal once a good fix arrives.
        if (isSortByLocationActive()) {
            startLocationUpdates();
        } else {
            refreshInternal();
        }
    }

    private void refreshInternal() {
        AppAccount account = AppAccount.get();
        if (account != null) {
            // Cached news entries for the account are removed before the adapter is rebuilt, so
            // the new list does not show them.
            DB.LAYEROBJECTNEWS.removeEntryByForAccount(account.get_Id());
        }
        gridData.refresh(getActivity(), null, taskDataType);
        if (gridData.adapter.isUseCacheSource()) {
            cacheLayout.setVisibility(View.VISIBLE);
        } else {
            cacheLayout.setVisibility(View.GONE);
        }
        setSubtitle();
        setTitle(totalCount);
        updateFilterIcon();
    }

    /**
     * Receives the local "exist_updates" broadcast and reloads the list. changeReceiverState keeps
     * the registration and the preference flag in step.
     */
    public class UpdatesNotificationReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            Timber.tag("animation").d(" onReceive ");
            refreshData();
        }

        public void changeReceiverState(boolean activityIsActive) {
            final SharedPreferences generalPreference = MyApp.getGeneralPreference();
            if (activityIsActive) {
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                        updatesNotificationReceiver, new IntentFilter("exist_updates"));
                generalPreference.edit().putBoolean(
                        KEY_IN_TASKLIST_AND_LISTEN_UPDATES_RECEIVER, true).apply();
            } else {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                        updatesNotificationReceiver);
                generalPreference.edit().remove(KEY_IN_TASKLIST_AND_LISTEN_UPDATES_RECEIVER).apply();
            }
        }
    }

    /**
     * Used with the type selection dialog, which receives this fragment. It persists the new type,
     * reinitializes the drawer for it, updates the label, dismisses the dialog and reloads. The
     * dialog must have been opened through the selector, or the dismiss call has no dialog to act
     * on.
     */
    public void setDataType(TaskDataType taskData) {
        this.taskDataType = taskData;
        MyApp.getGeneralPreference().edit().putString(TASK_LIST_FRAGMENT_TAG, taskData.name()).apply();
        rightFilterDrawer.reinit();
        taskDataTypeTextView.setText(taskData.getLabelResId());
        taskDataTypeSelectionDialogFragment.dismiss();
        refreshData();
    }

    private boolean openSelectedTask(int newsId) {
        // A task that is not stored locally needs a network to open; otherwise a toast is shown
        // and false is returned.
        final boolean existsTask = DB.TASKS.getTaskExistingByNewsId(newsId) != 0;
        if (!MyApp.getInstance().isNetworkStateOnline() && !existsTask) {
            Toast toast = Toast.makeText(requireContext(), requireActivity().getString(R.string.to_open_uncached_task_need_internet_connection), Toast.LENGTH_LONG);
            toast.show();
            return false;
        }

        // Passes the news id, whether the adapter reads live data rather than the cache, and
        // whether the current type is compact or templates.
        Intent intent = TaskActivity.getTaskIntent(getActivity(),
                newsId,
                !gridData.adapter.isUseCacheSource(),
                taskDataType == TaskDataType.MY_COMPACT_TASKS,
                taskDataType == TaskDataType.TEMPLATES);

        // The opened id is stored under "news_id" in the default preferences before the task
        // screen starts.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext());
        sharedPreferences.edit()
                .putLong("news_id", newsId)
                .apply();
        startActivityForResult(intent, Elements.REQUEST_CODE_VIEW);
        return true;
    }


    @SuppressWarnings("ConstantConditions")
    public void updateFilterIcon() {
        // Does nothing until initMenu has found the filter item; after that it picks the active or
        // plain icon from the drawer's state.
        if (filterMenuItem != null) {
            if (rightFilterDrawer.isFilterActive()) {
                if (filterMenuItem != null) {
                    filterMenuItem.setIcon(R.drawable.ic_filter_active);
                }
            } else {
                if (filterMenuItem != null) {
                    filterMenuItem.setIcon(R.drawable.ic_filter);
                }
            }
        }
    }

    public void refreshDataByNewsId(Long newsId) {
        // A non-null id rebuilds the adapter for that task, and newAdapterInstantiate then also
        // starts the CachedContentManager thread.
        gridData.refresh(requireActivity(), newsId, taskDataType);
        setSubtitle();
    }


    public boolean onQueryTextChange(String query) {
        // The query goes to the inner adapter. newAdapterInstantiate copies a non-blank query into
        // the next adapter, so a search survives reloads.
        gridData.adapter.getAdapter().filterData(query);
        return true;
    }

    private final BroadcastReceiver startDownloadingTasksReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Cancels the failure notification and queues a new download for the path it carried.
            if (intent.getAction().equalsIgnoreCase(RU_GS_SSCCLIENT_UI_TASKS_ACTION_START_TASKS_DOWNLOADING)) {
                notificationManager.cancel(taskDownloadFailedNotificationId);
                String path = intent.getStringExtra(TaskDownloaderService.PATH_EXTRA);
                TaskDownloaderService.Companion.enqueueWork(context, path);
            }
        }
    };

    private final BroadcastReceiver shareReportsReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(RU_GS_SSCCLIENT_UI_TASKS_ACTION_SHARE_REPORTS)) {
                FileLog.i("clicked shareLogs");
                // Cancels the failure notification and shares the logs on the general queue rather
                // than the main thread.
                notificationManager.cancel(taskDownloadFailedNotificationId);
                ThreadUtilities.getGeneralQueue().postRunnable(() -> LogUtils.shareLogs(context));
            }
        }
    };

    private final BroadcastReceiver taskDownloadExceptionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(TaskDownloaderService.RU_GS_SSCCLIENT_UI_TASKS_TASK_DOWNLOADER_SERVICE_ACTION_FINISHED)) {
                Throwable exception = (Throwable) intent.getSerializableExtra(TaskDownloaderService.EXCEPTION_EXTRA);
                // A finish broadcast without an exception needs no notification. Notification
                // channels exist only from API 26, so older versions get none.
                if (exception != null) {
                    final String path = intent.getStringExtra(TaskDownloaderService.PATH_EXTRA);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent startDownloadingTasksIntent = new Intent(RU_GS_SSCCLIENT_UI_TASKS_ACTION_START_TASKS_DOWNLOADING);
                        startDownloadingTasksIntent.putExtra(TaskDownloaderService.PATH_EXTRA, path);
                        // Both PendingIntents use request code 0 but different actions, and since
                        // PendingIntent matching compares actions, they stay separate.
                        // FLAG_UPDATE_CURRENT refreshes the path and exception extras on each
                        // failure.
                        PendingIntent startDownloadingTasksPendingIntent = PendingIntent.getBroadcast(context, 0, startDownloadingTasksIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                        Intent shareReportsIntent = new Intent(RU_GS_SSCCLIENT_UI_TASKS_ACTION_SHARE_REPORTS);
                        shareReportsIntent.putExtra(TaskDownloaderService.EXCEPTION_EXTRA, exception);
                        PendingIntent shareReportsPendingIntent = PendingIntent.getBroadcast(context, 0, shareReportsIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                        final String channelId = "TaskDownloaderExceptionNotification";
                        // Creating a channel that already exists does not duplicate it, so this
                        // can run on every failure.
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getString(R.string.error_while_loading), NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(notificationChannel);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                                .setSmallIcon(R.drawable.mapmobile_notification)
                                .setContentText(context.getString(R.string.error_while_loading))
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .addAction(R.drawable.ic_download, context.getString(R.string.repeat), startDownloadingTasksPendingIntent)
                                .addAction(R.drawable.ic_share, context.getString(R.string.report_about_problem), shareReportsPendingIntent)
                                .setVibrate(new long[]{});
                        NotificationManagerCompat.from(context).notify(taskDownloadFailedNotificationId, builder.build());
                    }
                }
            }
        }
    };

    @Override
    public void onLocationChanged(Location location) {
        FileLog.d(TAG + "onLocationChanged" + location);
        // Only fixes with accuracy within 100 m are used. For example, a 35 m fix is stored
        // app-wide, stops further updates and reloads the list; a 250 m fix is ignored and updates
        // continue.
        if (location.getAccuracy() <= 100) {
            MyApp.getInstance().setCurrentLocation(location);

            locationManager.removeUpdates(this);
            refreshInternal();
            fragmentTasklistContent.setVisibility(View.VISIBLE);
            waitingLoadContent.setVisibility(View.GONE);
            loadingMessage.setVisibility(View.GONE);
        }
    }

    public boolean isGPSEnable() {
        // Checks only the GPS provider; the network provider's state is not considered.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    /**
     * Left empty; provider switches reach the fragment through catchGPSReceiver.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Shown by startLocationUpdates when permission is granted but GPS is off; it only informs the
     * user.
     */
    public void showGpsRequired() {

        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.gps_disabled))
                .setMessage(getString(R.string.gps_required))
                .setPositiveButton(getString(R.string.ok), (di, i) -> {
                    di.dismiss();
                })
                .show();
    }

    /**
     * Called from the download-all dialog; the work goes to the adapter's cacheTasksManager.
     */
    public void downloadAllTasksByFilter() {
        gridData.adapter.cacheTasksManager.downloadAllTasksByFilter();
    }

    /**
     * Holds the inner news adapter, its wrapper and the grid views. It lives as long as the
     * retained fragment, so adapters are swapped into it on each reload.
     */
    class GridData {
        NewsAdapter newsadapter;
        NewsAdapterWrapper adapter;

        GridViewManager viewManager = new GridViewManager();

        public boolean isOnline() {
            return MyApp.getInstance().isNetworkStateOnline();
        }

        /**
         * Without an account it returns and keeps the previous adapter. Otherwise it carries the
         * non-blank search query and the cache-source flag over into the new adapter. For example,
         * when online but the previous wrapper read the cache, the new wrapper gets false and
         * stays on the cache. Compact tasks get a CompactNewsAdapter. Assigned, my and compact
         * types, or any given task id, also start a CachedContentManager thread.
         */
        public void newAdapterInstantiate(Context context, Long taskId, TaskDataType taskDataType) {
            if (AppAccount.get() == null) {
                return;
            }
            String filterQuery = null;
            if (newsadapter != null && !(StringUtil.isBlank(newsadapter.getFilterQuery()))) {
                filterQuery = newsadapter.getFilterQuery();
            }
            if (taskDataType == TaskDataType.MY_COMPACT_TASKS) {
                newsadapter = new CompactNewsAdapter(context);
            } else {
                newsadapter = new NewsAdapter(context);
            }
            if (filterQuery != null)
                newsadapter.setFilterQuery(filterQuery);
            boolean useCacheSource = adapter != null && adapter.isUseCacheSource();
            adapter = new NewsAdapterWrapper(context, TaskListFragment.this, newsadapter, isOnline() && !useCacheSource, taskDataType, taskId);
            if (taskDataType == TaskDataType.ASSIGNED_TO_ME || taskDataType == TaskDataType.MY_TASKS || taskDataType == TaskDataType.MY_COMPACT_TASKS || taskId != null) {
                new Thread(new CachedContentManager(isOnline())).start();
            }

        }

        /**
         * Walks the unfiltered list. A draft with a nonzero news id becomes UPDATE when hasUpdate
         * is true; a draft with id 0 is skipped before the id comparison. The first card whose
         * news id matches is marked read with the flag and ends the loop. For example, with taskId
         * 42 and hasUpdate true, a draft with news id 42 becomes UPDATE and is then marked read.
         */
        public void updateTask(int taskId, boolean hasUpdate) {
            if (adapter == null) return;
            for (int i = 0; i < adapter.getAdapter().getOriginalCount(); i++) {
                TaskCard card = adapter.getAdapter().getOriginalItem(i);
                if (card.shortNewsExt.rowMission == RowMission.CREATE){
                    if (card.shortNewsExt.getNewsId() == 0) continue;
                        if (hasUpdate)
                            card.shortNewsExt.rowMission = RowMission.UPDATE;
                }
                if (card.shortNewsExt.getNewsId() == taskId) {
                    card.isRead = true;
                    card.hasUpdate = hasUpdate;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }

        public void refresh(Activity activity, Long taskId, TaskDataType taskDataType) {
            // Does nothing until viewManager has bound the grid; after that the new wrapper
            // replaces the grid's adapter.
            if (viewManager.gridView == null) return;
            newAdapterInstantiate(activity, taskId, taskDataType);
            viewManager.gridView.setAdapter(adapter);
        }


        class GridViewManager {
            GridView gridView;
            private TextView errorView;
            View listContainer;
            SwipeRefreshLayout swipeRefreshLayout;
            boolean listIsVisible;

            private void stopRefreshing() {
                // Called from setTitle and setErrorText, both of which need onCreateView to have
                // found the swipe layout.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            /**
             * Binds the grid and wires its clicks; long presses are skipped in templates-for-view
             * mode. The grid is registered for a context menu, so a long press that the listener
             * does not take falls through to it.
             */
            public void onCreateView(View root) {
                gridView = root.findViewById(R.id.gridView);
                gridView.setEmptyView(root.findViewById(android.R.id.empty));

                gridView.setOnItemClickListener(onGridItemClick);
                if (!isTemplatesForView) {
                    gridView.setOnItemLongClickListener(onGridLongItemClick);
                }
                gridView.setAdapter(adapter);

                errorView = root.findViewById(R.id.empty_text);
                swipeRefreshLayout = root.findViewById(R.id.tasks_list_swipe_ref);
                swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull resets the per-task filter (skipped when isGhost returns true)
                        // and chooses the source from connectivity, so offline uses the cache. The
                        // spinner is then turned off at once.
                        if (!AppAccount.get().isGhost()) {
                            rightFilterDrawer.resetForTask();
                            if (gridData != null && gridData.adapter!=null)
                                gridData.adapter.isUseCacheSource(!gridData.isOnline());
                        }
                        refreshData();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
                listContainer = root.findViewById(R.id.list_container);


                View refreshButton = root.findViewById(R.id.refresh);
                refreshButton.setOnClickListener(onRefreshClick);
                registerForContextMenu(gridView);
                setVisibleList(true);
            }

            /**
             * listIsVisible mirrors the container's visibility.
             */
            public void setVisibleList(boolean show) {

                if (show) {
                    listContainer.setVisibility(View.VISIBLE);
                } else {
                    listContainer.setVisibility(View.GONE);
                }
                listIsVisible = show;
            }
        }
    }

    /**
     * Hands the press on to the card's sheet (delete, detach); when that does not take it, the event
     * goes on to the context menu registered on the grid.
     */
    private final AdapterView.OnItemLongClickListener onGridLongItemClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View w, int position, long id) {
            // Without a card or its shortNewsExt, false lets the press go on, and the card field
            // keeps its previous value.
            final TaskCard item = gridData.adapter.getAdapter().getItem(position);
            if (item == null || item.shortNewsExt == null) return false;
            // Remember the pressed card for the context menu
            card = item;
            return new TaskListFragmentClosure19(TaskListFragment.this).onItemLongClick(parent, w, position, id);
        }
    };

    /**
     * Same source reset as the swipe refresh; with the distance sort on it starts location
     * updates, otherwise it reloads.
     */
    View.OnClickListener onRefreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!AppAccount.get().isGhost()) {
                rightFilterDrawer.resetForTask();
                if (gridData != null && gridData.adapter != null)
                    gridData.adapter.isUseCacheSource(!gridData.isOnline());
            }
            if (isSortByLocationActive()) startLocationUpdates();
            else refreshData();
        }
    };


    private final AdapterView.OnItemClickListener onGridItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            @SuppressWarnings("ConstantConditions") final TaskCard card = gridData.adapter.getAdapter().getItem(position);
            // Drafts, whose rowMission is CREATE, open in the draft screen by their local _Id,
            // which is also stored under "news_id". Other cards use their news id.
            if (card.shortNewsExt.rowMission != null && card.shortNewsExt.rowMission.equals(RowMission.CREATE)) {
                final Intent intent = TaskActivity.getDraftIntent(getActivity(), card.shortNewsExt.get_Id());

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getAppContext());
                sharedPreferences.edit()
                        .putLong("news_id", card.shortNewsExt.get_Id())
                        .apply();
                TaskListFragment.this.startActivityForResult(intent, Elements.REQUEST_CODE_VIEW);
            } else {
                // In choose mode the card's news id is returned to the caller and the activity
                // finishes; otherwise the task opens through openSelectedTask, which checks the
                // cache and network.
                if (isChooseTaskMode) {
                    final Intent intent = new Intent();
                    intent.putExtra("taskId", card.shortNewsExt.getNewsId());
                    requireActivity().setResult(Activity.RESULT_OK, intent);
                    requireActivity().finish();
                } else {
                    mAnalyticsHelper.logUiEvent("Home To Task Detail", "Home to Task Detail transition");
                    openSelectedTask(card.shortNewsExt.getNewsId());
                }
            }
        }
    };
}
