/*
 * Binds a feed item that shows its images in a middle-sized arrangement, built from four included
 * layouts (message header, text, image block, comment) inside one content layout. setImageModel
 * stores an ImageModel and marks it dirty, and executeBindings later hands that model to each
 * included binding and then flushes them in order. No fields are observed, so the views refresh
 * only when the model is set again, on invalidateAll, or through the included bindings' own
 * observation.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeImageMiddleBinding extends android.databinding.ViewDataBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the content layout at 1, and the bindings of the four layouts
        // included inside slot 1 at slots 2 to 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
            new String[] {"include_home_message", "layout_home_item_text", "layout_home_item_image_middle", "include_home_comment"},
            new int[] {2, 3, 4, 5},
            new int[] {com.quanora.home.R.layout.include_home_message,
                com.quanora.home.R.layout.layout_home_item_text,
                com.quanora.home.R.layout.layout_home_item_image_middle,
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
    private final com.quanora.home.databinding.ItemImageMiddleBinding includedMiddleImages;
    @Nullable
    private final com.quanora.home.databinding.IncludeHomeCommentBinding includedComment;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    // variables
    @Nullable
    private com.quanora.home.model.item.ImageModel imageModel;
    /**
     * Bit 1 marks a new model and bit 2 full invalidation; starting at -1 means everything counts
     * as dirty until invalidateAll sets it to 2.
     */
    private long pendingFlags = -1L;

    public ItemHomeImageMiddleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed-field slots are reserved, matching the onFieldChange below that always
        // reports no change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedMessage = (com.quanora.home.databinding.IncludeHomeMessageBinding) bindings[2];
        setContainedBinding(this.includedMessage);
        this.includedText = (com.quanora.home.databinding.HomeItemTextBinding) bindings[3];
        setContainedBinding(this.includedText);
        this.includedMiddleImages = (com.quanora.home.databinding.ItemImageMiddleBinding) bindings[4];
        setContainedBinding(this.includedMiddleImages);
        this.includedComment = (com.quanora.home.databinding.IncludeHomeCommentBinding) bindings[5];
        setContainedBinding(this.includedComment);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets only bit 2, which mask 3 still catches, and invalidates
                // each include so that its own state is redrawn too.
                pendingFlags = 2L;
        }
        includedMessage.invalidateAll();
        includedText.invalidateAll();
        includedMiddleImages.invalidateAll();
        includedComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's flags are checked under the lock first, then each include in turn;
            // the first pending one makes the answer true.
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
        if (includedMiddleImages.hasPendingBindings()) {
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
        // Id 35 routes to setImageModel; any other id returns false, so the caller can try another
        // binding.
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
            // Setting bit 1 and requesting a rebind defers the work to executeBindings, so several
            // calls before the next frame lead to a single pass.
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
            // Taking and clearing the bits under the lock gives this pass a stable snapshot; later
            // changes set fresh bits.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        com.quanora.home.model.item.ImageModel imageModel = this.imageModel;

        // Either a new model or full invalidation sends the current model, which may be null, to
        // all four includes in the same order.
        if ((dirtyFlags & 3L) != 0) {

                    // read imageModel
            includedMessage.setMessage(imageModel);
                    // read imageModel
            includedText.setTextFields(imageModel);
                    // read imageModel
            includedMiddleImages.setImageFields(imageModel);
                    // read imageModel
            includedComment.setComment(imageModel);
        }
        // The includes run their own bindings after receiving the model, so each one draws from
        // the value just set.
        executeBindingsOn(includedMessage);
        executeBindingsOn(includedText);
        executeBindingsOn(includedMiddleImages);
        executeBindingsOn(includedComment);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): imageModel
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ItemHomeImageMiddleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is accepted; any other tag, null included,
        // raises a RuntimeException.
        if (!"layout/item_home_image_middle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.home.databinding.ItemHomeImageMiddleBinding(bindingComponent, view);
    }
}
