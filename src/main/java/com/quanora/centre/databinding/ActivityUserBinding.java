/*
 * Binds a screen whose root FrameLayout holds an included toolbar, a SmartRefreshLayout and a
 * RecyclerView. The constructor maps four slots and registers the toolbar as a contained child.
 * The refresh layout and recycler are public so the caller can set them up. With no data
 * variables, each rebind only clears the flags and runs the toolbar's bindings.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanora.centre.R;
import com.quanora.common.databinding.LayoutToolbarBinding;

public class ActivityUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots: 0 is the root frame, 1 the toolbar include, 2 the refresh layout and 3 the
        // recycler view; this count must equal the 4 given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{1},
            new int[]{R.layout.layout_toolbar});

        // refresh_layout fills slot 2 and recyclerview fills slot 3; both are found by resource
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.refresh_layout, 2);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.recyclerview, 3);
    }

    /**
     * Bit 0x1 is the only flag used, and it means a full invalidation; it starts at -1 until
     * invalidateAll in the constructor sets it.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;


    public ActivityUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);
        this.rootLayout = (FrameLayout) bindings[0];
        // The binding tag on the root frame is cleared once the frame has been mapped.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated as well, so its own bindings also run again.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true whatever the id, even though nothing is stored.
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
            dirtyFlags = mDirtyFlags;
            // The snapshot goes unused, since there are no variables to push; only the toolbar's
            // bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityUserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the tag is exactly "layout/activity_user_0"; a missing
        // tag also fails.
        if (!"layout/activity_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserBinding(bindingComponent, view);
    }
}
