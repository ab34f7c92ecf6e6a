/*
 * Binds the ranking screen's layout. The constructor maps the root, the SmartRefreshLayout and its
 * RecyclerView into three slots and exposes the refresh layout and the list as public fields. The
 * dirty flag is set only by invalidateAll and cleared only by executeBindings, both under the
 * binding's lock. So hasPendingBindings stays true just from invalidation until the next pass.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.find.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_omnibus_ranking: a refresh layout holding the ranking list. No variables;
 * bit 1 only marks the initial pass.
 */
public class FragmentOmnibusRankingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The refresh layout and the list are located by id into slots 1 and 2, leaving slot 0 for
        // the tagged root LinearLayout.
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refresh;
    @NonNull
    public final RecyclerView recycler;
    /**
     * Begins fully set, so the binding counts as pending even before invalidateAll sets bit 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentOmnibusRankingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 3 covers the highest slot index used below, which is 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refresh = (SmartRefreshLayout) bindings[1];
        this.recycler = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, though no variable exists and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; no view is updated because the layout has no expressions.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentOmnibusRankingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched tag, including a null one, raises a RuntimeException instead of returning a
        // binding.
        if (!"layout/fragment_omnibus_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOmnibusRankingBinding(bindingComponent, view);
    }
}
