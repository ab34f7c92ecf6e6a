/*
 * Binds a feed item that shows a group of images, made of four included layouts (message header,
 * text, image group, comment) inside one content layout. A single ImageModel set through
 * setImageModel or setVariable is pushed into all four included bindings the next time
 * executeBindings runs. Nothing is observed for field changes, so the model's own changes reach
 * the views only through the included bindings or through another call to setImageModel.
 * invalidateAll and hasPendingBindings also cover the four included bindings, so the item counts
 * as dirty while any part of it is.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeImageManyBinding extends android.databinding.ViewDataBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all; the four included layouts live inside the view at slot 1, with their
        // bindings stored at slots 2 through 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
            new String[] {"include_home_message", "layout_home_item_text", "layout_home_item_image_many", "include_home_comment"},
            new int[] {2, 3, 4, 5},
            new int[] {com.quanora.home.R.layout.include_home_message,
                com.quanora.home.R.layout.layout_home_item_text,
                com.quanora.home.R.layout.layout_home_item_image_many,
                com.quanora.home.R.layout.include_home_comment});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.quanora.home.databinding.IncludeHomeMessageBinding includedMessage;
    @Nullable
    private final com.quanora.home.databinding.HomeItemTextBinding includedText;
    @Nullable
    private final com.quanora.home.databinding.ItemImageManyBinding includedManyImages;
    @Nullable
    private final com.quanora.home.databinding.IncludeHomeCommentBinding includedComment;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    // variables
    @Nullable
    private com.quanora.home.model.item.ImageModel imageModel;
    /**
     * Bit 1 means the model was replaced and bit 2 means full invalidation; the starting value -1
     * keeps every bit set until the constructor's invalidateAll.
     */
    private long pendingFlags = -1L;

    public ItemHomeImageManyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slot 1 the content layout; the constructor casts slots 2 to 5
        // back to the included binding types.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedMessage = (com.quanora.home.databinding.IncludeHomeMessageBinding) bindings[2];
        setContainedBinding(this.includedMessage);
        this.includedText = (com.quanora.home.databinding.HomeItemTextBinding) bindings[3];
        setContainedBinding(this.includedText);
        this.includedManyImages = (com.quanora.home.databinding.ItemImageManyBinding) bindings[4];
        setContainedBinding(this.includedManyImages);
        this.includedComment = (com.quanora.home.databinding.IncludeHomeCommentBinding) bindings[5];
        setContainedBinding(this.includedComment);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 falls inside the mask 3 used by executeBindings, so a full invalidation
                // re-sends the model to every include; each include is invalidated as well, so its
                // own views are redrawn.
                pendingFlags = 2L;
        }
        includedMessage.invalidateAll();
        includedText.invalidateAll();
        includedManyImages.invalidateAll();
        includedComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding or any of the four includes has unflushed work, with the
            // includes checked in the same order they are bound.
            if (pendingFlags != 0) {
                return true;
            }
        }
        if (includedMessage.hasPendingBindings()) {
            return true;
        }
        if (includedText.hasPendingBindings()) {
            return true;
        }
        if (includedManyImages.hasPendingBindings()) {
            return true;
        }
        if (includedComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 35 is the only variable this layout takes; other ids return false and leave the model
        // unchanged.
        if (35 == variableId) {
            setImageModel((com.quanora.home.model.item.ImageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageModel(@Nullable com.quanora.home.model.item.ImageModel imageModel) {
        this.imageModel = imageModel;
        synchronized(this) {
            // Bit 1 plus the requested rebind makes the next executeBindings pass the model to all
            // four includes.
            pendingFlags |= 1L;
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
        synchronized(this) {
            // The take-and-clear happens under the lock, so a setImageModel that arrives during
            // the pass leaves its bit for the next pass.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        com.quanora.home.model.item.ImageModel imageModel = this.imageModel;

        // Mask 3 covers both a new model (1) and full invalidation (2). A null model is passed on
        // as null to every include.
        if ((dirtyFlags & 3L) != 0) {

                    // read imageModel
            includedMessage.setMessage(imageModel);
                    // read imageModel
            includedText.setTextFields(imageModel);
                    // read imageModel
            includedManyImages.setImageFields(imageModel);
                    // read imageModel
            includedComment.setComment(imageModel);
        }
        // The includes flush only after they have received the model, so they draw with the value
        // set in the block above.
        executeBindingsOn(includedMessage);
        executeBindingsOn(includedText);
        executeBindingsOn(includedManyImages);
        executeBindingsOn(includedComment);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): imageModel
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ItemHomeImageManyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this layout string exactly; a different or missing tag throws instead
        // of producing a binding for the wrong layout.
        if (!"layout/item_home_image_many_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.home.databinding.ItemHomeImageManyBinding(bindingComponent, view);
    }
}
