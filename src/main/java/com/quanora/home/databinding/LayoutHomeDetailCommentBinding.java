/*
 * Holds references to a bar of comment, forward and praise controls plus a title, and applies one
 * fixed styling step to the title. No variables are bound. The only dirty bit executeBindings
 * reads is 1, set by invalidateAll, and it leads to a setDrawableSize call on titleText with 33.0F
 * and false. Views in slots 2 to 8 are found by resource id through sViewsWithIds, and slots 0 and
 * 1 are found through layout tags. That is why only those two views get setTag(null).
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihayou.wanbei.R;

public class LayoutHomeDetailCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids from two R classes to slots 2 to 8 of the binding array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final TextView commentNumText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout forwardLayout;
    @NonNull
    public final TextView forwardNumText;
    @NonNull
    public final ImageView praiseIcon;
    @NonNull
    public final LinearLayout praiseLayout;
    @NonNull
    public final TextView praiseNumText;
    /**
     * Slot 0: the root view of the layout.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Only bit 1 is read in executeBindings. Its starting value of -1 is replaced by 1 when the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views whose ids are not listed here are not captured by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comment_ll, 2);
        sViewsWithIds.put(com.quanora.home.R.id.comment_num, 3);
        sViewsWithIds.put(R.id.forward_ll, 4);
        sViewsWithIds.put(com.quanora.home.R.id.forward_num, 5);
        sViewsWithIds.put(R.id.praise_ll, 6);
        sViewsWithIds.put(com.quanora.home.R.id.praise, 7);
        sViewsWithIds.put(com.quanora.home.R.id.praise_num, 8);
    }

    public LayoutHomeDetailCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root, 1 is the title and 2 to 8 come from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.commentLayout = (LinearLayout) bindings[2];
        this.commentNumText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];
        // Only the tag-located views have their tags cleared. The views found by id keep their own
        // tags.
        this.titleText.setTag(null);
        this.forwardLayout = (LinearLayout) bindings[4];
        this.forwardNumText = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.praiseIcon = (ImageView) bindings[7];
        this.praiseLayout = (LinearLayout) bindings[6];
        this.praiseNumText = (TextView) bindings[8];
        // Associates this binding with the root so that it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only place that sets bit 1 after construction, so the title styling is
            // reapplied only on an invalidate.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no includes and no variables, pending work means only that bit 1 is set.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observables, so no local field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock before acting on them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs on the first pass and after each invalidateAll. The arguments are constants, so
        // every run applies the same 33.0F size.
        if ((dirtyFlags & 0x1L) != 0) {
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.titleText,
                    33.0F,
                    false);
        }
    }

    @NonNull
    public static LayoutHomeDetailCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A RuntimeException is thrown unless the view carries this layout's tag.
        if (!"layout/layout_home_detail_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutHomeDetailCommentBinding(component, view);
    }
}
