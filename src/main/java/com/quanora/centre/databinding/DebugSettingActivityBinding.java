/*
 * Binds activity_debug_setting, whose only bound part is the included toolbar. The constructor
 * captures the root and the toolbar, registers the toolbar as a child and marks everything dirty.
 * Each pass clears the single dirty bit and runs the toolbar's bindings. invalidateAll and
 * hasPendingBindings pass through to the toolbar.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.quanora.centre.R;
import com.quanora.common.databinding.LayoutToolbarBinding;

/**
 * Binds activity_debug_setting: a toolbar include and the three entries (app info, host, URL). No variables.
 */
public class DebugSettingActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two view slots: the root at 0 and the toolbar at 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The toolbar is included directly under the root (slot 0) and bound into slot 1.
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{1},
            new int[]{R.layout.layout_toolbar});
        sViewsWithIds = null;
    }

    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;

    public DebugSettingActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 2 must match the IncludedLayouts size and the slots read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        // Registering the toolbar as a child lets this binding rebind it and report its pending
        // work.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag by which the root was found, once it has been captured.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // A full rebind also invalidates the toolbar, so it redraws too.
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
        // Pending work in the toolbar counts as pending for this binding too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, as there is no variable field here.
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
            // The flags are cleared under the lock. Nothing here branches on them, because the
            // toolbar runs on every pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any work the toolbar has pending runs here, in the same pass as this binding.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static DebugSettingActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_debug_setting passes, and any other tag is reported
        // in the exception.
        if (!"layout/activity_debug_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DebugSettingActivityBinding(bindingComponent, view);
    }
}
