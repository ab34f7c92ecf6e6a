/*
 * Binds a RelativeLayout root and one RecyclerView, which is found by id and exposed as a public
 * field for the owner. Nothing is bound from data: setVariable stores nothing, onFieldChange
 * reports no change, and executeBindings only resets the single dirty bit that invalidateAll sets.
 * bind throws unless the view's tag names the fragment_classify layout.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;

public class FragmentClassifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // The RecyclerView lands at index 1; index 0 is reserved for the root.
        VIEW_IDS.put(R.id.recycler, 1);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout root;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;

    // General Variables
    private long dirtyFlags = -1;

    public FragmentClassifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the highest index used (1) plus one; a larger index in VIEW_IDS would need a
        // larger size here.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS);
        this.root = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the RecyclerView, found by id, is left as found.
        this.root.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[1];

        setRootTag(root);
        // Sets the single dirty bit and schedules a pass, which only clears it again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentClassifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_classify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentClassifyBinding(bindingComponent, view);
    }

}
