/*
 * Binds a layout made of an included toolbar, a tab strip and a pager, and exposes the pager and
 * tab views to callers. The constructor maps the view tree once into four slots, using the static
 * include and id tables, and then marks everything dirty. This binding has no variables or
 * observed fields of its own. Invalidation, pending checks and binding passes therefore only reach
 * the included toolbar binding, which holds whatever bound values this layout has.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.home.R;

public class HomeClassifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @Nullable
    private final LayoutToolbarBinding toolbarBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;
    private long dirtyFlags = -1;

    static {
        // Four slots: the root at 0, the included toolbar at 1, the tab strip at 2 and the pager
        // at 3. The include entry is keyed by slot 0, because the toolbar layout sits directly
        // under the root.
        includedLayouts = new IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[] {"layout_toolbar"}, new int[] {1}, new int[] {R.layout.layout_toolbar});
        sparseIntArray = new SparseIntArray();
        // Views that have ids but no binding expressions are found through this id-to-slot map
        // rather than through layout tags.
        sparseIntArray.put(com.aihayou.wanbei.R.id.tablayout, 2);
        sparseIntArray.put(com.aihayou.wanbei.R.id.pager, 3);
    }

    public HomeClassifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields are declared, so onFieldChange has nothing to route and
        // always returns false.
        super(bindingComponent, root, 0);
        Object[] os = mapBindings(bindingComponent, root, 4, includedLayouts, sparseIntArray);
        this.toolbarBinding = (LayoutToolbarBinding) os[1];
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) os[0];
        // Clearing the root's tag removes the marker that mapBindings used to find it, so the tag
        // is free for other use.
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) os[3];
        this.tabLayout = (TabLayout) os[2];
        setRootTag(root);
        // This sets the single dirty bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately or
        // its views would not refresh.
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
        // Pending work in the included toolbar counts as pending work for this whole layout.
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
        // The flags are read and cleared under the lock, so a change made during this pass starts
        // a new pass instead of being lost. The only work left is the toolbar child's.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @NonNull
    public static HomeClassifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag matches this layout's marker can be bound. Any other tag,
        // including null, throws, which stops the wrong layout from being cast into these fields.
        if ("layout/activity_home_cliassify_0".equals(view.getTag())) {
            return new HomeClassifyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
