/*
 * Feeds a ViewPager from a caller-owned list of slide fragments, one page per fragment. Every data
 * change rebuilds all pages.
 */
package ru.gs.sscclient.activities.googlemap.layers.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MediaSlidePagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<MediaSlideFragment> mediaFiles;

    public MediaSlidePagerAdapter(FragmentManager fm, ArrayList<MediaSlideFragment> mediaFiles) {
        super(fm);
        this.mediaFiles = mediaFiles;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount equals the list size, so the modulo leaves valid positions unchanged. An empty
        // list makes getCount 0, so this is not called.
        return mediaFiles.get(position % mediaFiles.size());
    }

    @Override
    public int getCount() {
        return mediaFiles.size();
    }


    /**
     * Returns the same list, so callers can edit it and then call notifyDataSetChanged.
     */
    public ArrayList<MediaSlideFragment> getItems() {
        return mediaFiles;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged recreates all
        // fragments.
        return PagerAdapter.POSITION_NONE;
    }
}
