/*
 * Shows an app's change history downloaded from a Redmine service, and can open itself after the
 * app is updated. Callers first store a project name with init, then call showWhatsNew or
 * showChangesHistory. Both of these clean the installed version name and pass it to the activity
 * in an Intent extra. onCreate picks release or beta notes by how many dot-separated parts that
 * version has and starts a cached download, whose result is rendered as HTML on the main thread.
 * One private preferences file holds the project name, the last version the user saw and the last
 * rendered notes, which are shown again when a download fails.
 */
package ru.gs.releasenotesdownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import ru.gs.releasenotesdownloader.redmine.ApplicationVersionReleaseNote;
import ru.gs.releasenotesdownloader.redmine.Rest;
import ru.gs.releasenotesdownloader.redmine.WikiReleaseNotesData;

public class ReleaseNotesActivity extends AppCompatActivity {
    /**
     * The project name, last seen version and notes are stored in preferences under these keys;
     * the cleaned version and title travel as Intent extras.
     */
    private static final String PROJECT_NAME_KEY = "PROJECT_NAME_KEY";
    private static final String CLEANED_VERSION_NAME_KEY = "CLEANED_VERSION_NAME_KEY";
    private static final String LAST_SEEN_VERSION_KEY = "LAST_SEEN_VERSION_KEY";
    private static final String RELEASE_NOTES_KEY = "RELEASE_NOTES_KEY";
    private static final String ACTIVITY_TITLE_KEY = "ACTIVITY_TITLE_KEY";
    /**
     * Beta notes are loaded for versions with exactly three dot-separated parts, and release notes
     * for any other count; see onCreate.
     */
    private static final int RELEASE_MODE = 0;
    private static final int BETA_MODE = 1;

    private ViewSwitcher mViewSwitcher;

    private int mNotesMode;
    /**
     * Holds the request only while a download runs; both result callbacks clear it.
     */
    private Flowable<WikiReleaseNotesData> mApplicationReleaseNotesObservable;
    /**
     * Starts as an empty Disposable, so onDestroy can dispose it even when no download was
     * started.
     */
    private Disposable mAboutDataLoaderSubscription;
    private TextView mChangesTextView;
    private SimpleDateFormat mVersionDateFormatter;

    {
        // Formats each version date, given in epoch milliseconds, as day, short month and year in
        // the device locale.
        mVersionDateFormatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mAboutDataLoaderSubscription = Disposables.empty();
    }

    /**
     * Initializes project name on Forge
     *
     * @param projectName project name
     */
    public static void init(Context context, String projectName) {
        // Must run before the activity downloads anything, because downloadReleaseNotes throws
        // IllegalArgumentException when this key is empty.
        getPrivateSharedPreferences(context).edit().putString(PROJECT_NAME_KEY, projectName).apply();
    }

    /**
     * If the version of app was updated, this method shows "What's new" notes
     *
     * @param activity any activity where you want to show changes notes
     */
    public static void showWhatsNew(Activity activity) {
        final String lastSeenVersion = getPrivateSharedPreferences(activity).getString(LAST_SEEN_VERSION_KEY, "");
        final String currentVersion = cleanVersionNameFromBetaDebugSuffix(getVersionName(activity));

        // Do nothing and just save latest version
        if (lastSeenVersion.isEmpty()) {
            // On the very first call only the current version is stored. If that version could not
            // be parsed, an empty string is stored, so the next call lands here again.
            getPrivateSharedPreferences(activity).edit().putString(LAST_SEEN_VERSION_KEY, currentVersion).apply();
            return;
        }

        // Version name is not matched the pattern
        if (currentVersion.isEmpty()) {
            return;
        }

        // The last seen version changes only when the activity finishes a download, so leaving the
        // screen before then makes it open again on the next call. Example: last seen 1.4 and
        // current 1.5 compare 5 > 4, so the screen opens.
        if (firstVersionIsHigherThanSecond(currentVersion, lastSeenVersion)) {
            activity.startActivity(getIntent(activity, currentVersion, activity.getString(R.string.whats_new)));
        }
    }

