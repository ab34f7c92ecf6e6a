/*
 * Binds one search topic row from a TopicModel: a cover image, the topic name, discussion and read
 * counts, and an attention label whose text, colour and icon follow the model's attention flag.
 * Five observable fields of the model are registered under local ids 0 to 4. A change in any of
 * them sets its own dirty bit through onFieldChange and schedules a rebind. executeBindings
 * rereads only the values whose bits are set, or all of them for the model and full-invalidate
 * bits, and writes only the views that depend on those values. The inner layout hides itself when
 * the model's getCanAttention value is false.
 */
package com.quanora.user.databinding;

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
import com.quanora.user.R;
import com.quanora.user.richtext.model.TopicModel;

public class SearchTopicItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    /**
     * Bits 0x1 Image, 0x2 ReadCount, 0x4 AttendCount, 0x8 Topic and 0x10 Attention come from the
     * observables. Bit 0x20 comes from setTopicModel and 0x40 from invalidateAll. Every read mask
     * in executeBindings includes 0x20 and 0x40.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final ImageView coverImage;
    @NonNull
    private final TextView topicName;
    @NonNull
    private final TextView attendCountText;
    @NonNull
    private final TextView readCountText;
    @Nullable
    private TopicModel topicModel;
    @NonNull
    private final ImageView attentionIcon;
    @NonNull
    private final TextView attentionText;
    /**
     * This is the layout in slot 5, not the root; its visibility follows the model's CanAttention
     * value, while the root in slot 0 is contentLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    static {
        viewIds = null;
    }

    public SearchTopicItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable local fields tracked, matching ids 0 to 4 used with
        // updateRegistration below.
        super(bindingComponent, root, 5);
        // There are eight slots, with the root in slot 0 and the inner layout in slot 5. Each
        // view's binding tag is cleared once it is mapped.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[5];
        this.rootLayout.setTag((Object) null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag((Object) null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag((Object) null);
        this.topicName = (TextView) bindings[2];
        this.topicName.setTag((Object) null);
        this.attendCountText = (TextView) bindings[3];
        this.attendCountText.setTag((Object) null);
        this.readCountText = (TextView) bindings[4];
        this.readCountText.setTag((Object) null);
        this.attentionIcon = (ImageView) bindings[6];
        this.attentionIcon.setTag((Object) null);
        this.attentionText = (TextView) bindings[7];
        this.attentionText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x40 is set, but every mask in executeBindings includes it, so one full
            // invalidation refreshes all views.
            this.dirtyFlags = 64L;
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
        // Variable id 35 is the only one handled; any other id returns false.
        if (35 == variableId) {
            this.setTopicModel((TopicModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTopicModel(@Nullable TopicModel topicModel) {
        this.topicModel = topicModel;
        synchronized (this) {
            // Bit 0x20 alone is enough to reread every model value, because each read mask in
            // executeBindings includes it.
            this.dirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration, so these cases must stay in step
        // with the registrations in executeBindings.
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

    private boolean onImageChanged(ObservableField<String> Image, int fieldId) {
        // Only fieldId 0, which an observable sends when its whole value changes, sets bit 0x1.
        // Returning true is what makes the base class schedule a rebind. The four handlers below
        // follow the same pattern, each with its own bit.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onReadCountChanged(ObservableField<String> ReadCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onAttendCountChanged(ObservableField<String> AttendCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onTopicChanged(ObservableField<String> Topic, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onAttentionChanged(ObservableBoolean Attention, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are copied and cleared under the lock. A change arriving during this pass
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ObservableField<String> topicModelImage = null;
        TopicModel topicModel = this.topicModel;
        ObservableField<String> topicModelReadCount = null;
        ObservableField<String> topicModelAttendCount = null;
        ObservableField<String> topicModelTopic = null;
        ObservableBoolean topicModelAttention = null;
        boolean topicModelAttentionGet = false;
        String topicModelImageGet = null;
        boolean booleanAttention = false;
        String readCountLabel = null;
        String attendCountLabel = null;
        String topicModelTopicGet = null;
        String attentionLabel = null;

        int canAttentionVisibility = 0;
        int attentionTextColor = 0;
        int attentionIconVisibility = 0;

        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                // read topicModel.Image
                if (topicModel != null) {
                    topicModelImage = topicModel.getImage();
                }
                // Registering on every pass keeps id 0 attached to the Image field of the current
                // model, so a replaced model's old field is no longer the one observed.
                updateRegistration(0, topicModelImage);

                if (topicModelImage != null) {
                    // read topicModel.Image.get()
                    topicModelImageGet = topicModelImage.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                // read topicModel.ReadCount
                if (topicModel != null) {
                    topicModelReadCount = topicModel.getReadCount();
                }
                updateRegistration(1, topicModelReadCount);

                // If the ReadCount field is null, the concatenation starts with the text "null".
                // For example, a value of "12" gives "12" followed by the string_user_read text.
                readCountLabel = (topicModelReadCount != null ? topicModelReadCount.get() : null)
                        + readCountText.getResources().getString(R.string.string_user_read);
            }
            // CanAttention is a plain boolean, not an observable, so it is reread only for a new
            // model or a full invalidation (mask 0x60). A null model counts as false and hides the
            // inner layout.
            if ((dirtyFlags & 0x60L) != 0L) {
                // read topicModel.CanAttention
                if (topicModel != null) {
                    booleanAttention = topicModel.getCanAttention();
                }

                if ((dirtyFlags & 0x60L) != 0L) {
                    if (booleanAttention) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // read topicModel.CanAttention ? View.VISIBLE : View.GONE
                canAttentionVisibility = booleanAttention ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                // read topicModel.AttendCount
                if (topicModel != null) {
                    topicModelAttendCount = topicModel.getAttendCount();
                }
                updateRegistration(2, topicModelAttendCount);

                // Same pattern as the read count: the count followed by the string_user_discuss
                // text, with "null" in front if the field is null.
                attendCountLabel = (topicModelAttendCount != null ? topicModelAttendCount.get() : null)
                        + attendCountText.getResources().getString(R.string.string_user_discuss);
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                // read topicModel.Topic
                if (topicModel != null) {
                    topicModelTopic = topicModel.getTopic();
                }
                updateRegistration(3, topicModelTopic);

                if (topicModelTopic != null) {
                    // read topicModel.Topic.get()
                    topicModelTopicGet = topicModelTopic.get();
                }
            }
            // When Attention is true, the label is string_attention_click, the text is grey and
            // the icon is gone. When it is false or null, the label is string_attention, the text
            // is black and the icon shows.
            if ((dirtyFlags & 0x70L) != 0L) {
                // read topicModel.Attention
                if (topicModel != null) {
                    topicModelAttention = topicModel.isAttention();
                }
                updateRegistration(4, topicModelAttention);

                if (topicModelAttention != null) {
                    // read topicModel.Attention.get()
                    topicModelAttentionGet = topicModelAttention.get();
                }

                if ((dirtyFlags & 0x70L) != 0L) {
                    if (topicModelAttentionGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read topicModel.Attention.get() ? @string/string_attention_click : @string/string_attention
                attentionLabel = topicModelAttentionGet ? attentionText.getResources().getString(R.string.string_attention_click) : attentionText.getResources().getString(R.string.string_attention);
                boolean notAttention = !topicModelAttentionGet;

                if ((dirtyFlags & 0x70L) != 0L) {
                    if (notAttention) {
                        dirtyFlags |= 0x400L | 0x4000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x2000L;
                    }
                }
                attentionTextColor = notAttention ? getColorFromResource(attentionText, R.color.black_user_353535) : getColorFromResource(attentionText, R.color.gray_user_9c9c9c);
                // read !topicModel.Attention.get() ? View.VISIBLE : View.GONE
                attentionIconVisibility = notAttention ? View.VISIBLE : View.GONE;
            }
        }

        // Each view is written only when the same mask used by its read step above is dirty, so
        // views whose inputs did not change are left untouched.
        if ((dirtyFlags & 0x60L) != 0L) {
            this.rootLayout.setVisibility(canAttentionVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            // Only the image string is passed; every other option of the loader is left null or
            // false.
            ViewBindingAdapters.loadImageWithBorder(this.coverImage, topicModelImageGet, null, null, null, false, null, null);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(this.topicName, topicModelTopicGet);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.attendCountText, attendCountLabel);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            TextViewBindingAdapter.setText(this.readCountText, readCountLabel);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            this.attentionIcon.setVisibility(attentionIconVisibility);
            TextViewBindingAdapter.setText(this.attentionText, attentionLabel);
            this.attentionText.setTextColor(attentionTextColor);
        }
    }

    @NonNull
    public static SearchTopicItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_search_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchTopicItemBinding(bindingComponent, view);
    }
}
