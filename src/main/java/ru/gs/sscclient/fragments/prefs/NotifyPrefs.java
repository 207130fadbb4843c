/*
 * Shows the notification settings screen, keeps its service switch in step with whether
 * TaskService is actually running, and lets other code read the stored settings through three
 * small static snapshot classes. onCreate inflates the preferences and checks the switch against
 * the running service. It then wires the switch and report listeners, fills summaries and
 * subscribes to preference changes. Later edits refresh the edited item's summary, and list edits
 * restart the service when it is enabled. Notification, NotifyOnWork and SilentWeekend each read
 * the default SharedPreferences once in their constructor, using the same key constants as the
 * screen.
 */
package ru.gs.sscclient.fragments.prefs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import ru.gs.sscclient.R;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.sandbox.TimePreference;
import ru.gs.sscclient.service.TaskInspector;
import ru.gs.sscclient.service.TaskService;

public class NotifyPrefs extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Keys shared by the findPreference lookups on this screen and the SharedPreferences reads in
     * the static classes below. A key here must match the preference's key in the inflated XML for
     * both sides to see the same value.
     */
    private static final String INTERVAL_ACTIVE = "notify_interval_active";
    private static final String INTERVAL_PASSIVE = "notify_interval_passive";
    private static final String SILENT_WEEKENDS = "silent_weekends";
    private static final String WEEKENDS = "weekends";
    private static final String SHOW_TOAST = "showtoast";
    private static final String USE_WIFI_ONLY = "usewifi";
    private static final String NOTIFICATION = "notification";
    private static final String NOTIFY_WORK = "notify_work";
    private static final String NOTIFY_FROM = "notify_from";
    private static final String NOTIFY_TO = "notify_to";
    private static final String REPORT = "report";

    /**
     * Toggle bound to the NOTIFICATION key; its saved checked state is what Notification.isActive
     * reads.
     */
    SwitchPreference switchPreference;
    Preference report;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.notify_prefs);

        // Must run after addPreferencesFromResource, otherwise findPreference has nothing to
        // return.
        switchPreference = (SwitchPreference) findPreference(NOTIFICATION);
        boolean serviceIsRun = isMyServiceRunning();
        // Runs before setChecked so it still compares the stored switch value with the real
        // service state; after setChecked the two would always agree.
        checkSwitcherStateActuals(serviceIsRun);
        switchPreference.setChecked(serviceIsRun);
        switchPreference.setOnPreferenceChangeListener(serviceListener);

        report = findPreference(REPORT);
        report.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(final Preference preference)
            {
                // Opens a dialog with the TaskInspector journal; returning true marks the click as
                // handled.
                ErrorDialog.show(getActivity(), TaskInspector.Journal.getJournal());
                return true;
            }
        });

        // Summaries are filled once for the whole tree here; afterwards onSharedPreferenceChanged
        // refreshes only the changed item.
        initSummaries(this.getPreferenceScreen());

        // Registered here and unregistered in onDestroy.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onCreate so later preference writes no longer reach this
        // fragment.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    //Проверяем, соответствует ли состояние switchPreference наличию живущего сервиса
    private void checkSwitcherStateActuals(boolean serviceIsRun)
    {
        // A mismatch is the switch saved on with no TaskService found, or the reverse; either way
        // TaskService.alarmClear is called before the switch is corrected.
        if (serviceIsRun != switchPreference.isChecked())
        {
            TaskService.alarmClear(getActivity());
        }
    }

    /**
     * Walks the preference tree depth first, recursing into nested groups, so leaves at any depth
     * get a summary.
     */
    private void initSummaries(PreferenceGroup root)
    {
        for (int i = 0; i < root.getPreferenceCount(); i++)
        {
            Preference got = root.getPreference(i);
            if (got instanceof PreferenceGroup)
            {
                initSummaries((PreferenceGroup) got);
            }
            else
            {
                setSummary(got);
            }
        }
    }

    private void setSummary(Preference source)
    {
        // The three checks are independent; any other preference type keeps its summary, and a
        // null preference matches none of them.
        if (source instanceof ListPreference) {source.setSummary(((ListPreference)source).getEntry());}

        if (source instanceof TimePreference) {source.setSummary(((TimePreference)source).getTimeString());}

        if (source instanceof MultiSelectListPreference)
        {
            MultiSelectListPreference msl = (MultiSelectListPreference) source;
            String summaryText = "";
            // Joins the selected values with a trailing space, e.g. {"sat", "sun"} gives "sat sun
            // " in the set's iteration order; an empty selection gives an empty summary.
            for (String str : msl.getValues())
            {
                summaryText += str + " ";
            }
            source.setSummary(summaryText);
        }
    }

    private void relaunchService()
    {
        // Only restarts while notifications are enabled, stopping and then starting TaskService so
        // it gets a fresh start after a list setting changes.
        if (switchPreference.isChecked())
        {
            getActivity().stopService(new Intent(getActivity(), TaskService.class));
            getActivity().startService(new Intent(getActivity(), TaskService.class));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // findPreference returns null for a key not on this screen, and setSummary and the
        // instanceof check then do nothing.
        Preference changed = findPreference(key);

        setSummary(changed);

        // Only list items trigger a restart; switch, time and multi-select edits just refresh the
        // summary.
        if (changed instanceof ListPreference)
        {
            relaunchService();
        }
    }

    private boolean isMyServiceRunning()
    {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is on TaskService's fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (TaskService.class.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts or stops TaskService as soon as the switch is toggled; returning true lets the new
     * value be saved under NOTIFICATION.
     */
    private final Preference.OnPreferenceChangeListener serviceListener = new Preference.OnPreferenceChangeListener()
    {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue)
        {
            if ((Boolean) newValue)
            {
                getActivity().startService(new Intent(getActivity(), TaskService.class));
            }
            else
            {
                getActivity().stopService(new Intent(getActivity(), TaskService.class));
            }
            return true;
        }
    };

    public static class Notification
    {
        /**
         * Values are read once in the constructor; create a new instance to see later changes.
         */
        public final boolean isActive;
        public final int activeInterval;
        public final int passiveInterval;
        public final boolean showToast;
        public final boolean useWifiOnly;

        public Notification(Context context)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            isActive = prefs.getBoolean(NOTIFICATION, false);
            // Intervals are stored as strings and parsed here, defaulting to 5 and 30; a
            // non-numeric stored string makes parseInt throw NumberFormatException.
            activeInterval = Integer.parseInt(prefs.getString(INTERVAL_ACTIVE, "5"));
            passiveInterval = Integer.parseInt(prefs.getString(INTERVAL_PASSIVE, "30"));
            showToast = prefs.getBoolean(SHOW_TOAST, false);
            useWifiOnly = prefs.getBoolean(USE_WIFI_ONLY, false);
        }
    }

    public static class NotifyOnWork
    {
        public final boolean isActive;

        public final Time from = new Time();
        public final Time to = new Time();

        public NotifyOnWork(Context context)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // Defaults to true when never saved, unlike the false defaults in Notification.
            isActive = prefs.getBoolean(NOTIFY_WORK, true);

            // Missing times fall back to string resources and are split into hour and minute by
            // TimePreference; other Time fields keep their defaults.
            String from = prefs.getString(NOTIFY_FROM, context.getString(R.string.default_work_time_from));
            String to = prefs.getString(NOTIFY_TO, context.getString(R.string.default_work_time_to));

            this.from.hour = TimePreference.getHour(from);
            this.from.minute = TimePreference.getMinute(from);
            this.to.hour = TimePreference.getHour(to);
            this.to.minute = TimePreference.getMinute(to);
        }

        public boolean isWorkTime()
        {
            // Both ends are exclusive: with from 09:00 and to 18:00, the times 09:00 and 18:00
            // give false while 09:01 and 17:59 give true.
            Time current = new Time();
            current.setToNow();

            //Сравниваем только часы и минуты, дата не учитывается
            Time from = new Time();
            // The bounds and this copy are all fresh Time objects with only hour and minute set,
            // so their other fields are equal.
            from.hour = current.hour;
            from.minute = current.minute;

            //(this.from < from < this.to) <==> on work time
            return (Time.compare(this.from, from) < 0 && Time.compare(from, this.to) < 0);
        }
    }

    public static class SilentWeekend
    {
        public final boolean isActive;
        public final Set<String> weekends;

        public SilentWeekend(Context context)
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // Defaults to on; when no set is stored, the weekend names come from a string-array
            // resource.
            isActive = prefs.getBoolean(SILENT_WEEKENDS, true);
            String[] weekendsDefault = context.getResources().getStringArray(R.array.default_weekends);
            weekends = prefs.getStringSet(WEEKENDS, new HashSet<>(Arrays.asList(weekendsDefault)));
        }

        public boolean isWeekend()
        {
            // With the option off, no day counts as a weekend.
            if (!isActive) return false;

            Date d = new Date();
            // EEEE formats the full weekday name in the device's default locale, so stored names
            // must use that locale's spelling to match.
            final String
                    currentDate = new SimpleDateFormat("EEEE").format(d);

            for (String weekend : weekends)
            {
                // Each stored name is lowercased before the comparison; the formatted day name is
                // compared as produced.
                if (currentDate.equals(weekend.toLowerCase()))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
