/*
 * Holds the view references for the advertisement layout: an image view and a skip view inside a
 * linear root, all found once by mapBindings in the constructor. The layout has no variables and
 * no observed fields. The single dirty bit set by invalidateAll therefore only makes
 * hasPendingBindings true until executeBindings clears it, and no view is changed by binding.
 */
package com.quanora.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;

public class AdvertisementActivityBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views that have ids but no binding tag get their slot in the bindings array here, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.iv_ad, 1);
        sViewsWithIds.put(R.id.skipView, 2);
    }

    // views
    @NonNull
    public final android.widget.ImageView ivAd;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.quanora.app.advertisement.widget.SkipView skipView;
    private long mDirtyFlags = -1L;

    public AdvertisementActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the image at 1 and the skip view at 2. The 0 passed to super
        // is the count of observed fields, since nothing here is observed.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivAd = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.skipView = (com.quanora.app.advertisement.widget.SkipView) bindings[2];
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
        // Accepts every variable id and stores nothing, because the layout declares no variables.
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
            // Reading and clearing the flags is the whole rebind here, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static AdvertisementActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, including a null tag, raises a
        // RuntimeException instead of being bound.
        if (!"layout/activity_adverti_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdvertisementActivityBinding(bindingComponent, view);
    }
}
