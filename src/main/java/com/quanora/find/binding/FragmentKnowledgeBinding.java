/*
 * Binds the knowledge screen's layout. The constructor maps the root, tab bar and pager into three
 * slots and exposes the tab bar and pager for the fragment to wire together. invalidateAll and
 * executeBindings only set and clear one dirty bit under the binding's lock, so a rebind changes
 * nothing on screen.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.find.R;

/**
 * Binding for fragment_knowledge: the category tabs over their pager. No variables; bit 1 only
 * marks the initial pass.
 */
public class FragmentKnowledgeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The tab bar and pager are found by id into slots 1 and 2; slot 0 is the tagged root.
        sViewsWithIds.put(R.id.tablayout, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tablayout;
    @NonNull
    public final ViewPager pager;
    /**
     * All bits stay set until the constructor's invalidateAll narrows the flags to bit 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentKnowledgeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once it is mapped; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.tablayout = (TabLayout) bindings[1];
        this.pager = (ViewPager) bindings[2];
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
        // Accepts any id without storing anything, since there is no variable to hold.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentKnowledgeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view with fragment_knowledge's root tag is accepted; any other tag, null
        // included, throws.
        if (!"layout/fragment_knowledge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentKnowledgeBinding(bindingComponent, view);
    }
}
