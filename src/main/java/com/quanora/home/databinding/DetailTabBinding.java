/*
 * Binds a row of three TextViews, commentNumText, hotCommentText and newCommentText, inside a root
 * LinearLayout. It has no variables or observed fields and writes no view values. It exposes the
 * TextViews as public fields and keeps one dirty bit, which executeBindings clears.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;

public class DetailTabBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The three TextViews are found by resource id in slots 1 to 3, and slot 0 is the root;
        // with no includes, nothing else is mapped.
        sViewsWithIds.put(R.id.detail_comment_num, 1);
        sViewsWithIds.put(R.id.detail_comment_hot, 2);
        sViewsWithIds.put(R.id.detail_comment_new, 3);
    }
    // views
    @NonNull
    public final android.widget.TextView hotCommentText;
    @NonNull
    public final android.widget.TextView newCommentText;
    @NonNull
    public final android.widget.TextView commentNumText;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DetailTabBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.hotCommentText = (android.widget.TextView) bindings[2];
        // Views found by id keep their tags; only the root's tag is cleared below.
        this.newCommentText = (android.widget.TextView) bindings[3];
        this.commentNumText = (android.widget.TextView) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any variable id without storing anything.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the bit; this class writes no text or listeners to the three TextViews.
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
    public static DetailTabBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string, or a RuntimeException naming the actual
        // tag is thrown.
        if (!"layout/item_home_detail_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailTabBinding(bindingComponent, view);
    }
}
