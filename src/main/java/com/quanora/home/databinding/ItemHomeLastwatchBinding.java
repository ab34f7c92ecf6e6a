/*
 * Binds a last-watched row that has only a root container and no bound attributes. A
 * LastWatchModel can be set through setVariable or setLastWatchModel and is stored, but
 * executeBindings reads no variable and only clears the pending bits. As a result, setting the
 * model leaves the views as they are.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeLastwatchBinding extends android.databinding.ViewDataBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views; only the root is mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    // variables
    @Nullable
    private com.quanora.home.model.item.LastWatchModel lastWatchModel;
    /**
     * Bit 1 would mark the model and bit 2 full invalidation, as in the flag mapping; the start
     * value -1 holds until invalidateAll sets 2.
     */
    private long pendingFlags = -1L;

    public ItemHomeLastwatchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After full invalidation, hasPendingBindings reports true until executeBindings
                // clears the bit.
                pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 35 maps to setLastWatchModel; any other id returns false.
        if (35 == variableId) {
            setLastWatchModel((com.quanora.home.model.item.LastWatchModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLastWatchModel(@Nullable com.quanora.home.model.item.LastWatchModel lastWatchModel) {
        // The model is only stored: no bit is set and no rebind is requested, so
        // hasPendingBindings does not change after this call.
        this.lastWatchModel = lastWatchModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are cleared under the lock, and nothing else follows because no view takes
            // a bound value.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): lastWatchModel
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ItemHomeLastwatchBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must match this layout string exactly; otherwise a RuntimeException is
        // thrown.
        if (!"layout/item_home_lastwatch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.home.databinding.ItemHomeLastwatchBinding(bindingComponent, view);
    }
}
