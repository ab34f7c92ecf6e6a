/*
 * Binds an ItemModel's content text to a TextView and its icon drawable to an ImageView. Each view
 * is refreshed only when its own field changed, the model was replaced, or a full rebind is
 * pending. Dirty bits mean the following: 1 is content changed, 2 is icon changed, 4 is model
 * replaced, and 8 is full rebind. Field callbacks and setModel set these bits, and executeBindings
 * consumes them. bind() guards construction with a layout tag check.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.user.dialog.model.ItemModel;

public class ItemDialogOtherBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    private long dirtyFlags;
    @Nullable
    private ItemModel model;
    @NonNull
    private final TextView contentText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconView;

    static {
        includedLayouts = null;
        viewIds = null;
    }

    public ItemDialogOtherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two observable slots: 0 is content and 1 is icon.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in both masks 13 and 14, so a full rebind reloads the text and the icon.
            this.dirtyFlags = 8;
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
        // Variable id 25 is the model. Other ids are reported as unhandled.
        if (25 == variableId) {
            setModel((ItemModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable ItemModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 4 is in masks 13 and 14, so a new model refreshes both views and re-registers
            // both slots.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers follow the updateRegistration calls: 0 is content and 1 is icon.
        switch (localFieldId) {
            case 0:
                return onContentChanged((ObservableField) object, fieldId);
            case 1:
                return onIconChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onContentChanged(ObservableField<String> content, int fieldId) {
        // Only fieldId 0 marks the content as dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onIconChanged(ObservableField<Drawable> icon, int fieldId) {
        // Only fieldId 0 marks the icon as dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        String contentTextGet = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<Drawable> observableFieldIcon = null;
        ObservableField<String> observableFieldContent = null;
        ItemModel modelVar = this.model;
        Drawable iconGet = null;
        // 15 is 1|2|4|8, so this block runs if anything is dirty.
        if ((15 & dirtyFlags) != 0) {
            // 13 is 1|4|8 and does not include the icon bit. An icon-only change, with flags of 2,
            // gives 13 & 2 = 0 and leaves the text alone, while 14 & 2 = 2 reloads the icon.
            if ((13 & dirtyFlags) != 0) {
                if (modelVar != null) {
                    observableFieldContent = modelVar.getContent();
                }
                // Re-points slot 0 to the current model's content field. With no model, the slot
                // observes nothing and the text becomes null.
                updateRegistration(0, observableFieldContent);
                if (observableFieldContent != null) {
                    contentTextGet = observableFieldContent.get();
                }
            }
            if ((14 & dirtyFlags) != 0) {
                if (modelVar != null) {
                    observableFieldIcon = modelVar.getIcon();
                }
                // Re-points slot 1 to the current model's icon field. iconGet stays null when the
                // model or the field is missing.
                updateRegistration(1, observableFieldIcon);
                if (observableFieldIcon != null) {
                    iconGet = observableFieldIcon.get();
                }
            }
        }
        if ((14 & dirtyFlags) != 0) {
            // The drawable is passed with a null URL and the remaining arguments set to null or
            // false.
            ViewBindingAdapters.loadImage(this.iconView, (String) null, iconGet, null, null, false);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.contentText, contentTextGet);
        }
    }

    @NonNull
    public static ItemDialogOtherBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        // Only a root tagged "layout/item_dialog_other_0" is accepted. Any other tag throws and
        // reports what was found.
        if ("layout/item_dialog_other_0".equals(root.getTag())) {
            return new ItemDialogOtherBinding(component, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
}
