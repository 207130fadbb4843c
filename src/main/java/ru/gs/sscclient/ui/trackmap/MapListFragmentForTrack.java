/*
 * Shows one user's location track for a chosen day and time window as a map polyline with markers,
 * a scrollable list and a range bar of control-point times. The date and time pickers rewrite the
 * window, and launchDataLoading fetches it. It first gets the track's control points, then, on
 * newer servers, the gauge history, whose readings are merged into the points and listed beside
 * them. prepareDataForViewing and getTrackFromSourceToMap then rebuild the list, polyline and
 * range bar. A shared ObservableForTrackManagement keeps the list, range bar and map pointing at
 * the same position, and each source passes itself as the sender when it sets the value.
 */
package ru.gs.sscclient.ui.trackmap;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appyvet.rangebar.RangeBar;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import dagger.android.support.DaggerFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ru.gs.rest.server.SscRestServer;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.arch.remote.RestFactory;
import ru.gs.sscclient.arch.remote.map.users.gauges.lastgauges.Gauge;
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.base.map.MapBottomSheetCallback;
import ru.gs.sscclient.ui.trackmap.observersForTrack.ObservableForTrackManagement;
import ru.gs.sscclient.ui.trackmap.observersForTrack.ObserverForList;
import ru.gs.sscclient.ui.trackmap.observersForTrack.ObserverForMap;
import ru.gs.sscclient.ui.trackmap.observersForTrack.ObserverForRangeBar;
import ru.gs.sscclient.utils.DateFormatter;
import ru.gs.sscclient.utils.DatePickerFragment;
import ru.gs.sscclient.utils.GPlayServicesUtil;
import ru.gs.sscclient.utils.TimePickerFragment;
import ru.gs.sscclinet.shared.utils.DateUtils;

/**
 * Fragment kept across configuration changes; UserTrackMapManager calls back into it through
 * UserTrackMapManagerInteraction to read point data by position and to push selections.
 */
public class MapListFragmentForTrack extends DaggerFragment implements UserTrackMapManager.UserTrackMapManagerInteraction {

    /**
     * Maps a range-bar tick index (0, 1, 2, …, counted over control points only) to that point's
     * formatted time; rebuilt on every track redraw.
     */
    private final HashMap<Integer, String> mPinValues = new HashMap<>();

    public boolean isMapShowed() {
        return mMapShowed;
    }

    public boolean isShowMapBtn() {
        return mShowMapBtn;
    }

    public boolean isShowListBtn() {
        return mShowListBtn;
    }

    /**
     * Which of the ViewSwitcher's two children is shown, plus the two flags the getters above
     * expose; bodyViewChanged flips all three together.
     */
    private boolean mMapShowed = true;
    private boolean mShowMapBtn = false;
    private boolean mShowListBtn = true;
    private ViewSwitcher mViewSwitcher;

    public static final int NORMAL_MODE = 0;
    public static final int GOD_MODE = 1;
    private int mCurrentMode;

    /**
     * Number of control points in the last drawn track; the range bar listener only forwards moves
     * when it exceeds 1.
     */
    private int countControlPoints;

