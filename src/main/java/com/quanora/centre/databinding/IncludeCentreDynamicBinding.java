/*
 * Exposes the root LinearLayout and the four row views of include_centre_dynamic as fields,
 * writing no values into them. The constructor fills the fields from mapBindings using the id
 * table built in the static block, clears the root's layout tag and marks the binding dirty.
 * executeBindings later only resets the dirty word. bind is the checked entry point: it builds the
 * binding only for a view carrying this layout's root tag.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.quanora.centre.R;

/**
 * Binds include_centre_dynamic: the rows my posts, my interests, my likes and my collection. No variables.
 */
public class IncludeCentreDynamicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id names its slot in the bindings array. Slot 0 is the root, so the rows take slots
        // 1 to 4 and mapBindings is asked for 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_release, 1);
        sViewsWithIds.put(R.id.my_interest, 2);
        sViewsWithIds.put(R.id.my_like, 3);
        sViewsWithIds.put(R.id.my_collection, 4);
    }

    /**
     * Starting at -1 makes hasPendingBindings return true before any pass; the constructor's
     * invalidateAll then replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout myRelease;
    @NonNull
    public final RelativeLayout myInterest;
    @NonNull
    public final RelativeLayout myLike;
    @NonNull
    public final RelativeLayout myCollection;

    public IncludeCentreDynamicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 says no observable fields are tracked, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // After this the root no longer carries the layout tag, so calling bind again on the same
        // view fails its check.
        this.rootLayout.setTag(null);
        this.myRelease = (RelativeLayout) bindings[1];
        this.myInterest = (RelativeLayout) bindings[2];
        this.myLike = (RelativeLayout) bindings[3];
        this.myCollection = (RelativeLayout) bindings[4];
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
    }

    @NonNull
    public static IncludeCentreDynamicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/include_centre_dynamic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeCentreDynamicBinding(bindingComponent, view);
    }
}
