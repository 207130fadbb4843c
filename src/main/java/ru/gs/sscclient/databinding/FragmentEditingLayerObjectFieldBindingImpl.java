/*
 * Concrete binding for the fragment_editing_layer_object_field layout. It locates the root and
 * fifteen id-bearing views in one pass, hands them to the parent constructor, and keeps the root
 * ConstraintLayout. Its only variable, the view model, is stored when set but drives no view
 * updates, so executeBindings only clears the dirty bits. hasPendingBindings still reports true
 * from construction until that first pass runs.
 */
package ru.gs.sscclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.gs.sscclient.R;

public class FragmentEditingLayerObjectFieldBindingImpl extends FragmentEditingLayerObjectFieldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns the ids to slots 1 to 15; slot 0 is reserved for the root, which is found by
        // tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_text_container, 1);
        sViewsWithIds.put(R.id.value_edit_text, 2);
        sViewsWithIds.put(R.id.clear_text, 3);
        sViewsWithIds.put(R.id.dropdown_layout, 4);
        sViewsWithIds.put(R.id.date_time_layout, 5);
        sViewsWithIds.put(R.id.date_time_date_button, 6);
        sViewsWithIds.put(R.id.date_time_time_button, 7);
        sViewsWithIds.put(R.id.html_editor, 8);
        sViewsWithIds.put(R.id.editor_view, 9);
        sViewsWithIds.put(R.id.toolbar_line, 10);
        sViewsWithIds.put(R.id.toolbar_scrollview, 11);
        sViewsWithIds.put(R.id.editor_toolbar, 12);
        sViewsWithIds.put(R.id.format_align_right, 13);
        sViewsWithIds.put(R.id.insert_table, 14);
        sViewsWithIds.put(R.id.insert_link, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEditingLayerObjectFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the bindings array size: the root plus the fifteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentEditingLayerObjectFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are declared, matching onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (com.jkcarino.rtexteditorview.RTextEditorToolbar) bindings[12]
            , (com.jkcarino.rtexteditorview.RTextEditorView) bindings[9]
            , (com.jkcarino.rtexteditorview.RTextEditorButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.jkcarino.rtexteditorview.RTextEditorButton) bindings[15]
            , (com.jkcarino.rtexteditorview.RTextEditorButton) bindings[14]
            , (android.view.View) bindings[10]
            , (android.widget.HorizontalScrollView) bindings[11]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag once mapBindings has found it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a pass, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 81 is the only one accepted. The cast throws ClassCastException when the
            // value is not a LayerObjectDetailsViewModel.
            if (81 == variableId) {
                setViewModel((ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel ViewModel) {
        // Stores the reference and nothing more: no dirty bit is set, no property change is
        // announced and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression in this binding reads a variable, so each pass only has to reset the
            // dirty bits.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
