/*
 * Binds a message card layout of five views to a nullable MessageItemDetailModel whose content,
 * image and title are each held in an observable string field. setModel, invalidateAll or a change
 * in any of the three watched fields sets a bit in dirtyFlags and schedules a rebind.
 * executeBindings then takes and clears those bits under the object lock, re-reads only the
 * affected fields, re-registers listeners on them and pushes the values to the views. The whole
 * card container is shown only when the image string is non-empty, and bind() rejects any root
 * view whose tag is not this layout's tag.
 */
package com.quanora.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.message.model.MessageItemDetailModel;

public class MessageCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    private final CardView cardView;
    private final ImageView cardImage;
    private final TextView titleView;
    private final TextView contentView;
    @Nullable
    private MessageItemDetailModel model;
    /**
     * Bit map: 0x1 content changed, 0x2 image changed, 0x4 title changed, 0x8 model replaced, 0x10
     * full invalidation; 0x20 and 0x40 record which visibility branch executeBindings took. It
     * starts at -1, but the constructor's invalidateAll overwrites it with 0x10, and every access
     * is guarded by synchronized(this).
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MessageCardBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots, matching local ids 0 to 2 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3);
        // The returned array is indexed by the layout's bound views (0 root through 4 content);
        // each view's tag is cleared right after it is taken from the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.cardImage = (ImageView) bindings[2];
        this.cardImage.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.contentView = (TextView) bindings[4];
        this.contentView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills all views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough because 0x10 falls inside every mask
            // executeBindings tests (0x19, 0x1a, 0x1c), so this single bit refreshes all three
            // groups.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35 is the model variable id, the same value DataBindingIds.modelId holds; any other id
        // leaves the binding untouched and returns false.
        if (35 == variableId) {
            setModel((MessageItemDetailModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MessageItemDetailModel model) {
        this.model = model;
        synchronized (this) {
            // 0x8 is inside all three masks, so a new model refreshes content, image and title
            // together.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 content, 1 image, 2 title; a
        // true result reports that the change needs a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeCardContent((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeCardImage((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeCardTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeCardContent(ObservableField<String> CardContent, int fieldId) {
        // Only fieldId 0 counts as a change; any other id leaves the flags as they are and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardImage(ObservableField<String> CardImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardTitle(ObservableField<String> cardTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them in one locked step means a change that arrives while
        // this pass runs sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        ObservableField<String> cardContentGet = null;
        ObservableField<String> cardImageGet = null;
        String cardImageGetGet = null;
        int viewVISIBLECardImageBooleanTrue = 0;
        ObservableField<String> cardTitleGet = null;
        String cardTitleGetGet = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        @Nullable
        MessageItemDetailModel model = this.model;
        boolean cardImageBoolean = false;
        String cardContentGetGet = null;

        if ((dirtyFlags & 0x1f) != 0) {

            // 0x19 is content 0x1, model 0x8 and invalidate 0x10; if only the title changed (0x4),
            // then 0x4 & 0x19 is 0 and the content view is left alone.
            if ((dirtyFlags & 0x19) != 0) {

                if (model != null) {
                    // read model.CardContent
                    cardContentGet = model.getCardContent();
                }
                // Called even with null, so slot 0 always follows the field the current model
                // holds, or none when the model or its field is null.
                updateRegistration(0, cardContentGet);


                if (cardContentGet != null) {
                    // read model.CardContent.get()
                    cardContentGetGet = cardContentGet.get();
                }
            }
            if ((dirtyFlags & 0x1a) != 0) {

                if (model != null) {
                    // read model.CardImage
                    cardImageGet = model.getCardImage();
                }
                updateRegistration(1, cardImageGet);


                if (cardImageGet != null) {
                    // read model.CardImage.get()
                    cardImageGetGet = cardImageGet.get();
                }


                // read !TextUtils.isEmpty(model.CardImage.get())
                cardImageBoolean = !TextUtils.isEmpty(cardImageGetGet);
                if ((dirtyFlags & 0x1a) != 0) {
                    if (cardImageBoolean) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // read cardImageBoolean ? View.VISIBLE : View.GONE
                viewVISIBLECardImageBooleanTrue = cardImageBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1c) != 0) {

                if (model != null) {
                    // read model.CardTitle
                    cardTitleGet = model.getCardTitle();
                }
                updateRegistration(2, cardTitleGet);


                if (cardTitleGet != null) {
                    // read model.CardTitle.get()
                    cardTitleGetGet = cardTitleGet.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1a) != 0) {
            // The visibility applies to the whole CardView, not just the ImageView inside it.
            this.cardView.setVisibility(viewVISIBLECardImageBooleanTrue);
            // The image string may be null here; it is passed with every remaining argument set to
            // null or false.
            ViewBindingAdapters.loadImageWithBorder(this.cardImage, cardImageGetGet, null, null, null, false, (Integer) null, (Integer) null);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            // With a null model or field the title is set to null text, which clears what was
            // shown before.
            TextViewBindingAdapter.setText(this.titleView, cardTitleGetGet);
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.contentView, cardContentGetGet);
        }
    }

    public static MessageCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException that quotes the tag found.
        if (!"layout/layout_message_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageCardBinding(bindingComponent, view);
    }
}
