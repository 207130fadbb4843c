package ru.gs.sscclient.activities.googlemap;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Adapter to build n-th page for selected layers.
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter
{
    private final List<EditMarkersFragment> editMarkersFragments;

    public ScreenSlidePagerAdapter(final FragmentManager fm, final List<EditMarkersFragment> editMarkersFragments)
    {
        super(fm);
        this.editMarkersFragments = editMarkersFragments;
    }

    @Override
    public EditMarkersFragment getItem(int position) {
        // The modulo keeps any position inside the list bounds; with an empty list size is zero
        // and this throws ArithmeticException.
        return editMarkersFragments.get(position % editMarkersFragments.size());
    }

    @Override
    public int getCount() {
        return editMarkersFragments.size();
    }

    /**
     * Returns the backing list itself, so edits made through it change the pages after
     * notifyDataSetChanged.
     */
    public List<EditMarkersFragment> getItems()
    {
        return editMarkersFragments;
    }

    /**
     * Saved pages are not taken back: the system recreates them without their editor, and they
     * close, so the pages are made again from the list.
     */
    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }

    /**
     * To update pages after {@link #notifyDataSetChanged()} some values.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on each data change.
        return POSITION_NONE;
    }
}
