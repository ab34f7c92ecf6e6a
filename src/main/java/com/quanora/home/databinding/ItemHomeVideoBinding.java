/*
 * Binds a VideoModel to an item view made of four included sub-layouts: message, text, video and
 * comment. They sit under the LinearLayout in slot 1. One model object feeds all four includes
 * through their own setters (setMessage, setTextFields, setVideoFields, setComment). setModel
 * marks bit 1 and invalidateAll marks bit 2, and both request a rebind. executeBindings clears the
 * bits under the lock, calls the four setters when either bit is present and then runs the
 * includes' bindings.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.home.R;
import com.quanora.home.model.item.VideoModel;

/**
 * Maps the four included layouts under view slot 1 to binding slots 2 to 5, one slot per layout
 * name.
 */
public class ItemHomeVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final IncludeHomeMessageBinding messageInclude;
    @Nullable
    private final HomeItemTextBinding textInclude;
    /**
     * Slot 4: the video include, which receives the model through setVideoFields.
     */
    @Nullable
    private final HomeItemVideoBinding videoInclude;
    @Nullable
    private final IncludeHomeCommentBinding commentInclude;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private VideoModel model;
    /**
     * Bit 1 comes from setModel and bit 2 from invalidateAll. No other bits are used.
     */
    private long dirtyFlags = -1L;

    static {
        // Six slots: 0 is the root, 1 is the item layout and 2 to 5 are the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"include_home_message", "layout_home_item_text", "layout_home_item_video", "include_home_comment"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.include_home_message, R.layout.layout_home_item_text, R.layout.layout_home_item_video, R.layout.include_home_comment});
        sViewsWithIds = null;
    }

    public ItemHomeVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below rely on the slot numbers registered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemLayout = (LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.messageInclude = (IncludeHomeMessageBinding) bindings[2];
        setContainedBinding(this.messageInclude);
        this.textInclude = (HomeItemTextBinding) bindings[3];
        setContainedBinding(this.textInclude);
        this.videoInclude = (HomeItemVideoBinding) bindings[4];
        // Registers the video include as a child so that executeBindingsOn can drive it.
        setContainedBinding(this.videoInclude);
        this.commentInclude = (IncludeHomeCommentBinding) bindings[5];
        setContainedBinding(this.commentInclude);
        // Associates this binding with the root view so that it can be found from the view later.
        setRootTag(root);
        // Queues the first pass. Until setModel runs, the includes receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full refresh. Because it is written rather than OR-ed, any pending bit 1
            // is replaced, but the mask 0x3 still covers it.
            this.dirtyFlags = 2;
        }
        this.messageInclude.invalidateAll();
        this.textInclude.invalidateAll();
        // The video include is invalidated along with the others so that its views are redrawn
        // too.
        this.videoInclude.invalidateAll();
        this.commentInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding's flags are non-zero or if any of the four includes
        // still has bindings to run.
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
        if (videoInclude.hasPendingBindings()) {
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
        // 35 is the model's variable id. For any other id the method returns false and stores
        // nothing.
        if (35 == variableId) {
            setModel((VideoModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable VideoModel model) {
        // The model is stored before the flag, so the next pass reads the new value.
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Tells property listeners on this binding that variable 35 changed, then schedules the
        // rebind.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so field changes never dirty it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags atomically, so concurrent setModel calls lead to a later pass
        // rather than being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoModel model = this.model;
        // Example: flags 1 (a new model) give 1 & 3 = 1, so all four setters run with the same
        // model reference.
        if ((dirtyFlags & 0x3L) != 0) {
            this.messageInclude.setMessage(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.textInclude.setTextFields(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.videoInclude.setVideoFields(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.commentInclude.setComment(model);
        }
        // Runs after the setters so that each include binds the model it was just handed.
        executeBindingsOn(messageInclude);
        executeBindingsOn(textInclude);
        executeBindingsOn(videoInclude);
        executeBindingsOn(commentInclude);
    }

    @NonNull
    public static ItemHomeVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects a view whose tag is not this layout's tag by throwing a RuntimeException.
        if (!"layout/item_home_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeVideoBinding(component, view);
    }
}