    /**
     * Shows history of changes
     *
     * @param activity any activity where you want to show changes notes
     */
    public static void showChangesHistory(Activity activity) {
        // Sends no title extra, so onCreate falls back to the changes history title.
        activity.startActivity(getIntent(activity, cleanVersionNameFromBetaDebugSuffix(getVersionName(activity))));
    }

    /**
     * Removes from version name debug/beta suffix (if exist) like 0.9.5.2 beta 10 -> 0.9.5.2
     *
     * @param versionName app version name
     */
    private static String cleanVersionNameFromBetaDebugSuffix(String versionName) {
        final Pattern stringVersionNamePattern = Pattern.compile("\\d.*\\d.*\\d?");
        final String[] nameParts = versionName.split("\\s+");

        if (!stringVersionNamePattern.matcher(nameParts[0]).matches()) {
            Log.d("RND", "App version name " + nameParts[0] + " does not match the \"major.minor/major.minor.build suffix\" pattern");
            // An empty result is the signal that showWhatsNew and onCreate check for an
            // unparseable version.
            return "";
        }

        return nameParts[0];
    }

    private static Intent getIntent(Context context, String cleanedVersionName) {
        final Intent intent = new Intent(context, ReleaseNotesActivity.class);
        intent.putExtra(CLEANED_VERSION_NAME_KEY, cleanedVersionName);
        return intent;
    }

