/*
 * Binds a feed item that shows one image between an included message header, a text block and a
 * comment footer, all driven by a single ImageModel. setImageModel, changes to the model's
 * observable images list and invalidateAll set bits in pendingFlags and request a rebind.
 * executeBindings later takes and clears those bits and uses them to decide what to refresh: the
 * three included bindings, the image's click listener, and the image loaded from the first list
 * entry. Clicks on the image come back through _internalCallbackOnClick, which forwards them to
 * the model.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemHomeImageBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all; the three included layouts sit inside the view at slot 1, and
        // their bindings are placed at slots 3, 4 and 5, which the constructor casts back.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
            new String[] {"include_home_message", "layout_home_item_text", "include_home_comment"},
            new int[] {3, 4, 5},
            new int[] {com.quanora.home.R.layout.include_home_message,
                com.quanora.home.R.layout.layout_home_item_text,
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
    private final com.quanora.home.databinding.IncludeHomeCommentBinding includedComment;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    // variables
    @Nullable
    private com.quanora.home.model.item.ImageModel imageModel;
    /**
     * Bit 1 means the images list changed, bit 2 means the model was replaced, and bit 4 means
     * full invalidation. The value starts at -1 so that every bit is set until the constructor's
     * invalidateAll narrows it.
     */
    private long pendingFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener imageClickListener;

    public ItemHomeImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, slot 0, which executeBindings registers for the
        // images list and onFieldChange handles.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        // Clearing the tags after mapBindings has used them keeps the layout's binding tags from
        // staying on the views.
        this.contentLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.includedMessage = (com.quanora.home.databinding.IncludeHomeMessageBinding) bindings[3];
        setContainedBinding(this.includedMessage);
        this.includedText = (com.quanora.home.databinding.HomeItemTextBinding) bindings[4];
        setContainedBinding(this.includedText);
        this.includedComment = (com.quanora.home.databinding.IncludeHomeCommentBinding) bindings[5];
        setContainedBinding(this.includedComment);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        imageClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 4 is enough: the masks 7, 6 and 4 in executeBindings all
                // include it, so one pass refreshes everything. The includes are invalidated too
                // because they hold their own flags.
                pendingFlags = 4L;
        }
        includedMessage.invalidateAll();
        includedText.invalidateAll();
        includedComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock only guards this binding's flags; the included bindings are asked
            // afterwards, and any one of them still pending makes the answer true.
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
        if (includedComment.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 35 is accepted, and it is routed to setImageModel; any other id returns false so
        // the caller knows the variable does not belong to this layout.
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
            pendingFlags |= 2L;
        }
        // Listeners on this binding are told that id 35 changed before the rebind is scheduled.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the images list that executeBindings registered; any other slot is
                // ignored.
                return onChangeImages((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImages(android.databinding.ObservableArrayList<java.lang.String> Images, int fieldId) {
        // Only field id 0, a change to the list as a whole, marks bit 1; other field ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change that arrives during this
            // pass sets new bits for the next pass instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        com.quanora.home.model.item.ImageModel imageModel = this.imageModel;
        android.databinding.ObservableArrayList<java.lang.String> images = null;
        java.lang.String imagesGet0 = null;

        // Example: after setImageModel the flags are 2, and 2 & 7 is not zero, so the list is read
        // again. 2 & 6 refreshes the includes, but 2 & 4 is zero, so the click listener is not set
        // again.
        if ((dirtyFlags & 7L) != 0) {


            if (imageModel != null) {
                // read imageModel.images
                images = imageModel.getImages();
            }
            // Observing moves to the current list. When the model is null, null is passed and the
            // list is not read, so imagesGet0 stays null and the image view gets null.
            updateRegistration(0, images);

                if (images != null) {
            // read imageModel.images[0]
            imagesGet0 = getFromList(images, 0);
                }
        }
        // A change to the list alone (flags 1) skips this block, because the includes take only
        // the model.
        if ((dirtyFlags & 6L) != 0) {

                    // read imageModel
            includedMessage.setMessage(imageModel);
                    // read imageModel
            includedText.setTextFields(imageModel);
                    // read imageModel
            includedComment.setComment(imageModel);
        }
        if ((dirtyFlags & 4L) != 0) {

            // The listener never changes, so it is attached only on full invalidation (bit 4).
            this.imageView.setOnClickListener(imageClickListener);
        }
        if ((dirtyFlags & 7L) != 0) {

            // Only the first list entry is shown; the remaining arguments are fixed at null or
            // false.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.imageView, imagesGet0, null, null, null, false, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        // The included bindings run their own pending work after this binding has pushed the model
        // into them.
        executeBindingsOn(includedMessage);
        executeBindingsOn(includedText);
        executeBindingsOn(includedComment);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackView) {
        // localize variables for thread safety
        // imageModel != null
        boolean imageModelJavaLangObjectNull = false;
        // imageModel
        com.quanora.home.model.item.ImageModel imageModel = this.imageModel;



        // The model is read into a local once, so the null check and the call both use the same
        // reference; sourceId is not consulted.
        imageModelJavaLangObjectNull = (imageModel) != (null);
        if (imageModelJavaLangObjectNull) {




            // The image click is always reported to the model with index 0.
            imageModel.onImageClick(
            0);
        }
    }
    @NonNull
    public static ItemHomeImageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this string, including a null tag, is rejected with a
        // RuntimeException instead of being bound.
        if (!"layout/item_home_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.home.databinding.ItemHomeImageBinding(bindingComponent, view);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): imageModel.images
        flag 1 (0x2L): imageModel
        flag 2 (0x4L): null
    flag mapping end*/
}
