/*
 * Binds one text view to two variables. setTag and setModel each store their value, set their own
 * dirty bit (0x1 and 0x2), notify the property and request a rebind. invalidateAll instead sets
 * 0x4 for a full pass. setVariable routes ids 45 and 35 to those setters and returns false for any
 * other id. executeBindings copies and clears the flags, then updates only what the set bits call
 * for, so changing one variable leaves the other view property untouched.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds one classify tag: the tag's name (variable 45, tag) as the text and the selected flag
 * (variable 35, model) as the view's selected state.
 */
public class ItemHomeClassifyTagBinding extends android.databinding.ViewDataBinding {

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
    private final android.widget.TextView tagText;
    // variables
    @Nullable
    private java.lang.String mTag;
    @Nullable
    private java.lang.Boolean mModel;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeClassifyTagBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: the text view is the root itself, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tagText = (android.widget.TextView) bindings[0];
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // The cast assumes the value has the id's type, so a wrong type under 45 or 35 throws
        // ClassCastException.
        boolean variableSet = true;
        if (45 == variableId) {
            setTag((java.lang.String) variable);
        }
        else if (35 == variableId) {
            setModel((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTag(@Nullable java.lang.String Tag) {
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the new tag here; redrawing the text waits for the
        // rebind requested next.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    public void setModel(@Nullable java.lang.Boolean Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during the pass
        // marks its bit for the next pass rather than losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tag = mTag;
        java.lang.Boolean model = mModel;
        // A null flag reads as not selected.
        boolean modelSelected = android.databinding.DynamicUtil.safeUnbox(model);

        // 0x5 means the tag was set (0x1) or a full pass was requested (0x4). After only setModel,
        // the flags are 0x2, so the text is skipped and only setSelected runs.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, tag);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tagText.setSelected(modelSelected);
        }
    }
    @NonNull
    public static ItemHomeClassifyTagBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged as any other layout, or not tagged at all, throws here.
        if (!"layout/item_home_classify_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeClassifyTagBinding(bindingComponent, view);
    }
}