    /**
     * God mode sets only the mode, so onCreate reads user id 0 and date 0, and initDateTime then
     * falls back to today.
     */
    public static MapListFragmentForTrack newGodModeInstance(){
        Bundle args = new Bundle();
        MapListFragmentForTrack fragment = new MapListFragmentForTrack();
        args.putInt(TRACK_MODE_TITLE, GOD_MODE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the Bundle from the three-argument factory and adds the points only when given;
     * onCreate reverses them before display.
     */
    public static MapListFragmentForTrack newInstance(int userId, long dateInMillis, String userName, ArrayList<TrackPoint> pointList) {
        Bundle args = newInstance(userId, dateInMillis, userName).getArguments();
        if(pointList != null){
            args.putParcelableArrayList(USER_TRACK, pointList);
        }
        MapListFragmentForTrack fragment = new MapListFragmentForTrack();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle keys match the constants read back in onCreate.
     */
    public static MapListFragmentForTrack newInstance(int userId, long dateInMillis, String userName) {
        Bundle args = new Bundle();
        MapListFragmentForTrack fragment = new MapListFragmentForTrack();
        args.putInt(TRACK_MODE_TITLE, NORMAL_MODE);
        args.putInt(USER_ID, userId);
        args.putLong(TRACK_DATE, dateInMillis);
        args.putString(USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wall-clock time of the last onStop, compared in onStart and reset to 0 there; 0 means no
     * pending check.
     */
    private long exitTime;
    public static final long TIME_BETWEEN_UPDATING_TRACK_IN_MILLIS = 60000; // 1 минута

    public static final String TRACK_DATE = "track_date";
    public static final String USER_TRACK = "user_track";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String TRACK_MODE_TITLE = "TRACK_MODE";
    /**
     * Local midnight of the day being shown; the time window calendars are offsets from it.
     */
    private long mDayInMillisOnWhichBuiltTrack;
    private long mTodayInMillis;

    private TextView mEmptyListItem;
    private RecyclerView mListViewWithPoints;
    private List<TrackPoint> mPoints;
    private List<Gauge> mGauges;
    /**
     * Exactly what the list adapter shows: the points alone, or points plus gauge readings sorted
     * newest first once gauge history has loaded.
     */
    private List<HasDate> mGaugesAndPointsList;
    private RangeBar mRangeBar;
    private Button mButtonWithDate;
    private Button mButtonWithTimeFrom;
    private Button mButtonWithTimeTo;
    private Calendar mDayCalendar;
    private Calendar mTimeCalendarFrom;
    private Calendar mTimeCalendarTo;
    private DatePickerFragment mDatePickerFragment;
    private TimePickerFragment mTimeFromPickerFragment;
    private TimePickerFragment mTimeToPickerFragment;
    private TrackMapAdapter mAdapterForPointsList;
    private TextView mInformationTextView;
    private FrameLayout mInformationViewLayout;

    private ObserverForList mObserverForList;
    private ObservableForTrackManagement mObservableForTrackManagement;
    private ObserverForRangeBar mObserverForRangeBar;
    private ObserverForMap mObserverForMap;

    /**
     * Loading and error state read by onCreateView and prepareDataForViewing to decide whether to
     * show the progress text, an error, or the no-history message.
     */
    private boolean isStatusRunning = false;
    private boolean isStatusFinishWithError;
    /**
     * Guards getTrackFromSourceToMap so the polyline is drawn once per data set; any reload or
     * time change sets it back to false.
     */
    private boolean mIsTrackBuilt = false;
    /**
     * Tells getTrackFromSourceToMap to select the last control point instead of restoring the
     * observable's current progress.
     */
    private boolean mPointsWereUpdated = false;

    private long mUserId;
    private String mUserName;
    private Disposable loadTrackSubscribe;
    private Disposable loadGaugeHistorySubscribe;

    private UserTrackMapManager mUserTrackMapManager;
    /**
     * Last control point seen while drawing; it gets the "current time" marker.
     */
    private BaseTrackPoint mLastSelectedControlPoint;

    MapBottomSheetCallback mapBottomSheetCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives activity recreation, so the points, status flags and calendars
        // below are kept and onCreateView rebuilds only the views.
        setRetainInstance(true);

        // The manager gets this fragment as its interaction callback before any map work starts.
        mUserTrackMapManager = new UserTrackMapManager(this);

        mUserId = getArguments().getInt(USER_ID);
        mDayInMillisOnWhichBuiltTrack = getArguments().getLong(TRACK_DATE);
        mUserName = getArguments().getString(USER_NAME);

        ArrayList<TrackPoint> extra = getArguments().getParcelableArrayList(USER_TRACK);

        if (extra != null) {
            mPoints = extra;
        }

        mCurrentMode = getArguments().getInt(TRACK_MODE_TITLE,NORMAL_MODE);
        if(mPoints != null){
            // Passed points are reversed, matching the reversal applied to freshly loaded points
            // in launchDataLoading.
            Collections.reverse(mPoints);
            mGaugesAndPointsList = new ArrayList<HasDate>(mPoints);
        }
        else {
            // Both lists must be non-null because later code calls clear, isEmpty and indexOf on
            // them unconditionally.
            mPoints = (List<TrackPoint>) new ArrayList<TrackPoint>();
            mGaugesAndPointsList = new ArrayList<HasDate>();
        }

        // Calendars must exist before the pickers are built, since the pickers read their initial
        // values from them.
        initDateTime();
        initDateTimePickerDialogs();

        // First callback handles a tapped point: outside a landscape tablet it switches to the
        // map, then publishes the point's index in mPoints with the list observer as sender.
        // Second callback selects and scrolls to a point by its index in the adapter's current
        // list, which can differ from mPoints once gauges are mixed in.
        mAdapterForPointsList = new TrackMapAdapter(point -> {
            if (!MyApp.isTabletInLandScapeMode()) {
                bodyViewChanged();
            }
            mObservableForTrackManagement.setValue(mPoints.indexOf(point), mObserverForList);
        }, point -> {
            int position = mAdapterForPointsList.getCurrentList().indexOf(point);
            mAdapterForPointsList.setSelectedPosition(position);
            mListViewWithPoints.smoothScrollToPosition(position);
        });

        // Nothing was passed in, so the track is fetched immediately; with passed points no
        // request is made here.
        if (mPoints.isEmpty()) {
            launchDataLoading();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Waits for the map to be ready before rebuilding the track, list and range bar.
        mUserTrackMapManager.getMap().getMapAsync(googleMap -> {
            prepareDataForViewing(false);
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        // A new view means a new map, so the polyline must be redrawn even if the data is
        // unchanged.
        mIsTrackBuilt = false;
        final View v = inflater.inflate(R.layout.map_list_seekbar_fragment, container, false);

        mViewSwitcher = v.findViewById(R.id.view_switcher_map_list);

        mEmptyListItem = v.findViewById(R.id.empty_list_item);
        mInformationViewLayout = v.findViewById(R.id.information_view_in_user_track);
        mInformationTextView = v.findViewById(R.id.information_text_view);

        mRangeBar = v.findViewById(R.id.rangebar);

        // Keeps the range bar out of the way while the map's bottom sheet is expanded and brings
        // it back when the sheet hides.
        mapBottomSheetCallback = new MapBottomSheetCallback() {
            @Override
            public void onSheetHidden() {
                mRangeBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSheetExpanded() {
                mRangeBar.setVisibility(View.GONE);
            }
        };

        mListViewWithPoints = v.findViewById(R.id.list_view_in_track);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getTitle());


        // The right pin's index is the control-point ordinal used as the shared position.
        mRangeBar.setOnRangeBarChangeListener((rangeBar, leftPinIndex, rightPinIndex, leftPinValue, rightPinValue) -> {
            if (countControlPoints > 1 && mPoints.size() > 1)
                mObservableForTrackManagement.setValue(rightPinIndex, mObserverForRangeBar); // check countControlPoint,  because 0 is bad value
        });

        mListViewWithPoints.setLayoutManager(new LinearLayoutManager(getContext()));
        mListViewWithPoints.setAdapter(mAdapterForPointsList);

        // Needs the pickers created in onCreate and sets button text from the current calendars.
        initDateTimeButtons(v);

        mUserTrackMapManager.initializeMap();

        // Runs after the list and range bar are found because the observers take those views, and
        // before any setValue call can reach them.
        initializeObservers();

        // After recreation while loading, the progress panel is shown. After an error, the
        // empty/no-history panel is not shown.
        if (!isStatusRunning && !isStatusFinishWithError) {
            setUpInfoWindow();

        } else if (isStatusRunning) {
            showProgressInformationView();
        }
        // Landscape tablets show map and list together, so the switcher is left alone there.
        if (!MyApp.isTabletInLandScapeMode()) {
            showMap(mMapShowed);
        }
        return v;
    }

    private void initDateTimeButtons(View v) {
        mButtonWithDate = v.findViewById(R.id.date_for_track);
        // show fails on a fragment that is already added, so a lingering copy is removed first;
        // the same applies to the two time pickers below.
        mButtonWithDate.setOnClickListener(view -> {
            if (mDatePickerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(mDatePickerFragment).commit();
            }
            mDatePickerFragment.show(getChildFragmentManager(), "DatePickerDialog");
        });

        mButtonWithTimeFrom = v.findViewById(R.id.time_from_for_track);
        mButtonWithTimeFrom.setOnClickListener(view -> {
            if (mTimeFromPickerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(mTimeFromPickerFragment).commit();
            }
            mTimeFromPickerFragment.show(getChildFragmentManager(), "TimeFromPickerDialog");
        });

        mButtonWithTimeTo = v.findViewById(R.id.time_to_for_track);
        mButtonWithTimeTo.setOnClickListener(view -> {
            if (mTimeToPickerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(mTimeToPickerFragment).commit();
            }
            mTimeToPickerFragment.show(getChildFragmentManager(), "TimeToPickerDialog");
        });

        setTextForButtonWithDate();
        setTextForButtonWithTimeFrom();
        setTextForButtonWithTimeTo();
    }

    /**
     * The observable fans each value out to all three observers; the sender passed to setValue
     * lets each observer know who made the change.
     */
    private void initializeObservers() {
        mObservableForTrackManagement = new ObservableForTrackManagement();
        mObserverForList = new ObserverForList(mObservableForTrackManagement, mListViewWithPoints);
        mObserverForRangeBar = new ObserverForRangeBar(mObservableForTrackManagement, mRangeBar);
        mObserverForMap = new ObserverForMap(mObservableForTrackManagement, this);

        mObservableForTrackManagement.addObserver(mObserverForList);
        mObservableForTrackManagement.addObserver(mObserverForRangeBar);
        mObservableForTrackManagement.addObserver(mObserverForMap);
    }

    private void initDateTimePickerDialogs() {
        // Offline, only god mode accepts a new date; normal mode shows a no-connection toast and
        // keeps the old date. Otherwise the picker's stored day is updated so reopening it starts
        // on the chosen date.
        mDatePickerFragment = new DatePickerFragment((view1, year, month, day) -> {
            if (!MyApp.getInstance().isNetworkStateOnline()) {
                if(!isGodMode()){
                    Toast.makeText(getActivity(), getResources().getString(R.string.exception_no_connection), Toast.LENGTH_SHORT).show();
                }
                else {
                    setSelectedDate(new GregorianCalendar(year, month, day));
                    mDatePickerFragment.setmYear(year);
                    mDatePickerFragment.setmMonth(month);
                    mDatePickerFragment.setmDay(day);
                }
            } else {
                setSelectedDate(new GregorianCalendar(year, month, day));
                mDatePickerFragment.setmYear(year);
                mDatePickerFragment.setmMonth(month);
                mDatePickerFragment.setmDay(day);
            }
        }, mDayCalendar.get(Calendar.YEAR), mDayCalendar.get(Calendar.MONTH), mDayCalendar.get(Calendar.DAY_OF_MONTH));

        // Both time pickers feed setSelectedTime, with the flag telling which bound was picked.
        mTimeFromPickerFragment = new TimePickerFragment((view1, hour, minute) -> setSelectedTime(hour, minute, true),
                                                         mTimeCalendarFrom.get(Calendar.HOUR_OF_DAY),
                                                         mTimeCalendarFrom.get(Calendar.MINUTE));

        mTimeToPickerFragment = new TimePickerFragment((view1, hour, minute) -> setSelectedTime(hour, minute, false),
                                                         mTimeCalendarTo.get(Calendar.HOUR_OF_DAY),
                                                         mTimeCalendarTo.get(Calendar.MINUTE));
    }

    /**
     * clear then set rebuilds the calendar at today's local midnight, with every time field
     * zeroed. The chosen day is normalised to midnight as well. The window starts at that midnight
     * and ends 86,399,999 ms later, at 23:59:59.999 of the same day.
     */
    public void initDateTime() {
        mDayCalendar = Calendar.getInstance();
        int year = mDayCalendar.get(Calendar.YEAR);
        int dayOfMonth = mDayCalendar.get(Calendar.DAY_OF_MONTH);
        int month = mDayCalendar.get(Calendar.MONTH);
        mDayCalendar.clear();
        mDayCalendar.set(year, month, dayOfMonth);
        mTodayInMillis = mDayCalendar.getTimeInMillis();

        if (mDayInMillisOnWhichBuiltTrack == 0) {
            // Возьмем текущий день если не был передан день треку
            mDayInMillisOnWhichBuiltTrack = mTodayInMillis;
        }
        mDayCalendar.setTimeInMillis(mDayInMillisOnWhichBuiltTrack);
        DateUtils.INSTANCE.setMidnight(mDayCalendar);
        mDayInMillisOnWhichBuiltTrack = mDayCalendar.getTimeInMillis();
        mTimeCalendarFrom = Calendar.getInstance();
        mTimeCalendarFrom.setTimeInMillis(mDayInMillisOnWhichBuiltTrack);
        mTimeCalendarTo = Calendar.getInstance();
        mTimeCalendarTo.setTimeInMillis(mDayInMillisOnWhichBuiltTrack + 1000 * 60 * 60 * 24 - 1);
    }

    /**
     * Offsets from the day's midnight, e.g. 08:30 gives (8*60+30)*60*1000 = 30,600,000 ms. A start
     * must be earlier than the current end and an end later than the current start, or a toast is
     * shown and nothing changes. An accepted change clears the drawn track but keeps tiles, then
     * reloads.
     */
    public void setSelectedTime(int hour, int minute, boolean isTimeFromSelected) {
        long selectedTimeInMillis = mDayInMillisOnWhichBuiltTrack + (hour*60 + minute) * 60 * 1000;
        if (isTimeFromSelected) {
            if (selectedTimeInMillis < mTimeCalendarTo.getTimeInMillis()) {
                mTimeCalendarFrom.setTimeInMillis(selectedTimeInMillis);
                setTextForButtonWithTimeFrom();
                mTimeFromPickerFragment.updateTime(hour, minute);
                mUserTrackMapManager.clearMapWithTileSaving();
                mIsTrackBuilt = false;
                mPointsWereUpdated = true;
                refreshUserTrack();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.exception_on_time_selection), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (selectedTimeInMillis > mTimeCalendarFrom.getTimeInMillis()) {
                mTimeCalendarTo.setTimeInMillis(selectedTimeInMillis);
                setTextForButtonWithTimeTo();
                mTimeToPickerFragment.updateTime(hour, minute);
                mUserTrackMapManager.clearMapWithTileSaving();
                mIsTrackBuilt = false;
                mPointsWereUpdated = true;
                refreshUserTrack();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.exception_on_time_selection), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void prepareDataForViewing(boolean isCalledFromOnPostExecute) {
        if (!mPoints.isEmpty()) {
            mListViewWithPoints.setVisibility(View.VISIBLE);
            mEmptyListItem.setVisibility(View.GONE);
            mUserTrackMapManager.getMap().getMapAsync(this::getTrackFromSourceToMap);
        } else {
            mRangeBar.setDefaultValuesToTick();
            mRangeBar.setVisibility(View.GONE);
            mIsTrackBuilt = false;
        }

        mAdapterForPointsList.submitGroupsList(mGaugesAndPointsList, new Runnable() {
            @Override
            public void run() {
                removeAdapterSelection();
                mListViewWithPoints.scrollToPosition(mAdapterForPointsList.getItemCount()-1);
            }
        });

        if (!isStatusRunning && !isStatusFinishWithError) {
            setUpInfoWindow();
        }
    }

    /**
     * Runs on the map's ready callback. Every point goes into the polyline, but only control
     * points get pins, markers and range-bar labels, and getData is scaled by 1000 before
     * formatting. The finish marker goes on the last point. The range bar spans ticks 0 to count-1
     * only with at least two control points. For example, with 5 control points tickEnd is 4.
     */
    private void getTrackFromSourceToMap(GoogleMap googleMap)
    {
        if (!mIsTrackBuilt) {
            countControlPoints = 0;
            mRangeBar.setVisibility(View.VISIBLE);
            // Перерисовываем трек
            PolylineOptions poly = new PolylineOptions();
            poly.zIndex(1.0f);

            mPinValues.clear();
            LatLng currentPoint = null;
            mLastSelectedControlPoint = null;

            for (BaseTrackPoint point : mPoints) {
                currentPoint = new LatLng(point.getLat(), point.getLng());

                if (point.isControl()) {
                    mPinValues.put(countControlPoints, DateFormatter.getFormattedTime(point.getData()*1000L));
                    countControlPoints++;
                    mLastSelectedControlPoint = point;
                    mUserTrackMapManager.addControlPoint(currentPoint);
                }

                poly.add(currentPoint);
            }

            mRangeBar.setPinValues(mPinValues);

            mUserTrackMapManager.addFinishMarker(currentPoint);
            poly.color(ContextCompat.getColor(requireContext(), R.color.blue_normal)).width(6f);
            googleMap.addPolyline(poly);

            if (mLastSelectedControlPoint != null) {
                mUserTrackMapManager.addMarkerShowedInCurrentTime( mLastSelectedControlPoint);
            }

            if(countControlPoints > 1) {
               mRangeBar.setEnabled(true);
                mRangeBar.setTickEnd(countControlPoints -1);
            }
            else {
                mRangeBar.setDefaultValuesToTick();
                mRangeBar.setVisibility(View.GONE);
            }

            // After a plain redraw, such as a configuration change, the previous position is
            // re-announced. After new data, the last control point (index count-1, e.g. 4 of 5) is
            // selected. With no control points nothing is announced.
            if(!mPointsWereUpdated && countControlPoints != 0){
                mObservableForTrackManagement.notifyObservers(mObservableForTrackManagement.getCurrentProgress());
            }
            else {
                if(countControlPoints > 0){
                    mObservableForTrackManagement.notifyObservers(countControlPoints -1);
                }
            }

            mPointsWereUpdated = false;

            mIsTrackBuilt = true;

            mUserTrackMapManager.setCameraPositionByNonEmptyPoints(mPoints);
        }
    }

    @Override
    public void configureRangeBar(){
        mRangeBar.setPinValues(mPinValues);
        mRangeBar.setEnabled(!mPinValues.isEmpty());
        mRangeBar.setVisibility(mPinValues.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Re-enables the date and time buttons and shows the no-history message when the current
     * window returned no points.
     */
    private void setUpInfoWindow() {
        setButtonsClickable(true);
        if (!mPoints.isEmpty()) {
            mInformationViewLayout.setVisibility(View.GONE);
        } else {
            mInformationViewLayout.setVisibility(View.VISIBLE);
            mInformationTextView.setText(R.string.there_is_no_history_at_the_specified_interval);
        }
    }

    public void setButtonsClickable(boolean isClickable) {
        mButtonWithDate.setClickable(isClickable);
        mButtonWithTimeFrom.setClickable(isClickable);
        mButtonWithTimeTo.setClickable(isClickable);
    }

    @Override
    public void setValueForObservable(LatLng pos){
        // A map marker tap is turned back into a position and published with the map observer as
        // sender.
        mObservableForTrackManagement.setValue(getSelectedPositionByLatLng(pos), mObserverForMap);
    }

    /**
     * Exact coordinate comparison against each point in order, so the first match wins; unmatched
     * positions fall back to 0.
     */
    public int getSelectedPositionByLatLng(LatLng pos){
        for(int i = 0; i < mPoints.size(); i++){
            if(getLatLngByPosition(i).latitude == pos.latitude && getLatLngByPosition(i).longitude == pos.longitude){
                return i;
            }
        }
        return 0;
    }

    @Override
    public void removeAdapterSelection() {
        mAdapterForPointsList.removeSelection();
    }

    @Override
    public LatLng getLatLngByPosition(int position) {
        TrackPoint point = mPoints.get(position);
        LatLng pos = new LatLng(point.getLat(),point.getLng());
        return pos;
    }

    @Override
    public int getBatteryPercentageByPosition(int position){
        return mPoints.get(position).getBatteryPercentage();
    }

    @Override
    public int getLocationAccuracyByPosition(int position){
        return mPoints.get(position).getLocationAccuracy();
    }

    @Override
    public int wasOnlineByPosition(int position){
        int online = mPoints.get(position).getHasInternet();
        return online;
    }

    @Override
    public String getAddressByPosition(int position) {
        TrackPoint point = mPoints.get(position);
        String snippet = null;
        snippet = point.getAddress();
        return snippet;
    }

    @Override
    public long getTimeByPosition(int position){
        return mPoints.get(position).getDateInMills();
    }

    @Override
    public int getPointsCount(){
        return mPoints.size();
    }

    /**
     * Does nothing when Google Play services are unavailable; otherwise toggles map and list and
     * flips both button flags, and the options menu is invalidated so the activity rebuilds it.
     */
    protected void bodyViewChanged() {
        if (GPlayServicesUtil.checkIfGServicesAvailable(getActivity())) {
            mMapShowed = !mMapShowed;
            showMap(mMapShowed);

            getActivity().invalidateOptionsMenu();
            mShowListBtn = !mShowListBtn;
            mShowMapBtn = !mShowMapBtn;
        }
    }

    /**
     * Child 0 is the map layout and child 1 the list; the id checks keep repeated calls from
     * stepping past the wanted child.
     */
    protected void showMap(boolean show) {
        mMapShowed = show;
        if (show) {
            if(mViewSwitcher.getCurrentView().getId()!=R.id.layout_with_map_and_day_switch_buttons_in_track) {
                mViewSwitcher.showPrevious(); // show child 0
            }
        } else {
            if ( mViewSwitcher.getCurrentView().getId()!=R.id.list_view_in_track) {
                mViewSwitcher.showNext();  // show child 1
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only after a real stop longer than the threshold while online; on first start
        // exitTime is 0, so no reload happens.
        if ((exitTime > 0) && (Calendar.getInstance().getTimeInMillis() - exitTime > TIME_BETWEEN_UPDATING_TRACK_IN_MILLIS) && MyApp.getInstance().isNetworkStateOnline()) {
            // Updating user track by getting data from server again
            refreshUserTrack();
        }
        exitTime = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Save last time when exit from activity with user track for updating it or not
        exitTime = Calendar.getInstance().getTimeInMillis();
    }

    void refreshUserTrack() {
        launchDataLoading();
    }

    /**
     * A new day resets the window to the whole day (00:00 to 23:59:59.999), syncs both time
     * pickers to match, and reloads.
     */
    public void setSelectedDate(GregorianCalendar gregorianCalendar) {
        mDayInMillisOnWhichBuiltTrack = gregorianCalendar.getTimeInMillis();
        mDayCalendar.setTimeInMillis(mDayInMillisOnWhichBuiltTrack);
        mTimeCalendarFrom.setTimeInMillis(mDayInMillisOnWhichBuiltTrack);
        mTimeCalendarTo.setTimeInMillis(mDayInMillisOnWhichBuiltTrack + 1000 * 60 * 60 * 24 - 1);

        setTextForButtonWithTimeFrom();
        setTextForButtonWithTimeTo();
        setTextForButtonWithDate();
        mTimeFromPickerFragment.updateTime(0, 0);
        mTimeToPickerFragment.updateTime(23, 59);
        launchDataLoading();
    }

    public void launchDataLoading() {
        // Clearing first means a failed load leaves the list empty. The progress view is guarded
        // because this can run from onCreate, before any view exists.
        mGaugesAndPointsList.clear();
        mIsTrackBuilt = false;
        isStatusRunning = true;
        if (mInformationViewLayout != null) {
            showProgressInformationView();
        }
        if (mUserTrackMapManager.getMap() != null) {
            mUserTrackMapManager.clearMapWithTileSaving();
        }

        // The track request takes the window in milliseconds, while the gauge history request
        // below receives seconds.
        long finishTimeOfDay = mTimeCalendarTo.getTimeInMillis();
        long startTimeOfDay = mTimeCalendarFrom.getTimeInMillis();
        String trackUrl = AppAccount.get().getServerUrl() + String.format(Locale.getDefault(), "/users/%d/track", mUserId);
        String gaugeHistoryUrl = AppAccount.get().getServerUrl() + String.format(Locale.getDefault(), "/rest/users/%d/gauges/history", mUserId);

        loadTrackSubscribe = RestFactory.INSTANCE.getApiServiceWithToken()
                .getPointsForTrack(
                        trackUrl,
                        startTimeOfDay,
                        finishTimeOfDay,
                        Locale.getDefault().getLanguage(),
                        AppAccount.get().getToken(),
                        "1.4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(it -> {
                    // Keeps only control points and reverses their order; the subscriber then
                    // replaces mPoints with this list.
                    ArrayList<TrackPoint> l = new ArrayList<>();
                    for (int i = 0; i < it.size(); i++) {
                        if (it.get(i).isControl()) {
                            l.add(it.get(i));
                        }
                    }
                    Collections.reverse(l);
                    return l;
                })
                .doFinally(() -> {
                    // doFinally runs after the subscriber's callback, so mPoints and
                    // isStatusFinishWithError already reflect this response. Servers not above
                    // 0.32.0, and failed loads, finish here with points only. Newer servers chain
                    // into the gauge history load, which does its own finishing.
                    if (!SscRestServer.versionAbove(AppAccount.get().getCerebellumServerVersion(), "0.32.0") || isStatusFinishWithError) {
                        isStatusRunning = false;
                        mGaugesAndPointsList.addAll(mPoints);
                        if (isAdded()) {
                            mPointsWereUpdated = true;
                            mUserTrackMapManager.getMap().getMapAsync(googleMap -> prepareDataForViewing(true));
                            // An empty result swaps the list for the empty-item view.
                            if (mGaugesAndPointsList.isEmpty()) {
                                mEmptyListItem.setVisibility(View.VISIBLE);
                                mListViewWithPoints.setVisibility(View.GONE);
                            } else {
                                mEmptyListItem.setVisibility(View.GONE);
                                mListViewWithPoints.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        loadGaugeHistory(startTimeOfDay, finishTimeOfDay, gaugeHistoryUrl, mPoints);
                    }
                    loadTrackSubscribe.dispose();
                }).subscribe(it -> {
                    mPoints = it;
                    isStatusFinishWithError = false;
                }, it -> {
                    // On failure the points are cleared and the error text is shown; HTTP 400 and
                    // 403 replace the formatted exception text with dedicated messages, and other
                    // codes keep it.
                    if (it != null) {
                        mPoints.clear();
                        isStatusFinishWithError = true;
                        String errorMessage = new ExceptionFormatter(MyApp.context).format(it);
                        if (it instanceof retrofit2.adapter.rxjava2.HttpException) {
                            switch (((retrofit2.adapter.rxjava2.HttpException) it).code()) {
                                case 400:
                                    errorMessage = MyApp.context.getString(R.string.data_unknown);
                                    break;
                                case 403:
                                    errorMessage = MyApp.context.getString(R.string.no_access_to_location_history);
                                    break;
                            }
                        }
                        mInformationTextView.setText(errorMessage);
                        mInformationViewLayout.setVisibility(View.VISIBLE);
                        setButtonsClickable(true);
                    }
                });
    }

    /**
     * The parameter hides the field of the same name, so the gauge merge works on the list passed
     * in, which is the freshly loaded points.
     */
    private void loadGaugeHistory(long startTime, long finishTime, String gaugeHistoryUrl,
                                  List<TrackPoint> mPoints
    ) {
        loadGaugeHistorySubscribe = RestFactory.INSTANCE.getApiServiceWithToken()
                .getGaugesHistoryForTrack(
                        gaugeHistoryUrl,
                        startTime / 1000,
                        finishTime / 1000,
                        AppAccount.get().getToken(),
                        "1.4",
                        Locale.getDefault().getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(it -> {
                    // For each control point, every gauge with the same timestamp is checked.
                    // Values from ports 52, 53 and 54 are cut to int and written into the point's
                    // battery, accuracy and internet fields. The cost grows as points times
                    // gauges.
                    mGauges = it.getGauges();
                    for (int i = 0; i < mPoints.size(); i++) {
                        if (mPoints.get(i).isControl()) {
                            for (int g = 0; g < mGauges.size(); g++) {
                                Gauge gauge = mGauges.get(g);
                                if (mPoints.get(i).getDateInMills() == gauge.getDateInMills()) {
                                    if (gauge.getPort() == 52) {
                                        int batteryPercentage = (int) gauge.getAnalogValue();
                                        mPoints.get(i).setBatteryPercentage(batteryPercentage);
                                    }

                                    if (gauge.getPort() == 53) {
                                        int locationAccuracyInMeters = (int) gauge.getAnalogValue();
                                        mPoints.get(i).setLocationAccuracy(locationAccuracyInMeters);
                                    }
                                    if (gauge.getPort() == 54) {
                                        int hasInternet = (int) gauge.getAnalogValue();
                                        mPoints.get(i).setHasInternet(hasInternet);
                                    }
                                }
                            }
                        }
                    }
                    // The list holds all points plus the gauges from every other port.
                    List<HasDate> gaugesAndPoints = new ArrayList<>(mPoints);

                    for (Gauge gauge : it.getGauges()) {
                        if (gauge.getPort() != 52 && gauge.getPort() != 53 && gauge.getPort() != 54) { // gauges already merged into the points are left out
                            gaugesAndPoints.add(gauge);
                        }
                    }
                    // Arguments are swapped in the comparison, so the list is sorted by date
                    // descending, newest first.
                    Collections.sort(gaugesAndPoints, new Comparator<HasDate>() {
                        @Override
                        public int compare(HasDate t, HasDate t1) {
                            return Long.compare(t1.getDateInMills(), t.getDateInMills());
                        }
                    });
                    return gaugesAndPoints;
                })
                .doFinally(() -> {
                    // Runs after the subscriber, so on success this checks the merged list; on
                    // failure it is still the list cleared in launchDataLoading.
                    if (mGaugesAndPointsList.isEmpty()) {
                        mEmptyListItem.setVisibility(View.VISIBLE);
                        mListViewWithPoints.setVisibility(View.GONE);
                    } else {
                        mEmptyListItem.setVisibility(View.GONE);
                        mListViewWithPoints.setVisibility(View.VISIBLE);
                    }
                    isStatusRunning = false;
                    if (isAdded()) {
                        mPointsWereUpdated = true;
                        mUserTrackMapManager.getMap().getMapAsync(googleMap -> prepareDataForViewing(true));
                    }
                    loadGaugeHistorySubscribe.dispose();
                })
                .subscribe(it -> {
                    // Replacing the field is what the following prepareDataForViewing hands to the
                    // adapter.
                    mGaugesAndPointsList = it;
                    isStatusFinishWithError = false;
                }, it -> {
                    if (it != null) {
                        isStatusFinishWithError = true;
                        String errorMessage = new ExceptionFormatter(MyApp.context).format(it);
                        mInformationTextView.setText(errorMessage);
                        mInformationViewLayout.setVisibility(View.VISIBLE);
                        setButtonsClickable(true);
                    }
                });
    }

    /**
     * Equality with today's midnight works because mDayCalendar is always held at a midnight
     * value.
     */
    private void setTextForButtonWithDate() {
        if (mDayCalendar.getTimeInMillis() != mTodayInMillis) {
            mButtonWithDate.setText(DateFormatter.getFormattedDate(mDayCalendar.getTimeInMillis(), 2));
        } else {
            mButtonWithDate.setText(getResources().getString(R.string.today));
        }
    }

    private void setTextForButtonWithTimeFrom() {
        mButtonWithTimeFrom.setText(DateFormatter.getFormattedTimeBySimpleFormat(mTimeCalendarFrom.getTimeInMillis()));
    }

    private void setTextForButtonWithTimeTo() {
        mButtonWithTimeTo.setText(DateFormatter.getFormattedTimeBySimpleFormat(mTimeCalendarTo.getTimeInMillis()));
    }

    public UserTrackMapManager getUserTrackMapManager() {
        return mUserTrackMapManager;
    }

    /**
     * Buttons stay disabled while loading so the window cannot change under a running request;
     * setUpInfoWindow and the error paths enable them again.
     */
    private void showProgressInformationView() {
        mInformationViewLayout.setVisibility(View.VISIBLE);
        mInformationTextView.setText(getResources().getString(R.string.alert_loading));
        setButtonsClickable(false);
    }

    boolean isGodMode(){
        return mCurrentMode == GOD_MODE;
    }

    /**
     * God mode shows a fixed title; otherwise the track title is followed by the user name from
     * the arguments.
     */
    public String getTitle() {
        return isGodMode() ? getString(R.string.local_track) : getString(R.string.track) + " " + this.mUserName;
    }

}
