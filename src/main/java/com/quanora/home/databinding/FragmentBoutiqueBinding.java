/*
 * Binds a LinearLayout root holding a header FrameLayout, a SmartRefreshLayout and a RecyclerView,
 * and exposes those three as public fields for the owner to configure. It declares no variables
 * and watches no observables. After construction its only state is one dirty bit, which
 * invalidateAll sets and executeBindings clears without updating any view. bind accepts a view
 * only when its tag names the fragment_boutique layout.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;

public class FragmentBoutiqueBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // Positions 1 to 3 in the array that mapBindings fills are assigned by view id; position 0
        // is the root, found through its layout tag.
        VIEW_IDS.put(R.id.header, 1);
        VIEW_IDS.put(R.id.refresh, 2);
        VIEW_IDS.put(R.id.recycler, 3);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.FrameLayout header;
    @NonNull
    public final android.support.v7.widget.RecyclerView recycler;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refresh;

    // General Variables
    private long dirtyFlags = -1;

    public FragmentBoutiqueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4 covers the root plus the three ids in VIEW_IDS; an index of 4 or more in VIEW_IDS
        // would fall outside this array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS);
        this.header = (android.widget.FrameLayout) bindings[1];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the three views found by id are not touched here.
        this.root.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[3];
        this.refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2];

        setRootTag(root);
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
        // With no variables, any id is accepted and nothing is stored.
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
    public static FragmentBoutiqueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_boutique_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBoutiqueBinding(bindingComponent, view);
    }

}
