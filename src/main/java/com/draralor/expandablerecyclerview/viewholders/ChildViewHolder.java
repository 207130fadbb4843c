/*
 * Keeps a child row's view together with the child model and the adapter that owns it. Both are
 * plain settable references that stay null until they are assigned, and subclasses draw the row in
 * bind.
 */
package com.draralor.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.draralor.expandablerecyclerview.models.Child;

/**
 * View holder of a child row; the adapter sets the child it shows and itself before binding.
 */
public abstract class ChildViewHolder<C extends Child> extends RecyclerView.ViewHolder {

    private C child;
    /**
     * Typed with wildcards, so one holder type works with any adapter type arguments.
     */
    private ExpandableRecyclerAdapter<?, ?, ?, ?> expandableAdapter;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Subclasses fill the row's views from the given child here.
     */
    public abstract void bind(C obj);

    @Nullable
    public C getChild() {
        return child;
    }

    public void setChild(@Nullable C child) {
        this.child = child;
    }

    @Nullable
    public ExpandableRecyclerAdapter<?, ?, ?, ?> getExpandableAdapter() {
        return expandableAdapter;
    }

    public void setExpandableAdapter(ExpandableRecyclerAdapter<?, ?, ?, ?> expandableAdapter) {
        this.expandableAdapter = expandableAdapter;
    }
}
