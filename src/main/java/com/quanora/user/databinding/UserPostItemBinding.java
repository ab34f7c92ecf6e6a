/*
 * Binds one row of a post choice list: a PostItem's label fills the title text, and its colour
 * value becomes a colour drawable set above the radio button. Both values are ObservableFields
 * registered under local ids 0 and 1. Changing either one marks its own dirty bit through
 * onFieldChange and schedules a rebind, while setPostModel marks both values for rereading.
 * executeBindings reads only what the set bits require and updates only the affected view.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanora.user.dialog.personalmodel.choosepost.PostItem;

public class UserPostItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    /**
     * Bits are 0x1 title field, 0x2 colour field, 0x4 new postModel and 0x8 invalidateAll. Masks
     * 0xd and 0xe each combine one field bit with the model and full-invalidation bits.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private PostItem postModel;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView postTitle;

    static {
        viewIds = null;
    }

    public UserPostItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable local fields, ids 0 and 1.
        super(bindingComponent, root, 2);
        // Three slots are found by binding tags: the root layout at 0, the radio button at 1 and
        // the title at 2.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.radioButton = (RadioButton) bindings[1];
        this.radioButton.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.postTitle = (TextView) bindings[2];
        this.postTitle.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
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
        // Only variable id 40 sets the model; any other id returns false.
        if (40 == variableId) {
            this.setPostModel((PostItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPostModel(@Nullable PostItem postModel) {
        this.postModel = postModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id passed to updateRegistration: 0 is the field from getLabel
        // and 1 the field from getIcon.
        switch (localFieldId) {
            case 0:
                return onPostTitleChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onPostColorChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onPostTitleChanged(ObservableField<String> PostTitle, int fieldId) {
        switch (fieldId) {
            // fieldId 0 marks a change of the whole value. It is the only case that sets the bit
            // and returns true to request a rebind.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onPostColorChanged(ObservableField<Integer> PostColor, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        Integer postColorGet = null;
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableField<String> postModelPostTitle = null;
        String postTitleText = null;
        PostItem postModel = this.postModel;
        ObservableField<Integer> postModelPostColor = null;

        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                // read postModel.PostTitle
                if (postModel != null) {
                    postModelPostTitle = postModel.getLabel();
                }
                // Re-registering on every pass keeps id 0 attached to the label field of the
                // current model.
                updateRegistration(0, postModelPostTitle);

                if (postModelPostTitle != null) {
                    // read postModel.PostTitle.get()
                    postTitleText = postModelPostTitle.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                // read postModel.PostColor
                if (postModel != null) {
                    postModelPostColor = postModel.getIcon();
                }
                // Likewise keeps id 1 attached to the colour field from getIcon.
                updateRegistration(1, postModelPostColor);

                if (postModelPostColor != null) {
                    // read postModel.PostColor.get()
                    postColorGet = postModelPostColor.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // A null model, null field or null value gives colour 0, which is fully transparent.
            // The drawable is still set in that case, replacing any earlier one. For example,
            // 0xFFFF0000 would give an opaque red ColorDrawable.
            TextViewBindingAdapter.setDrawableTop(this.radioButton, Converters.convertColorToDrawable(postColorGet == null ? 0 : postColorGet));
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.postTitle, postTitleText);
        }
    }

    @NonNull
    public static UserPostItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_user_post_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserPostItemBinding(bindingComponent, view);
    }
}
