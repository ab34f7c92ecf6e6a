/*
 * Binds a forwarded item with three parts: a header holding message, text and comment includes; a
 * content area holding long, video and image includes; and a bottom row whose tag comes from the
 * model's bindNewTagLinear. Setting the model (bit 0x1) or invalidating (bit 0x2) makes
 * executeBindings hand the same ForwardModel to all six children. It then runs each child's
 * bindings in the same pass. The forward title and content views are found by id but get no values
 * here. invalidateAll and hasPendingBindings reach every child as well as this binding.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;
import com.quanora.home.model.item.ForwardModel;

public class ForwardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The includes under index 2, the content layout, become indices 6 to 8 in the bindings
        // array.
        sIncludes.setIncludes(2,
            new String[] {"layout_home_item_long", "layout_home_item_video", "layout_home_item_image"},
            new int[] {6, 7, 8},
            new int[] {R.layout.layout_home_item_long, R.layout.layout_home_item_video, R.layout.layout_home_item_image});
        // The includes under index 1, the header layout, take indices 4, 5 and 9.
        sIncludes.setIncludes(1,
            new String[] {"include_home_message", "layout_home_item_text", "include_home_comment"},
            new int[] {4, 5, 9},
            new int[] {R.layout.include_home_message, R.layout.layout_home_item_text, R.layout.include_home_comment});
        // The title and content views carry no binding tag, so they are found by id at indices 10
        // and 11.
        sViewsWithIds.put(com.aihayou.wanbei.R.id.forward_title, 10);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.forward_content, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final com.quanora.user.widget.EmojiTextView forwardContent;
    @NonNull
    public final android.widget.TextView forwardTitle;
    @NonNull
    private final android.widget.LinearLayout root;
    @Nullable
    private final IncludeHomeMessageBinding messageBinding;
    @Nullable
    private final HomeItemTextBinding textBinding;
    @Nullable
    private final IncludeHomeCommentBinding commentBinding;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @Nullable
    private final ItemLongBinding longBinding;
    @Nullable
    private final HomeItemVideoBinding videoBinding;
    @Nullable
    private final ImageItemBinding imageBinding;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;

    public ForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve entries: root 0, header 1, content 2, bottom 3, the six includes, then the two
        // views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        // Found by id, these two views have no binding tag to clear.
        this.forwardContent = (com.quanora.user.widget.EmojiTextView) bindings[11];
        this.forwardTitle = (android.widget.TextView) bindings[10];
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.messageBinding = (IncludeHomeMessageBinding) bindings[4];
        setContainedBinding(this.messageBinding);
        this.textBinding = (HomeItemTextBinding) bindings[5];
        setContainedBinding(this.textBinding);
        this.commentBinding = (IncludeHomeCommentBinding) bindings[9];
        setContainedBinding(this.commentBinding);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.longBinding = (ItemLongBinding) bindings[6];
        setContainedBinding(this.longBinding);
        this.videoBinding = (HomeItemVideoBinding) bindings[7];
        setContainedBinding(this.videoBinding);
        this.imageBinding = (ImageItemBinding) bindings[8];
        setContainedBinding(this.imageBinding);
        this.bottomLayout = (android.widget.LinearLayout) bindings[3];
        this.bottomLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit; each of the six children is invalidated as well, so the next
                // pass rebinds the whole item.
                mDirtyFlags = 0x2L;
        }
        messageBinding.invalidateAll();
        textBinding.invalidateAll();
        longBinding.invalidateAll();
        videoBinding.invalidateAll();
        imageBinding.invalidateAll();
        commentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageBinding.hasPendingBindings()) {
            return true;
        }
        if (textBinding.hasPendingBindings()) {
            return true;
        }
        if (longBinding.hasPendingBindings()) {
            return true;
        }
        if (videoBinding.hasPendingBindings()) {
            return true;
        }
        if (imageBinding.hasPendingBindings()) {
            return true;
        }
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 35 is accepted; any other id returns false.
        if (35 == variableId) {
            setModel((com.quanora.home.model.item.ForwardModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ForwardModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.home.model.item.ForwardModel model = this.model;
        java.lang.String modelBindNewTagLinear = null;

        // With a null model, bindNewTagLinear is skipped and the bottom layout's tag below is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0 && model != null) {
                // read model.bindNewTagLinear(bottomLayout)
                modelBindNewTagLinear = model.bindNewTagLinear(bottomLayout);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Every child receives the same model object, possibly null, through its own setter.
            messageBinding.setMessage(model);
            textBinding.setTextFields(model);
            commentBinding.setComment(model);
            longBinding.setLongFields(model);
            videoBinding.setVideoFields(model);
            imageBinding.setImageFields(model);
            this.bottomLayout.setTag(modelBindNewTagLinear);
        }
        // batch finished
        executeBindingsOn(messageBinding);
        executeBindingsOn(textBinding);
        executeBindingsOn(longBinding);
        executeBindingsOn(videoBinding);
        executeBindingsOn(imageBinding);
        executeBindingsOn(commentBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Nullable
    private com.quanora.home.model.item.ForwardModel model;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ForwardBinding bindView(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Any other root tag, null included, throws a RuntimeException.
        if (!"layout/item_home_forward_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ForwardBinding(bindingComponent, root);
    }
}
