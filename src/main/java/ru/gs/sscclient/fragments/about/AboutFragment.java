/*
 * Builds the About screen. It inflates the layout, loads two string arrays from resources and
 * turns them into a flat list of header and item entries shown in a RecyclerView. It then fills in
 * the version text and reports a screen view. getData joins the detailed-information group and the
 * rating group, and the optional entries appear only when the arrays are long enough.
 */
package ru.gs.sscclient.fragments.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.analytics.AnalyticsHelper;
import ru.gs.sscclient.ui.MainNavigationFragment;
import ru.gs.sscclient.utils.logs.FileLog;

public class AboutFragment extends MainNavigationFragment  {
    @Inject
    AnalyticsHelper analyticsHelper;
    /**
     * The info array needs at least three entries, because indexes 0 to 2 are read
     * unconditionally; entries 3 and 4 are optional.
     */
    String[] resourceArrayInfo;
    String[] resourceArrayRate;


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        FileLog.i("AboutFragment#onCreateView: with bundle = " + savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Both arrays must be loaded before getData runs, because the group builders index into
        // them.
        resourceArrayInfo = getActivity().getResources().getStringArray(R.array.strings_for_about1);
        resourceArrayRate = getActivity().getResources().getStringArray(R.array.strings_for_about2);
        RecyclerView rv = view.findViewById(R.id.content_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        AboutItemRecyclerView adapter = new AboutItemRecyclerView(getData());
        rv.setAdapter(adapter);
        // Turning off nested scrolling makes the list scroll together with its parent instead of
        // on its own.
        rv.setNestedScrollingEnabled(false);
        TextView appVersion = view.findViewById(R.id.appVersion);
        // The version text is the version string, then the version name, then the version code in
        // parentheses.
        appVersion.setText(getString(R.string.version) + MyApp.getVersionName() + " (" + MyApp.getVersionCode() + ")" );
        TextView banksiVersion = view.findViewById(R.id.xmapVersion);
        // requireActivity throws if the fragment is detached; inside onCreateView an activity is
        // present.
        analyticsHelper.sendScreenView("About", this.requireActivity());
        return view;
    }

    private List<AboutItem> getData() {
        List<AboutItem> items = getGroupByDetailedInformation();
        items.addAll(getGroupByLike());
        return items;
    }

    private ArrayList<AboutItem> getGroupByDetailedInformation() {
        // The list is copied into a new ArrayList because the fixed-size list from Arrays.asList
        // rejects add, which the optional entries below and addAll in getData both need.
        ArrayList<AboutItem> items = new ArrayList<>(Arrays.asList(
                new AboutItem.HeaderItem(getString(R.string.extended_information)),
                new AboutItem.Item(R.drawable.company_logo, resourceArrayInfo[0], getString(R.string.company_more_about_company), getString(R.string.company_description), getString(R.string.more_about_company), Action.NONE),
                new AboutItem.Item(R.mipmap.ic_launcher, resourceArrayInfo[1], getString(R.string.company_about_program), getString(R.string.about_program), getString(R.string.more_about_app), Action.NONE),
                new AboutItem.Item(R.drawable.ic_help, resourceArrayInfo[2], null,null, null, Action.OPEN_ACTIVITY))
        );
        // For example, a four-entry array adds the user guide link but no privacy policy item.
        if (resourceArrayInfo.length>3){
            items.add(new AboutItem.Item(R.drawable.ic_user,    resourceArrayInfo[3], getString(R.string.company_users_guide),null, null, Action.LINK));
        }
        if (resourceArrayInfo.length>4){
            items.add(new AboutItem.Item(R.drawable.ic_policy,  resourceArrayInfo[4], getString(R.string.company_privacy_policy),null, null, Action.LINK));
        }
        return items;
    }

    private ArrayList<AboutItem> getGroupByLike() {
        ArrayList<AboutItem> items = new ArrayList<>();

        // An empty rating array gives an empty group, with no header either.
        if (resourceArrayRate.length>0) {
            items.add(new AboutItem.HeaderItem(getString(R.string.like_app)));
            items.add(new AboutItem.Item(R.drawable.ic_call, resourceArrayRate[0], null,null, null, Action.CALL));
        }
        if (resourceArrayRate.length>1) {
            items.add(new AboutItem.Item(R.drawable.ic_edit, resourceArrayRate[1], null,null, null, Action.FEEDBACK));
        }
        if (resourceArrayRate.length>2) {
            // The rating link is built from the app's own package name, so it opens this app's
            // store page.
            items.add(new AboutItem.Item(R.drawable.ic_star, resourceArrayRate[2], "market://details?id=" + MyApp.getInstance().getPackageName(),null, null, Action.LINK));
        }
        return items;
    }
}
