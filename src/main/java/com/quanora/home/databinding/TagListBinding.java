/*
 * Binds a list screen: an included toolbar above a refresh container that wraps a list, with the
 * list and refresh container public. Construction maps four slots, registers the toolbar as a
 * child and invalidates. This layout has no variables or observed fields of its own. Invalidation,
 * pending checks and binding passes are therefore passed on to the toolbar child.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.home.R;

public class TagListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @Nullable
    private final LayoutToolbarBinding toolbarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    private long dirtyFlags = -1;

    static {
        // The slots are: 0 root, 1 toolbar, 2 refresh container, 3 list. The toolbar include is
        // keyed by the root slot it sits under.
        includedLayouts = new IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sparseIntArray = new SparseIntArray();
        // These views carry no expressions and are located by id.
        sparseIntArray.put(com.aihayou.wanbei.R.id.refresh, 2);
        sparseIntArray.put(com.aihayou.wanbei.R.id.recycler, 3);
    }

    public TagListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields are declared, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] os = mapBindings(bindingComponent, root, 4, includedLayouts, sparseIntArray);
        this.toolbarBinding = (LayoutToolbarBinding) os[1];
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) os[0];
        // Clearing the tag removes the layout marker once mapping is done.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) os[3];
        this.refreshLayout = (SmartRefreshLayout) os[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough, since this layout binds nothing of its own.
            this.dirtyFlags = 1;
        }
        // The toolbar child has its own dirty state, so it is invalidated too, or its views would
        // not refresh.
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work for the whole screen.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change made during this pass
            // requests a new one. Only the toolbar child has work.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @NonNull
    public static TagListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root with any other tag, including null, throws.
        if ("layout/activity_tag_list_0".equals(view.getTag())) {
            return new TagListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
