/*
 * Binds one notification row to a MessageItemDetailModel. It fills the time, title, content and an
 * image from five observable model fields, and shows detailText and the divider only when the card
 * detail is non-empty. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock and touches only the views
 * whose inputs changed. The constructor's invalidateAll makes the first pass rebuild everything.
 */
package com.quanora.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.message.model.MessageItemDetailModel;

public class MessageNotifyItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView contentText;
    @NonNull
    private final View divider;
    @Nullable
    private MessageItemDetailModel model;
    @NonNull
    public final TextView detailText;
    /**
     * Pending work bits: 0x1 content, 0x2 time, 0x4 image, 0x8 detail and 0x10 title (local ids 0
     * to 4), 0x20 a new model and 0x40 a full rebind. The value is all ones until invalidateAll
     * sets it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public MessageNotifyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable slots, local ids 0 to 4.
        super(bindingComponent, root, 5);
        // Finds the 7 views by their layout tags; both tables are null because this layout has no
        // includes and no id-only views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, MessageNotifyItemBinding.sIncludes, MessageNotifyItemBinding.sViewsWithIds);
        this.detailText = ((TextView) bindings[6]);
        this.detailText.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.timeText = ((TextView) bindings[1]);
        this.timeText.setTag(null);
        this.imageView = ((ImageView) bindings[2]);
        this.imageView.setTag(null);
        this.titleText = ((TextView) bindings[3]);
        this.titleText.setTag(null);
        this.contentText = ((TextView) bindings[4]);
        this.contentText.setTag(null);
        this.divider = ((View) bindings[5]);
        this.divider.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every mask tested in executeBindings, so it forces a complete pass.
            this.mDirtyFlags = 0x40;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no embedded bindings, only this row's own bits decide whether work is pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 35:
                this.setModel((MessageItemDetailModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(@Nullable MessageItemDetailModel model) {
        this.model = model;
        synchronized (this) {
            // 0x20 is in every field mask, so replacing the model re-reads all five observables
            // and moves their listeners.
            this.mDirtyFlags |= 0x20;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 content, 1 time, 2 image, 3 detail, 4
        // title; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return this.onContentChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return this.onTimeChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return this.onImageChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return this.onDetailChanged((android.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return this.onTitleChanged((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onContentChanged(android.databinding.ObservableField<String> model, int fieldId) {
        // Only fieldId 0, the whole-value change ObservableField sends on set, marks the slot
        // dirty; true lets the base class schedule a rebind. The other four handlers differ only
        // in their bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onTimeChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onImageChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onDetailChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(android.databinding.ObservableField<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int modelCardDetailGetIsEmpty2Int0Int8 = 0;
        java.lang.String modelCardContentGet = null;
        java.lang.String modelTimeGet = null;
        android.databinding.ObservableField modelCardContent = null;
        java.lang.String modelCardImageGet = null;
        boolean modelCardDetailGetIsEmpty = false;
        android.databinding.ObservableField modelTime = null;
        android.databinding.ObservableField modelCardImage = null;
        android.databinding.ObservableField modelCardTitle = null;
        MessageItemDetailModel model = this.model;
        android.databinding.ObservableField modelCardDetail = null;
        java.lang.String modelCardTitleGet = null;

        synchronized (this) {
            // Taking and clearing the flags under the lock means changes during this pass set new
            // bits and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0x7f covers all seven bits; with none set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {

                modelCardContent =
                        ((model != null) ? model.getCardContent() : null);
                this.updateRegistration(0, modelCardContent);
                modelCardContentGet = ((modelCardContent != null) ? (java.lang.String) modelCardContent.get() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                modelTime =
                        ((model != null) ? model.getTime() : null);
                this.updateRegistration(1, modelTime);
                modelTimeGet = ((modelTime != null) ? (java.lang.String) modelTime.get() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                modelCardImage =
                        ((model != null) ? model.getCardImage() : null);
                this.updateRegistration(2, modelCardImage);
                modelCardImageGet = ((modelCardImage != null) ? (java.lang.String) modelCardImage.get() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                modelCardDetail =
                        ((model != null) ? model.getCardDetail() : null);
                this.updateRegistration(3, modelCardDetail);
                java.lang.String modelCardDetailGet = ((modelCardDetail != null) ? (java.lang.String) modelCardDetail.get() : null);
                // Holds true when the detail text is non-empty, since TextUtils.isEmpty treats
                // null and "" alike.
                modelCardDetailGetIsEmpty = !android.text.TextUtils.isEmpty(modelCardDetailGet);
                if ((dirtyFlags & 0x68L) != 0) {
                    dirtyFlags |= (modelCardDetailGetIsEmpty ? 0x100L : 0x80L);
                }
                // Example: detail "abc" gives VISIBLE, while null or "" gives GONE; the same value
                // goes to both detailText and the divider.
                modelCardDetailGetIsEmpty2Int0Int8 = ((modelCardDetailGetIsEmpty) ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                modelCardTitle =
                        ((model != null) ? model.getCardTitle() : null);
                this.updateRegistration(4, modelCardTitle);
                modelCardTitleGet = ((modelCardTitle != null) ? (java.lang.String) modelCardTitle.get() : null);
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // detailText and the divider are always shown or hidden together.
            this.detailText.setVisibility(modelCardDetailGetIsEmpty2Int0Int8);
            this.divider.setVisibility(modelCardDetailGetIsEmpty2Int0Int8);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, modelTimeGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Loads the card image URL with the sixth argument true and every other option null.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.imageView, modelCardImageGet, null, null, null, true, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelCardTitleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, modelCardContentGet);
        }
    }

    @NonNull
    public static MessageNotifyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with the item_message_notify layout tag; any other tag,
        // including null, throws a RuntimeException naming the tag found.
        if (!"layout/item_message_notify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageNotifyItemBinding(bindingComponent, view);
    }

    static {
        // This layout declares no includes and no id-only views, so both tables stay null.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
