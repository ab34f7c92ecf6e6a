/*
 * Binds a PlaintTextModel to an item view made of three included sub-layouts: message, text and
 * comment. They sit under the LinearLayout in slot 1. The model is held here and set through
 * setModel or through setVariable with id 35. Either path marks bit 1 and requests a rebind, while
 * invalidateAll marks bit 2 and also invalidates each include. executeBindings clears the flags
 * and passes the model to each include, then executes their bindings in the order message, text,
 * comment.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.home.R;
import com.quanora.home.model.item.PlaintTextModel;

/**
 * Describes the three included layouts under slot 1 and maps them to binding slots 2, 3 and 4.
 */
public class ItemHomePlainTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final IncludeHomeMessageBinding messageInclude;
    @Nullable
    private final HomeItemTextBinding textInclude;
    @Nullable
    private final IncludeHomeCommentBinding commentInclude;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private PlaintTextModel model;
    /**
     * Dirty bits: 1 for a model change, 2 for a full invalidate. executeBindings checks them
     * together with the mask 0x3.
     */
    private long dirtyFlags = -1L;

    static {
        // Five slots: 0 is the root, 1 is the item layout and 2 to 4 are the includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"include_home_message", "layout_home_item_text", "include_home_comment"}, new int[]{2, 3, 4}, new int[]{R.layout.include_home_message, R.layout.layout_home_item_text, R.layout.include_home_comment});
        sViewsWithIds = null;
    }

    public ItemHomePlainTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the five-slot array that the casts below index into. The include slots hold
        // binding objects, not views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.messageInclude = (IncludeHomeMessageBinding) bindings[2];
        setContainedBinding(this.messageInclude);
        this.textInclude = (HomeItemTextBinding) bindings[3];
        // Each include is registered as contained so that this binding acts as its parent.
        setContainedBinding(this.textInclude);
        this.commentInclude = (IncludeHomeCommentBinding) bindings[4];
        setContainedBinding(this.commentInclude);
        setRootTag(root);
        // Queues the first binding pass so the includes get the model, which is still null at this
        // point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 clears bit 1 at the same moment, which does no harm because both bits
            // lead to the same work.
            this.dirtyFlags = 2;
        }
        this.messageInclude.invalidateAll();
        this.textInclude.invalidateAll();
        // The includes are invalidated here because this binding's own flags do not reach their
        // internal state.
        this.commentInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True if this binding or any of its three includes still has work queued.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (messageInclude.hasPendingBindings()) {
            return true;
        }
        if (textInclude.hasPendingBindings()) {
            return true;
        }
        if (commentInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 35 is accepted. The cast fails with ClassCastException if a different non-null
        // type is passed.
        if (35 == variableId) {
            setModel((PlaintTextModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable PlaintTextModel model) {
        this.model = model;
        synchronized (this) {
            // The flag is set under the lock because executeBindings reads and clears it under the
            // same lock.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take-and-clear: anything set after this point belongs to the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlaintTextModel model = this.model;
        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so the current model, even
        // a null one, is pushed to all three includes.
        if ((dirtyFlags & 0x3L) != 0) {
            this.messageInclude.setMessage(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.textInclude.setTextFields(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.commentInclude.setComment(model);
        }
        // Each include then applies the values it was just given.
        executeBindingsOn(messageInclude);
        executeBindingsOn(textInclude);
        executeBindingsOn(commentInclude);
    }

    @NonNull
    public static ItemHomePlainTextBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view tag must match this layout's tag, or a RuntimeException is thrown.
        if (!"layout/item_home_plainttext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomePlainTextBinding(component, view);
    }
}
