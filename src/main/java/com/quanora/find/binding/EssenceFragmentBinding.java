/*
 * Wraps a layout whose tagged root is a SmartRefreshLayout holding a RecyclerView, and exposes
 * both as fields without binding any data to them. The static tables are passed to mapBindings,
 * which walks the view tree once and returns the views in an array by index. bind checks the
 * root's tag before it constructs anything. The dirty-flag methods only track whether a rebind is
 * outstanding, because executeBindings applies no values.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.aihayou.wanbei.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EssenceFragmentBinding extends ViewDataBinding {
    /**
     * This layout includes no other layouts, so mapBindings receives null for includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id lands at index 1 of the mapBindings array; index 0 is the tagged
        // root.
        sViewsWithIds.put(R.id.recycler, 1);
    }

    @NonNull
    public static EssenceFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match exactly, so a view from any other layout, or one with no tag, ends in
        // the exception below rather than in a bad cast.
        if ("layout/fragment_essence_0".equals(view.getTag())) {
            return new EssenceFragmentBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public EssenceFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recycler = (RecyclerView) bindings[1];
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        // The tag only served mapBindings to locate the root, so it is cleared once the view is
        // found.
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag here and means a full refresh is due.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // No values are applied, but clearing the flags under the lock lets hasPendingBindings
            // return false after this pass.
            this.mDirtyFlags = 0L;
        }

    }
}
