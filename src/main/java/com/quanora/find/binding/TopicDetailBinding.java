/*
 * Binds a screen whose root LinearLayout includes a toolbar binding and holds a RecyclerView, with
 * no data variables of its own. Dirty bit 1 marks a change in the toolbar binding and bit 2 a full
 * refresh. Invalidation, pending checks and execution all pass through to the toolbar child, which
 * is the only binding work this class does.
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

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.find.R;

public class TopicDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recycler;
    @Nullable
    public final LayoutToolbarBinding toolbar;

    static {
        // The root slot 0 includes layout_toolbar at index 1 of the three-slot mapBindings array,
        // and the recycler is found by id at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.recycler, 2);
    }

    @NonNull
    public static TopicDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_topic_detail_0".equals(view.getTag())) {
            return new TopicDetailBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public TopicDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field is observed: the toolbar binding at local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        this.setContainedBinding(this.toolbar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh sets only bit 2, and the toolbar is invalidated alongside it.
            this.mDirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The toolbar's pending state counts as pending here too.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every id is reported as accepted, and nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbar((LayoutToolbarBinding) object, fieldId);
        }

        return false;
    }

    private boolean onChangeToolbar(LayoutToolbarBinding toolbar, int fieldId) {
        // Field id 0 signals a change in the toolbar binding as a whole. Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // This layout has no bound values, so clearing the flags only ends the pending state
            // before the toolbar runs its own pass.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(toolbar);
    }
}
