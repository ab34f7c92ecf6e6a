/*
 * Holds references to a search-history item's views: the root FlexboxLayout, the content TextView
 * and the close ImageView. It declares no variables and observes no fields, so a rebind only
 * clears its dirty flag, and the public fields are the only way outside code can reach those
 * views.
 */
package com.quanora.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aihayou.wanbei.R;
import com.google.android.flexbox.FlexboxLayout;

public class SearchItemHistoryBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The content text and close icon are found by id at slots 1 and 2; the root is slot 0.
        sViewsWithIds.put(R.id.content_tv, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
    }

    // dirty bits: 0x1 full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final TextView contentView;
    @NonNull
    private final FlexboxLayout rootFlexbox;

    public SearchItemHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, since nothing here is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.closeIcon = (ImageView) bindings[2];
        this.contentView = (TextView) bindings[1];
        this.rootFlexbox = (FlexboxLayout) bindings[0];
        this.rootFlexbox.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit, which executeBindings clears without changing any view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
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
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots there is no field to dispatch, so every change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only work done, and it makes hasPendingBindings return false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static SearchItemHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view is tagged as this item layout.
        if (!"layout/layout_search_item_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchItemHistoryBinding(bindingComponent, view);
    }
}