    private static Intent getIntent(Context context, String cleanedVersionName, String activityTitle) {
        final Intent intent = getIntent(context, cleanedVersionName);
        intent.putExtra(ACTIVITY_TITLE_KEY, activityTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Looks up a style named RndTheme in the host app's package; 0 means there is no such
        // style, and the default theme stays. setTheme is called before super.onCreate and
        // setContentView so that it takes effect.
        int appThemeId = getResources().getIdentifier("RndTheme", "style", getPackageName());

        if (appThemeId != 0) {
            setTheme(appThemeId);
        }

        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // showWhatsNew sets this extra; showChangesHistory sends none, which selects the
            // changes history title.
            final String titleStringExtra = getIntent().getStringExtra(ACTIVITY_TITLE_KEY);
            if (titleStringExtra != null) {
                setTitle(titleStringExtra);
            } else {
                setTitle(getString(R.string.changes_history));
            }
        }

        setContentView(R.layout.activity_release_notes);

        mViewSwitcher = findViewById(R.id.release_notes_view_switcher);
        mChangesTextView = findViewById(R.id.release_notes_changes_text);

        final String cleanedVersionName = getIntent().getStringExtra(CLEANED_VERSION_NAME_KEY);

        // An empty value means the version name failed the pattern in
        // cleanVersionNameFromBetaDebugSuffix, so a message is shown and nothing is downloaded.
        if (cleanedVersionName.isEmpty()) {
            showProgress(false);
            mChangesTextView.setText("Unfortunately, I am not able to parse app's version name. " +
                    "It should match the \"major.minor/major.minor.build suffix\" pattern");
        } else {
            final String[] versionParts = cleanedVersionName.split("\\.");
            // Determines which data to load. Beta or release version of app?
            this.mNotesMode = versionParts.length == 3 ? BETA_MODE : RELEASE_MODE;

            downloadReleaseNotes();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            // The Up arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void downloadReleaseNotes() {
        final String projectName = getPrivateSharedPreferences().getString(PROJECT_NAME_KEY, "");

        // Only onCreate reaches this method, so a missing init call crashes the activity as it
        // starts.
        if (projectName.isEmpty()) {
            throw new IllegalArgumentException("At first you must call init() method to initialize " +
                    "project name on Forge");
        }

        // mNotesMode only ever holds one of the two constants, so one branch always assigns the
        // Flowable.
        switch (mNotesMode) {
            case RELEASE_MODE:
                // cache() keeps a single upstream request and replays its result to any later
                // subscriber of the same Flowable.
                mApplicationReleaseNotesObservable = Rest.redmineApiService.getReleaseNotes(projectName).cache();

                break;
            case BETA_MODE:
                mApplicationReleaseNotesObservable = Rest.redmineApiService.getBetaNotes(projectName).cache();

                break;
        }

        showProgress(true);

        // The request runs on the io scheduler, and both callbacks run on the main thread, where
        // the views can be touched.
        mAboutDataLoaderSubscription = mApplicationReleaseNotesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            showProgress(false);
                            setTextWithReleaseNotes(data);
                            mApplicationReleaseNotesObservable = null;
                            // Marks this version as seen only after its notes are shown, which
                            // stops showWhatsNew from reopening the screen.
                            getPrivateSharedPreferences().edit().putString(LAST_SEEN_VERSION_KEY, getIntent().getStringExtra(CLEANED_VERSION_NAME_KEY)).apply();
                        },
                        e -> {
                            // On failure the version is still marked as seen. The notes saved by
                            // the last successful download are shown, or an empty text if none
                            // were saved, together with a long snackbar.
                            getPrivateSharedPreferences().edit().putString(LAST_SEEN_VERSION_KEY, getIntent().getStringExtra(CLEANED_VERSION_NAME_KEY)).apply();
                            mChangesTextView.setText(Html.fromHtml(getPrivateSharedPreferences().getString(RELEASE_NOTES_KEY, "")));
                            showProgress(false);
                            final Snackbar snackbar = Snackbar.make(findViewById(R.id.release_notes_view_switcher), getString(R.string.data_is_not_relevant), Snackbar.LENGTH_LONG);
                            setShackBarTextColor(snackbar);
                            snackbar.show();
                            Log.d("RND", "error during notes downloading: " + e.toString());
                            mApplicationReleaseNotesObservable = null;
                        });
    }

    /**
     * Child 0 of the switcher is the progress view and child 1 is the content. With two children,
     * showNext flips between them, so each branch flips only when the wrong child is showing.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (mViewSwitcher.getDisplayedChild() != 0) {
                mViewSwitcher.showNext();
            }
        } else {
            if (mViewSwitcher.getDisplayedChild() != 1) {
                mViewSwitcher.showNext();
            }
        }
    }

    private void setTextWithReleaseNotes(WikiReleaseNotesData notesData) {
        final StringBuilder parsedNotes = new StringBuilder();
        final ArrayList<ApplicationVersionReleaseNote> notes = notesData.getData();

        boolean isNewReleaseExist = false;

        // Walks the list from its last entry to its first and inserts each block at the front, so
        // the final text keeps the list's own order.
        for (int i = notes.size() - 1; i >= 0; i--) {
            final ApplicationVersionReleaseNote versionReleaseNote = notes.get(i);
            final Long versionDate = versionReleaseNote.getVersionDate();

            // Entries without a date are skipped, because they can be neither formatted nor
            // checked for publication.
            if (versionDate == null || versionDate == 0) {
                Log.d("RND", "version date is 0");
                continue;
            }

            // Compares each entry with the installed version; entries that are equal or older are
            // rendered without further checks.
            if (firstVersionIsHigherThanSecond(versionReleaseNote.getVersionName(),
                    getIntent().getStringExtra(CLEANED_VERSION_NAME_KEY))) {
                // A version newer than the current one: stop at unpublished ones,
                // otherwise an update is available
                if (!versionIsPublished(versionDate)) {
                    // Ends the whole loop, so entries with lower indices than an unpublished newer
                    // version are not rendered either.
                    break;
                }

                // A newer version whose date has passed is still rendered, and it marks that an
                // update exists.
                isNewReleaseExist = true;
            }

            final StringBuilder currentVersionNote = new StringBuilder();
            // Each block is a bold header made of the name, the localized word from and the
            // formatted date. It is followed by one bulleted line per completed task and then a
            // blank line.
            currentVersionNote.append("<b>")
                    .append(versionReleaseNote.getVersionName()).append(" ")
                    .append(getString(R.string.from).toLowerCase()).append(" ")
                    .append(mVersionDateFormatter.format(versionDate))
                    .append("</b>").append("<br/>");

            for (ApplicationVersionReleaseNote.VersionTaskData task :
                    versionReleaseNote.getCompletedTasksData()) {
                currentVersionNote.append("\u2022 ").append(task.getTaskTitle(Locale.getDefault()))
                        .append("<br/>");
            }

            parsedNotes.insert(0, currentVersionNote.append("<br/>").toString());
        }

        final String textWithReleaseNotes = parsedNotes.toString();
        mChangesTextView.setText(Html.fromHtml(textWithReleaseNotes));

        // This saved HTML is what the error callback shows when a later download fails.
        getPrivateSharedPreferences().edit().putString(RELEASE_NOTES_KEY, textWithReleaseNotes).apply();

        // An indefinite snackbar offers an action that opens this package's Play Store page
        // through an app chooser.
        if (isNewReleaseExist) {
            final Snackbar snackbar = Snackbar.make(findViewById(R.id.release_notes_view_switcher),
                    getString(R.string.app_update_available), Snackbar.LENGTH_INDEFINITE);
            setShackBarTextColor(snackbar);
            snackbar.setActionTextColor(Color.WHITE)
                    .setAction(getString(R.string.update), v -> {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("https://play.google.com/store/apps/details?id="
                                        + getPackageName()));
                        startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                    });
            snackbar.show();
        }
    }

    private boolean versionIsPublished(Long versionDate) {
        // Version dates are compared as epoch milliseconds, so a date exactly equal to now still
        // counts as unpublished.
        return System.currentTimeMillis() > versionDate;
    }

    private void setShackBarTextColor(Snackbar snackbar) {
        final View snackBarView = snackbar.getView();
        // snackbar_text is the Material library's id for the snackbar's message view.
        final TextView snackBarTextView = snackBarView.findViewById(R.id.snackbar_text);
        snackBarTextView.setTextColor(Color.WHITE);
    }

    /**
     * Compares dot-separated parts numerically from the left and decides at the first part that
     * differs, so 0.10 is higher than 0.9. If every shared part is equal, or secondVersion is
     * null, the result is false, so 1.2.1 is not higher than 1.2. A part that is not a number
     * makes Double.valueOf throw NumberFormatException.
     */
    private static boolean firstVersionIsHigherThanSecond(String firstVersion,
                                                          String secondVersion) {
        boolean result = false;

        if (secondVersion != null) {
            final String[] secondVersionParts = secondVersion.split("\\.");
            final String[] firstVersionParts = firstVersion.split("\\.");

            for (int i = 0; i < secondVersionParts.length && i < firstVersionParts.length; i++) {
                final int compareResult = Double.compare(Double.valueOf(firstVersionParts[i]),
                        Double.valueOf(secondVersionParts[i]));

                if (compareResult == 0) {
                    continue;
                } else if (compareResult > 0) {
                    result = true;
                }

                break;
            }
        }

        return result;
    }

    private static String getVersionName(Context context) {
        try {
            // Reads the installed package's versionName; a missing package is rethrown as
            // IllegalArgumentException.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("Version name not found!");
        }
    }

    private static SharedPreferences getPrivateSharedPreferences(Context context) {
        // All static and instance callers use this one file, so init, showWhatsNew and the
        // activity read and write the same keys.
        return context.getSharedPreferences("RndPrefs", Context.MODE_PRIVATE);
    }

    private SharedPreferences getPrivateSharedPreferences() {
        // Instance shortcut that resolves the same file through the application context.
        return getPrivateSharedPreferences(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAboutDataLoaderSubscription != null) {
            // Disposing stops the callbacks from touching views and preferences after the activity
            // is gone.
            mAboutDataLoaderSubscription.dispose();
        }
    }
}
