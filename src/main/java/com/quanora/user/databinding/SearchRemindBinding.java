/*
 * Binds a RemindModel to one search result row: avatar, nickname, description and an attention
 * button area. setRemind stores the model and sets dirty bit 0x10. Changes inside its observable
 * describe, face, attention and nick fields arrive through onFieldChange and set bits 0x1, 0x2,
 * 0x4 and 0x8; invalidateAll sets 0x20. executeBindings takes a snapshot of the mask, recomputes
 * only the values whose bits are set, re-registers each observable it reads, and then writes those
 * values to the views. A nickname change, for example, updates nickView alone. bind accepts only a
 * root tagged with the expected layout.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.user.R;
import com.quanora.user.richtext.model.RemindModel;

public class SearchRemindBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView attentionView;
    @NonNull
    private final ImageView attentionIcon;
    @NonNull
    public final LinearLayout attentionLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView faceView;
    @NonNull
    private final TextView nickView;
    @NonNull
    private final TextView describeView;
    /**
     * Starts with every bit set, so the binding counts as pending until the first pass. Bits: 0x1
     * describe, 0x2 face, 0x4 attention, 0x8 nick, 0x10 remind model, 0x20 full invalidation.
     */
    private long mDirtyFlags = -1;

    public SearchRemindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 passed to the superclass is the number of observable slots, matching local ids 0
        // to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // Looks up seven tagged views: 0 root, 1 avatar, 2 nickname, 3 description, 4 attention
        // layout, 5 attention icon, 6 attention text. Each tag is cleared after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.attentionLayout = (LinearLayout) bindings[4];
        this.attentionLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.faceView = (ImageView) bindings[1];
        this.faceView.setTag(null);
        this.nickView = (TextView) bindings[2];
        this.nickView.setTag(null);
        this.describeView = (TextView) bindings[3];
        this.describeView.setTag(null);
        this.attentionIcon = (ImageView) bindings[5];
        this.attentionIcon.setTag(null);
        this.attentionView = (TextView) bindings[6];
        this.attentionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x20 gives a full refresh, because every group test in executeBindings
            // includes it in its mask (0x31, 0x30, 0x32, 0x38, 0x34).
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 35: id of the "remind" binding variable
        if (35 == variableId) {
            setRemind((com.quanora.user.richtext.model.RemindModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRemind(@Nullable RemindModel Remind) {
        this.remind = Remind;
        synchronized (this) {
            // Every group in executeBindings also tests 0x10, so a new model causes all of its
            // observables to be re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 describe, 1 face, 2 attention, 3
        // nick. Returning true tells the framework that a rebind is needed; an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onDescribeChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onFaceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onAttentionChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onNickChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onDescribeChanged(ObservableField<java.lang.String> Describe, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a change; any other id returns false and leaves the mask
            // unchanged. The other three handlers follow the same rule, each with its own bit.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFaceChanged(ObservableField<java.lang.String> Face, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onAttentionChanged(ObservableBoolean Attention, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onNickChanged(ObservableField<java.lang.String> Nick, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the mask under the lock means a field change that arrives
            // mid-pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean remindCanAttention = false;
        com.quanora.user.richtext.model.RemindModel remind = this.remind;
        int attentionViewColor = 0;
        android.databinding.ObservableBoolean remindAttention = null;
        android.databinding.ObservableField<java.lang.String> remindDescribe = null;
        boolean remindAttentionGet = false;
        boolean remindNotAttention = false;
        boolean descriptionIsEmpty = false;
        int describeVisibility = 0;
        int attentionIconVisibility = 0;
        java.lang.String attentionText = null;
        int attentionLayoutVisibility = 0;
        android.databinding.ObservableField<java.lang.String> remindNick = null;
        java.lang.String remindFaceGet = null;
        java.lang.String remindNickGet = null;
        java.lang.String remindDescribeGet = null;
        android.databinding.ObservableField<java.lang.String> remindFace = null;

        // 0x3f covers all six dirty bits; when none is set, nothing is recomputed and the later
        // writes are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means the describe field, the model or a full invalidation is flagged.
            if ((dirtyFlags & 0x31L) != 0) {
                    // A null remind leaves every value at its default: null texts, description and
                    // attention layout GONE, and attention icon VISIBLE with the string_attention
                    // text in black.
                    if (remind != null) {
                        // read remind.describe
                        remindDescribe = remind.getDescribe();
                    }
                    // Registering under slot 0 makes later set() calls on this field reach
                    // onDescribeChanged. The call is made even when the field is null, so the slot
                    // follows the current model.
                    updateRegistration(0, remindDescribe);


                    // Example: describe holding "" gives descriptionIsEmpty true, so the
                    // description view becomes GONE; "abc" makes it VISIBLE. TextUtils.isEmpty
                    // treats null the same as "".
                    if (remindDescribe != null) {
                        // read remind.describe.get()
                        remindDescribeGet = remindDescribe.get();
                    }


                    // read TextUtils.isEmpty(remind.describe.get())
                    descriptionIsEmpty = android.text.TextUtils.isEmpty(remindDescribeGet);
                if((dirtyFlags & 0x31L) != 0) {
                    if(descriptionIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read TextUtils.isEmpty(remind.describe.get()) ? View.GONE : View.VISIBLE
                    describeVisibility = descriptionIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }

            // canAttention is read as a plain value with no registration, so a change to it
            // appears only after setRemind or invalidateAll (mask 0x30).
            if ((dirtyFlags & 0x30L) != 0) {


                    if (remind != null) {
                        // read remind.canAttention
                        remindCanAttention = remind.getCanAttention();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(remindCanAttention) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read remind.canAttention ? View.VISIBLE : View.GONE
                    attentionLayoutVisibility = remindCanAttention ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            if ((dirtyFlags & 0x32L) != 0) {


                    if (remind != null) {
                        // read remind.face
                        remindFace = remind.getFace();
                    }
                    // Slot 1 ties the face field to onFaceChanged, which sets bit 0x2 and so
                    // reruns only this group and the image load below.
                    updateRegistration(1, remindFace);


                    if (remindFace != null) {
                        // read remind.face.get()
                        remindFaceGet = remindFace.get();
                    }
            }

            if ((dirtyFlags & 0x38L) != 0) {


                    if (remind != null) {
                        // read remind.nick
                        remindNick = remind.getNick();
                    }
                    // Slot 3 ties the nick field to onNickChanged, so a new nickname recomputes
                    // and rewrites only nickView.
                    updateRegistration(3, remindNick);


                    if (remindNick != null) {
                        // read remind.nick.get()
                        remindNickGet = remindNick.get();
                    }
            }

            // One attention read drives three outputs. If attention is true, the icon is GONE, the
            // text is string_attention_click and the colour is gray. If it is false, or the field
            // or model is null, the icon is VISIBLE, the text is string_attention and the colour
            // is black.
            if ((dirtyFlags & 0x34L) != 0) {


                    if (remind != null) {
                        // read remind.attention
                        remindAttention = remind.isAttention();
                    }
                    // Slot 2 ties the attention flag to onAttentionChanged, so toggling it
                    // refreshes the icon, text and colour together.
                    updateRegistration(2, remindAttention);


                    if (remindAttention != null) {
                        // read remind.attention.get()
                        remindAttentionGet = remindAttention.get();
                    }


                    // read !remind.attention.get()
                    remindNotAttention = !remindAttentionGet;
                if((dirtyFlags & 0x34L) != 0) {
                    if(remindAttentionGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(remindNotAttention) {
                            dirtyFlags |= 0x80L | 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L | 0x4000L;
                    }
                }
                    // read !remind.attention.get() ? View.VISIBLE : View.GONE
                    attentionIconVisibility = remindNotAttention ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read remind.attention.get() ? @string/string_attention_click : @string/string_attention
                    attentionText = remindAttentionGet ? attentionView.getResources().getString(R.string.string_attention_click) : attentionView.getResources().getString(R.string.string_attention);
                    // read !remind.attention.get() ? @color/black_user_353535 : @color/gray_user_9c9c9c
                    attentionViewColor = remindNotAttention ? getColorFromResource(attentionView, R.color.black_user_353535) : getColorFromResource(attentionView, R.color.gray_user_9c9c9c);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // Writes start only after all values are computed, and each is guarded by the mask
            // that computed it, so views that were not flagged keep their current state.
            this.attentionLayout.setVisibility(attentionLayoutVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Passes the face value and the icon_default_face drawable to the shared image
            // adapter; this runs when the face field, the model or a full invalidation is flagged.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.faceView, remindFaceGet, null, getDrawableFromResource(faceView, R.drawable.icon_default_face), null, true, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickView, remindNickGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.describeView, remindDescribeGet);
            // Text and visibility come from the same describe read, so the visibility always
            // matches the text just written.
            this.describeView.setVisibility(describeVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.attentionIcon.setVisibility(attentionIconVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.attentionView, attentionText);
            // The colour was already resolved to an int during the compute phase through
            // getColorFromResource on attentionView.
            this.attentionView.setTextColor(attentionViewColor);
        }
    }
    @Nullable
    private RemindModel remind;

    @NonNull
    public static SearchRemindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name the expected layout, throwing a RuntimeException
        // that reports the actual tag.
        if (!"layout/item_search_remind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchRemindBinding(bindingComponent, view);
    }
}
