/*
 * Tracks one parent row's expanded flag and turns row clicks into an expand or a collapse. The
 * flag flips first, then the onExpansionToggled hook runs, and then the registered listener
 * receives the row's adapter position. Clicks only arrive after setMainItemClickToExpand has been
 * called. Whoever binds the row must keep the flag in step with the model.
 */
package com.draralor.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.draralor.expandablerecyclerview.models.Child;
import com.draralor.expandablerecyclerview.models.Parent;

/**
 * View holder of a parent row. A click on the row expands or collapses it; the adapter learns
 * of it through {@link OnParentViewHolderExpandCollapseListener}.
 */
public abstract class ParentViewHolder<P extends Parent<C>, C extends Child> extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private P parent;
    /**
     * Holder-local state that is never read from the parent model; onClick picks its direction
     * from this flag, so it must be set with setExpanded whenever a row is bound.
     */
    private boolean expanded;
    /**
     * May stay null; clicks then change only this holder's flag and call its hook.
     */
    private OnParentViewHolderExpandCollapseListener parentViewHolderExpandCollapseListener;
    private ExpandableRecyclerAdapter<?, ?, ?, ?> expandableAdapter;

    public interface OnParentViewHolderExpandCollapseListener {
        /**
         * @param flatParentPosition the adapter position of the parent that was expanded
         */
        void onParentExpanded(int flatParentPosition);

        void onParentCollapsed(int flatParentPosition);
    }

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(P obj);

    public P getParent() {
        return parent;
    }

    public void setParent(P parent) {
        this.parent = parent;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ExpandableRecyclerAdapter<?, ?, ?, ?> getExpandableAdapter() {
        return expandableAdapter;
    }

    public void setExpandableAdapter(ExpandableRecyclerAdapter<?, ?, ?, ?> expandableAdapter) {
        this.expandableAdapter = expandableAdapter;
    }

    public void setOnParentViewHolderExpandCollapseListener(OnParentViewHolderExpandCollapseListener listener) {
        parentViewHolderExpandCollapseListener = listener;
    }

    /**
     * Makes a click anywhere on the row toggle the expansion.
     */
    public void setMainItemClickToExpand() {
        // Without this call no click reaches onClick, because nothing else in this class registers
        // the listener.
        itemView.setOnClickListener(this);
    }

    /**
     * Override to return false when only a part of the row (an arrow) should toggle expansion.
     */
    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

    /**
     * Called after each expand or collapse made by the user, with the new state; a place for
     * animations.
     */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        // Example: with the flag true, collapseView runs, sets the flag to false and reports
        // onParentCollapsed.
        if (isExpanded()) {
            collapseView();
        } else {
            expandView();
        }
    }

    protected void expandView() {
        // The flag is set before the hook and the listener run, so both already see the new state.
        setExpanded(true);
        onExpansionToggled(true);
        if (parentViewHolderExpandCollapseListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
            // current position, for example while a layout is pending.
            parentViewHolderExpandCollapseListener.onParentExpanded(getAdapterPosition());
        }
    }

    protected void collapseView() {
        // Mirrors expandView, in the same order.
        setExpanded(false);
        onExpansionToggled(false);
        if (parentViewHolderExpandCollapseListener != null) {
            parentViewHolderExpandCollapseListener.onParentCollapsed(getAdapterPosition());
        }
    }
}
