/*
 * Binds a LongModel to an item view built from four included sub-layouts (message, text, long
 * content and comment) that sit under the LinearLayout in slot 1. The constructor maps the views,
 * links each include to this binding and calls invalidateAll, so the first pass pushes the model
 * down. setModel and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, hands the same model to every include, and
 * then runs each include's own pending bindings. Bit 1 marks a new model and bit 2 marks a full
 * refresh.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.home.R;
import com.quanora.home.model.item.LongModel;

public class ItemHomeLongBinding extends ViewDataBinding {
    /**
     * Names the four layouts included under view slot 1 and maps them to binding slots 2, 3, 4 and
     * 5. It is built once in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null because the static block registers no id-to-slot lookups, so mapBindings finds
     * every view through the include table or the layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final IncludeHomeMessageBinding messageInclude;
    @Nullable
    private final HomeItemTextBinding textInclude;
    @Nullable
    private final ItemLongBinding longInclude;
    @Nullable
    private final IncludeHomeCommentBinding commentInclude;
    /**
     * Slot 1: the LinearLayout that holds the four included layouts.
     */
    @NonNull
    public final LinearLayout itemLayout;
    /**
     * Slot 0: the root view of the layout.
     */
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private LongModel model;
    /**
     * Bit 1 (value 1) is set by setModel and bit 2 (value 2) by invalidateAll. The constructor's
     * invalidateAll replaces the starting value of -1 with 2.
     */
    private long dirtyFlags = -1L;

    static {
        // Six slots: 0 is the root, 1 is the item layout and 2 to 5 are the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"include_home_message", "layout_home_item_text", "layout_home_item_long", "include_home_comment"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.include_home_message, R.layout.layout_home_item_text, R.layout.layout_home_item_long, R.layout.include_home_comment});
        sViewsWithIds = null;
    }

    public ItemHomeLongBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on this slot order. If sIncludes changed, the indexes used here
        // would have to change with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.messageInclude = (IncludeHomeMessageBinding) bindings[2];
        // Links the include to this binding as its parent, so it is driven through
        // executeBindingsOn in executeBindings.
        setContainedBinding(this.messageInclude);
        this.textInclude = (HomeItemTextBinding) bindings[3];
        setContainedBinding(this.textInclude);
        this.longInclude = (ItemLongBinding) bindings[4];
        setContainedBinding(this.longInclude);
        this.commentInclude = (IncludeHomeCommentBinding) bindings[5];
        setContainedBinding(this.commentInclude);
        // Associates this binding with the root view so that it can be looked up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value is assigned, not OR-ed: 2 on its own is enough because executeBindings
            // tests the mask 0x3.
            this.dirtyFlags = 2;
        }
        // The includes are invalidated as well, because executeBindings only hands them the model.
        // Each include redraws from its own flags.
        this.messageInclude.invalidateAll();
        this.textInclude.invalidateAll();
        this.longInclude.invalidateAll();
        this.commentInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or if any include does. It stops
        // at the first one found.
        synchronized (this) {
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
        if (longInclude.hasPendingBindings()) {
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
        // 35 is the id of the model variable. Any other id returns false, which tells the caller
        // the variable was not handled.
        if (35 == variableId) {
            setModel((LongModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable LongModel model) {
        // The model is stored before the flag is set, so a pass that sees bit 1 also reads the new
        // value.
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1;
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
        // Copies and clears the flags in one locked step. A setModel that arrives during this pass
        // then sets a fresh bit and causes another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LongModel model = this.model;
        // 0x3 matches either bit. For example, after only setModel the flags are 1, and 1 & 3 = 1,
        // so all four includes receive the model, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.messageInclude.setMessage(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.textInclude.setTextFields(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.longInclude.setLongFields(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.commentInclude.setComment(model);
        }
        // Runs after the setters so that each include binds the model it has just received.
        executeBindingsOn(messageInclude);
        executeBindingsOn(textInclude);
        executeBindingsOn(longInclude);
        executeBindingsOn(commentInclude);
    }

    @NonNull
    public static ItemHomeLongBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root view must carry this layout's tag. A view inflated from another layout fails
        // here with a RuntimeException.
        if (!"layout/item_home_long_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeLongBinding(component, view);
    }
}
