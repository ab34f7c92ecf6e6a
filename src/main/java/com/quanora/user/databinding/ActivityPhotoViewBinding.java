/*
 * Connects the photo-view screen's views to code: a root LinearLayout, an included toolbar
 * binding, a ViewPager and a DotView, all found by slot index through mapBindings. The layout has
 * no variables and no observed fields, so its own binding pass only clears its dirty flag and then
 * runs the toolbar's pending bindings. invalidateAll, hasPendingBindings and executeBindings each
 * forward to the nested toolbar binding, so the two rebind together.
 */
package com.quanora.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.R;

public class ActivityPhotoViewBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Four binding slots: 0 is the root, 1 the included toolbar, 2 and 3 the views matched by
        // id; setIncludes places the include inside slot 0 with its binding stored in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{1}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.viewpager, 2);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.dotview, 3);
    }

    // bit 0x1: rebind everything
    private long mDirtyFlags = -1L;
    @NonNull
    public final com.quanora.user.photoview.DotView dotView;
    @Nullable
    private final com.quanora.common.databinding.LayoutToolbarBinding layoutToolbar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    public ActivityPhotoViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange below has no
        // slot to dispatch on.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.dotView = (com.quanora.user.photoview.DotView) bindings[3];
        this.layoutToolbar = (com.quanora.common.databinding.LayoutToolbarBinding) bindings[1];
        // Registers the toolbar binding as a child of this one, so its rebind requests go through
        // this binding.
        setContainedBinding(this.layoutToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used to locate the root; setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        // Marks everything dirty so the first binding pass also flushes the nested toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Plain assignment: 0x1 is the only bit this layout uses, and it replaces the -1
                // start value.
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated as well, because hasPendingBindings and executeBindings check
        // it separately.
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With nothing of its own to write, the pass only runs the toolbar binding's pending work.
        executeBindingsOn(layoutToolbar);
    }

    @NonNull
    public static ActivityPhotoViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, including none,
        // throws rather than casting views from a different layout.
        if (!"layout/activity_photo_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoViewBinding(bindingComponent, view);
    }
}
