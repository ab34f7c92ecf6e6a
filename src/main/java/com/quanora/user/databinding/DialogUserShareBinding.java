/*
 * Binds a layout made of a LinearLayout root and two RecyclerViews. It has no variables and no
 * observable fields, so its only work is finding the views. The constructor maps three views from
 * the root, then marks the binding dirty and requests a rebind. executeBindings only clears the
 * dirty flags. bind() checks the root's layout tag before it builds anything.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.aihayou.wanbei.R;

public class DialogUserShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView shareRecyclet;
    @NonNull
    public final RecyclerView shareRecycletAlt;

    static {
        includedLayouts = null;
        // The two RecyclerViews are found through their resource ids and placed at binding slots 1
        // and 2, not through view tags. This is why the constructor does not clear their tags,
        // unlike rootLayout's.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.share_recyclet, 1);
        viewIds.put(R.id.share_recyclet1, 2);
    }

    public DialogUserShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1;
        // The count of 3 is slot 0 for the root plus the two id-mapped recyclers, which matches
        // the indices read below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareRecyclet = (RecyclerView) bindings[1];
        this.shareRecycletAlt = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports it as handled, but stores nothing, because this
        // layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Resetting the flags to 0 is the only effect. With no views to update, this is what
            // makes hasPendingBindings return false afterwards.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogUserShareBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        if ("layout/dialog_user_share_0".equals(root.getTag())) {
            return new DialogUserShareBinding(component, root);
        }
        // A root whose tag is not "layout/dialog_user_share_0" is rejected, and the message
        // includes the tag it actually had.
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
}
