/*
 * Binds one search tag row: a TagModel set on the binding is shown as text in the row's single
 * TextView. setTagModel marks bit 1 and asks for a rebind, and executeBindings then reads the
 * model's tag and writes it to the view. The model is never registered as an observable, so
 * changes inside it appear only after setTagModel or invalidateAll.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.user.richtext.model.TagModel;

public class SearchTagItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    /**
     * Bit 1 marks a new tagModel and bit 2 a full invalidation. The starting value -1 keeps
     * everything dirty until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private TagModel tagModel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tagText;

    static {
        viewIds = null;
    }
    public SearchTagItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // viewIds is null, so the root and the text view are found through their binding tags and
        // land in slots 0 and 1.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.tagText = (TextView)bindings[1];
        this.tagText.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 35 is accepted; any other id returns false and leaves the model
        // unchanged.
        if (35 == variableId) {
            this.setTagModel((TagModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTagModel(@Nullable TagModel tagModel) {
        this.tagModel = tagModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Listeners on this binding are told that variable 35 changed before the rebind is queued.
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String tagModelTag = null;
        TagModel tagModel = this.tagModel;

        // Mask 0x3 covers both bits, so a new model and a full invalidation both refresh the text.
        // A null model leaves tagModelTag null, which is written to the view as empty text.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (tagModel != null) {
                // read tagModel.tag
                tagModelTag = tagModel.getTag();
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.tagText, tagModelTag);
        }
    }

    @NonNull
    public static SearchTagItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_search_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchTagItemBinding(bindingComponent, view);
    }
}
