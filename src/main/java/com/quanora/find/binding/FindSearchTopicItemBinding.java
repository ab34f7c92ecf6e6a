/*
 * Binds one search-result row to a FindSearchTopicItemModel. The row has an image, a title,
 * discuss and read counts with resource suffixes, and an attention area whose visibility, icon,
 * label and text color follow the model. Setters and observable-field callbacks only set bits in
 * dirtyFlags under the instance lock and ask for a rebind; executeBindings later takes and clears
 * those bits and pushes just the affected values into the views. Each observable field is
 * registered under a fixed local id (0 image, 1 readCount, 2 attendCount, 3 topic, 4 attention),
 * and onFieldChange maps that same id back to its dirty bit, so the two numberings must stay in
 * step.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.find.R;
import com.quanora.find.topic.model.FindSearchTopicItemModel;

public class FindSearchTopicItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Public so callers can reach the attention area directly, but its visibility is rewritten
     * from model.canAttention whenever the model is replaced or everything is invalidated.
     */
    @NonNull
    public final LinearLayout attentionLayout;
    @NonNull
    private final LinearLayout itemLayout;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView discussCountView;
    @NonNull
    private final TextView readCountView;
    @NonNull
    private final ImageView attentionIcon;
    @NonNull
    private final TextView attentionText;
    // bits 0-4: observable fields of the model, bit 5: the model itself, bit 6: full rebind
    private long dirtyFlags = -1;
    @Nullable
    private FindSearchTopicItemModel model;

    public FindSearchTopicItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable-field slots; it must cover the ids 0 through 4 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        // 8 is the view count, and the indices read below must match the positions mapBindings
        // fills in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS);
        this.attentionLayout = (LinearLayout) bindings[5];
        // Each view's tag is cleared once it has been located, and setRootTag then links this
        // binding to the root view.
        this.attentionLayout.setTag(null);
        this.itemLayout = (LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.discussCountView = (TextView) bindings[3];
        this.discussCountView.setTag(null);
        this.readCountView = (TextView) bindings[4];
        this.readCountView.setTag(null);
        this.attentionIcon = (ImageView) bindings[6];
        this.attentionIcon.setTag(null);
        this.attentionText = (TextView) bindings[7];
        this.attentionText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before a
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because bit 6 alone (0x40) is contained in
            // every mask tested in executeBindings: 0x7f, 0x61, 0x62, 0x60, 0x64, 0x68 and 0x70.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a change was recorded that executeBindings has not yet
            // applied.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 35, so a caller that sets variables generically can tell
     * the value was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35 is the id of the model variable
        if (35 == variableId) {
            setModel((FindSearchTopicItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable FindSearchTopicItemModel model) {
        // The reference is stored before the lock is taken; the new model is only read in
        // executeBindings, which runs after the rebind requested below.
        this.model = model;
        synchronized (this) {
            // Every mask in executeBindings includes bit 5 (0x20), so a new model recomputes every
            // view.
            dirtyFlags |= 0x20;
        }
        // Tells anything observing this binding that variable 35 changed.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateRegistration. Returning true tells the
        // library the change was recorded and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onImageChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onReadCountChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onAttendCountChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onTopicChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onAttentionChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onImageChanged(ObservableField<String> image, int fieldId) {
        // Field id 0 is the library's id for a change to the whole observable, which is what a set
        // on an ObservableField reports; any other id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onReadCountChanged(ObservableField<String> readCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 limits the next pass to the read-count text.
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAttendCountChanged(ObservableField<String> attendCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 2 limits the next pass to the discussion-count text.
                    dirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onTopicChanged(ObservableField<String> topic, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 3 limits the next pass to the title.
                    dirtyFlags |= 0x8;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onAttentionChanged(ObservableBoolean attention, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 4 limits the next pass to the icon, label and color of the attention
                    // area.
                    dirtyFlags |= 0x10;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step. A change that arrives while views are
        // being updated therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works on one reference even if
        // setModel runs meanwhile.
        final FindSearchTopicItemModel model = this.model;
        int modelCanAttentionLinearLayoutAndroidVisibilityVisible = 0;
        int modelAttentionIsSelectedVisibilityGone = 0;
        String modelImage = null;
        String modelReadCountStringUserRead = null;
        String modelAttendCountStringUserDiscuss = null;
        int modelAttentionIsSelectedTextViewStringAttentionTextViewAndroidStringAttentionTextViewString = 0;
        ObservableField<String> modelReadCount = null;
        String modelReadCountStringUserReadModelReadCount = null;
        String modelTopic = null;
        ObservableBoolean modelAttention = null;
        ObservableField<String> modelImage1 = null;
        ObservableField<String> modelAttendCount = null;
        boolean modelAttentionIsSelected = false;
        String modelAttendCountStringUserDiscussModelAttendCount = null;
        ObservableField<String> modelTopic1 = null;
        boolean modelCanAttention = false;
        String modelAttentionIsSelectedAttentionTextViewAndroidStringAttentionTextStringAlreadyAdd = null;

        // Nothing is read when none of the low seven bits is set, for example when a previous pass
        // already consumed every change.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 means the image field changed, the model was replaced, or a full rebind was
            // requested. A change to any other field leaves the image alone.
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                    // read model.image
                    modelImage1 = model.getImage();
                }
                // Registration runs even when the field is null, so a listener left on the
                // previous model's field is dropped and the current field gets one; later set
                // calls then reach onImageChanged.
                updateRegistration(0, modelImage1);

                if (modelImage1 != null) {
                    // read model.image.get()
                    modelImage = modelImage1.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (model != null) {
                    // read model.readCount
                    modelReadCount = model.getReadCount();
                }
                updateRegistration(1, modelReadCount);

                if (modelReadCount != null) {
                    // read model.readCount.get()
                    modelReadCountStringUserReadModelReadCount = modelReadCount.get();
                }

                // read model.readCount.get() + @string/string_user_read
                modelReadCountStringUserRead = ((modelReadCountStringUserReadModelReadCount) + (readCountView.getResources().getString(R.string.string_user_read)));
            }
            // canAttention is read through a plain getter rather than an observable, so its mask
            // 0x60 has no field bit. The visibility only changes when the model is replaced or
            // everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {
                if (model != null) {
                    // read model.canAttention
                    modelCanAttention = model.getCanAttention();
                }
                if ((dirtyFlags & 0x60L) != 0) {
                    if (modelCanAttention) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read model.canAttention ? View.VISIBLE : View.GONE
                modelCanAttentionLinearLayoutAndroidVisibilityVisible = ((modelCanAttention) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (model != null) {
                    // read model.attendCount
                    modelAttendCount = model.getAttendCount();
                }
                updateRegistration(2, modelAttendCount);

                if (modelAttendCount != null) {
                    // read model.attendCount.get()
                    modelAttendCountStringUserDiscussModelAttendCount = modelAttendCount.get();
                }

                // read model.attendCount.get() + @string/string_user_discuss
                modelAttendCountStringUserDiscuss = ((modelAttendCountStringUserDiscussModelAttendCount) + (discussCountView.getResources().getString(R.string.string_user_discuss)));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (model != null) {
                    // read model.topic
                    modelTopic1 = model.getTopic();
                }
                updateRegistration(3, modelTopic1);

                if (modelTopic1 != null) {
                    // read model.topic.get()
                    modelTopic = modelTopic1.get();
                }
            }
            // One boolean drives three outputs. When attention.get() is false, the icon is
            // VISIBLE, the label is the second literal and the color is black_user_353535. When it
            // is true, the icon is GONE, the label is the first literal and the color is
            // gray_user_9c9c9c.
            if ((dirtyFlags & 0x70L) != 0) {
                if (model != null) {
                    // read model.attention
                    modelAttention = model.isAttention();
                }
                updateRegistration(4, modelAttention);

                // With no model or no attention field, modelAttentionIsSelected stays false, so
                // the unselected appearance is shown.
                if (modelAttention != null) {
                    // read model.attention.get()
                    modelAttentionIsSelected = modelAttention.get();
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (modelAttentionIsSelected) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // read attentionIsSelected ? "已添加" : "添加"
                modelAttentionIsSelectedAttentionTextViewAndroidStringAttentionTextStringAlreadyAdd = ((modelAttentionIsSelected) ? ("已添加") : ("添加"));
                if ((dirtyFlags & 0x70L) != 0) {
                    if (!modelAttentionIsSelected) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read !attentionIsSelected ? @color/black_user_353535 : @color/gray_user_9c9c9c
                modelAttentionIsSelectedTextViewStringAttentionTextViewAndroidStringAttentionTextViewString = ((!modelAttentionIsSelected) ? (getColorFromResource(attentionText, R.color.black_user_353535)) : (getColorFromResource(attentionText, R.color.gray_user_9c9c9c)));
                // read attentionIsSelected ? View.GONE : View.VISIBLE
                modelAttentionIsSelectedVisibilityGone = ((!modelAttentionIsSelected) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Views are written only after all reads. Each write is guarded by the same mask as its
        // read, so a view is touched only when a value it depends on may have changed.
        if ((dirtyFlags & 0x60L) != 0) {
            this.attentionLayout.setVisibility(modelCanAttentionLinearLayoutAndroidVisibilityVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The image string is passed along with the icon_place_image drawable; when the model
            // or its image field is missing, the string passed is null.
            ViewBindingAdapters.loadImageWithBorder(this.imageView, modelImage, null, getDrawableFromResource(imageView, R.drawable.icon_place_image), null, false, (Integer) null, (Integer) null);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelTopic);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.discussCountView, modelAttendCountStringUserDiscuss);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.readCountView, modelReadCountStringUserRead);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.attentionIcon.setVisibility(modelAttentionIsSelectedVisibilityGone);
            TextViewBindingAdapter.setText(this.attentionText, modelAttentionIsSelectedAttentionTextViewAndroidStringAttentionTextStringAlreadyAdd);
            this.attentionText.setTextColor(modelAttentionIsSelectedTextViewStringAttentionTextViewAndroidStringAttentionTextViewString);
        }
    }

    @NonNull
    public static FindSearchTopicItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_find_search_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FindSearchTopicItemBinding(bindingComponent, view);
    }
}
