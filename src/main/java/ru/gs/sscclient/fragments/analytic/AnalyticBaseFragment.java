/*
 * Base for analytics screens. Creating the fragment starts an AnalyticDownloader bound to it, and
 * because the instance is retained, that download survives activity recreation. The layout holds a
 * ViewAnimator whose loading, content and error children are chosen by UIState, plus a right-hand
 * drawer used as a filter menu that a floating button and a menu item toggle. Public callbacks put
 * progress, success, failure and cancellation on screen, and subclasses supply the hooks for
 * filtering, post-load work, fetching and menu-driven refresh.
 */
package ru.gs.sscclient.fragments.analytic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog;
import ru.gs.sscclient.mngrs.dialogs.ExceptionFormatter;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.ui.MainNavigationFragment;

public abstract class AnalyticBaseFragment extends MainNavigationFragment {
    
    protected Boolean whereClauseForWeb = false;

    /**
     * The k pattern gives hours 1 to 24, so a time at midnight shows as 24.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("k:mm d MMM yyyy");
    /**
     * Stays empty until a success arrives with a nonzero last sync time; getSubTitle returns it.
     */
    String analyticActualDate = "";
    AnalyticDownloader analyticDownloader;

    ImageButton cancelButton;

    LinearLayout contentLayout;
    FrameLayout menuLayout;
    TextView progressCount;
    TextView progressText;
    TextView errorText;
    View progress;
    ViewAnimator viewAnimator;
    private Toolbar toolbar;
    private FloatingActionButton floatingActionButton;
    View menuBody;
    DrawerLayout rightMenu;

    /**
     * Each index is the position of a child in viewAnimator, so the layout's children must stay in
     * loading, content, error order.
     */
    enum UIState {
        LOADING(0), CONTENT(1), ERROR(2);

        int state = 0;
        UIState(int state) {
            this.state = state;
        }

        int getIndex() {
            return this.state;
        }
    }

    UIState state = UIState.LOADING;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the fragment is retained, onCreate does not run again when the activity is
        // recreated, and the download started here is not repeated.
        setRetainInstance(true);
        analyticDownloader = new AnalyticDownloader(this);
        analyticDownloader.execute("");
    }
    
    /**
     * This method and the lock helpers tolerate being called before onCreateView; openFilterMenu
     * and filterMenuIsOpen do no such check and need the view to exist.
     */
    public void closeFilterMenu() {
        if (null != rightMenu) {
            rightMenu.closeDrawer(menuBody);
        }
    }

    public void tryToLockFilterMenu() {
        if (null != rightMenu) {
            rightMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void openFilterMenu() {
        rightMenu.openDrawer(menuBody);
    }
    
    public void tryToUnLockFilterMenu() {
        if (null != rightMenu) {
            rightMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public boolean filterMenuIsOpen() {
        return rightMenu.isDrawerOpen(menuBody);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_analytic, container, false);

        contentLayout = v.findViewById(R.id.fragment_analytic_content);
        
        toolbar = v.findViewById(R.id.toolbar);

        floatingActionButton = v.findViewById(R.id.filter_floating_bt);

        menuLayout = v.findViewById(R.id.drawer_in_analytic_fragment);

        progressCount = v.findViewById(R.id.progress_count);
        progressText = v.findViewById(R.id.progress_text);
        progress = v.findViewById(ru.koscom.interaction.R.id.progress);

        errorText = v.findViewById(R.id.error);
        cancelButton = v.findViewById(R.id.cancel);

        // Reads the field at click time, so it targets whichever downloader the latest refresh
        // installed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != analyticDownloader) {
                    analyticDownloader.cancel(false);
                }
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterMenuIsOpen()) {
                    closeFilterMenu();
                } else {
                    openFilterMenu();
                }
            }
        });

        View refresh = v.findViewById(R.id.refresh);
        // Restarts whatever the current state: it shows loading, closes the menu and replaces the
        // downloader reference with a new one.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(UIState.LOADING);
                closeFilterMenu();
                analyticDownloader = new AnalyticDownloader(AnalyticBaseFragment.this);
                analyticDownloader.execute("");
            }
        });

        // Fades between the loading, content and error children on every setState.
        viewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator);
        Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        viewAnimator.setInAnimation(inAnimation);
        viewAnimator.setOutAnimation(outAnimation);

        rightMenu = (DrawerLayout) v.findViewById(R.id.drawer_layout_in_analytic_fragment);
        rightMenu.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        menuBody = v.findViewById(R.id.drawer_in_analytic_fragment);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The filter case breaks through to the superclass call. Refresh returns true, consuming
        // the item, but acts only while content is shown, and then runs the subclass hooks in that
        // order.
        switch (item.getItemId()) {
            case R.id.filter:
                if (filterMenuIsOpen()) {
                    closeFilterMenu();
                } else {
                    openFilterMenu();
                }
                break;
            case R.id.refresh:
                if (state == UIState.CONTENT) {
                    actionBeforeRefresh();
                    launchRefreshProcess();
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void filterDataChanged();

    protected abstract void someWorkAfterDataProcessingSuccess();

    protected abstract void fetchDataFromSource(String str) throws Exception;

    protected abstract void actionBeforeRefresh();

    protected abstract void launchRefreshProcess();

    public void onDestroy() {
        super.onDestroy();
        if (null != analyticDownloader) {
            analyticDownloader.cancel(false);
        }
    }

    /**
     * Needs onCreateView to have run, since viewAnimator is set there.
     */
    protected void setState(UIState s) {
        state = s;
        viewAnimator.setDisplayedChild(s.getIndex());
    }

    /**
     * A null count clears the counter; either way the loading text is set.
     */
    public void showProgress(String count) {
        if (count == null) {
            progressCount.setText("");
            progressText.setText(getActivity().getString(R.string.alert_loading));
        } else {
            progressCount.setText(count);
            progressText.setText(getActivity().getString(R.string.alert_loading));
        }
    }

    public void dataProcessingSuccess() {
        // A last sync of 0 counts as never synced, so the subtitle and analyticActualDate keep
        // their previous values.
        if (AppAccount.get().getLastAnalyticSync() != 0) {
            analyticActualDate = dateFormat.format(new Date(AppAccount.get().getLastAnalyticSync()));
            setSubtitle(analyticActualDate);
        }
        someWorkAfterDataProcessingSuccess();
    }

    protected void setSubtitle(String subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    protected void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void dataProcessingFailed(Exception e) {
        setState(UIState.ERROR);
        progressCount.setText("");
        // When offline, e is ignored: a no-connection message is shown, along with a dialog for an
        // UnknownHostException built from that text. Only when online is e itself formatted and
        // shown. Both paths need an attached activity.
        if (!MyApp.getInstance().isNetworkStateOnline()) {
            errorText.setText(getActivity().getResources().getString(R.string.exception_no_connection));
            ErrorDialog.show(getActivity(), new UnknownHostException(getActivity().getResources().getString(R.string.exception_no_connection)));
        } else {
            errorText.setText(new ExceptionFormatter(getActivity()).format(e));
            ErrorDialog.show(getActivity(), e);
        }
    }

    public void dataProcessingCancelled() {
        // isResumed is checked first, so filterMenuIsOpen runs only while the fragment is resumed;
        // if the menu is open, the screen is left as it is.
        if (isResumed() && !filterMenuIsOpen()) {
            setState(UIState.ERROR);
            progressCount.setText("");
            errorText.setText(getString(R.string.download_cancelled));
        }
    }

    public String getSubTitle() {
        return this.analyticActualDate;
    }
}
