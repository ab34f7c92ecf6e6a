/*
 * Binds a layout whose only bound view is its root LinearLayout and which has no variables or
 * observed fields, so binding comes down to setting and clearing one dirty bit. The constructor
 * finds the root, clears its tag, attaches this binding to it and marks everything dirty.
 * executeBindings later clears that bit without touching any view.
 */
package com.quanora.find.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class RankingFooterBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public RankingFooterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot is mapped: index 0 is the root. There are no includes and no views found by id,
        // so nothing else is looked up.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag was only needed by mapBindings to find the view, so clearing it leaves the
        // view's tag free.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x1 is the only flag this class uses, so no other
                // pending bit can be lost.
                mDirtyFlags = 0x1L;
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
        // Reports every variable id as accepted even though nothing is stored.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end
    */
    @NonNull
    public static RankingFooterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag string; any other tag, including null,
        // throws a RuntimeException that names the tag found.
        if (!"layout/layout_ranking_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RankingFooterBinding(bindingComponent, view);
    }
}
