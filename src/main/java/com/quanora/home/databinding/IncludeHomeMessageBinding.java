/*
 * Keeps the views of a home message panel in step with a MessageModel. Each observable the model
 * exposes is registered under its own local slot, and a change to it sets one bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes those bits, reads only the affected values
 * and writes them to the views, while setMessage and invalidateAll set bits that make every
 * section recompute. Clicks on six views go through small listener wrappers back to
 * _internalCallbackOnClick, which forwards them to whatever model is set at that moment. The flags
 * are read and written only inside blocks synchronized on this binding.
 */
package com.quanora.home.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;
import com.quanora.common.adapter.ViewBindingAdapters;

/**
 * Implementing the click Listener interface lets each of the six wrapper listeners built in the
 * constructor call back into _internalCallbackOnClick with its own numeric id.
 */
public class IncludeHomeMessageBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings has no included layouts and no id-only views to
     * resolve, and the views come from their binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final android.widget.LinearLayout attentionLayout;
    @NonNull
    public final android.widget.ImageView attentionIcon;
    @NonNull
    public final android.widget.ImageView faceImage;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView publishActionText;
    @NonNull
    private final android.widget.ImageView attentionStateIcon;
    @NonNull
    private final android.widget.TextView attentionText;
    @NonNull
    private final android.widget.ImageView notifyIconImage;
    @NonNull
    private final android.widget.ImageView notifyIconResImage;
    @NonNull
    private final android.widget.TextView notifyContentText;
    @NonNull
    private final android.widget.ImageView showCloseImage;
    /**
     * A plain View whose visibility follows message.notifyInfo together with notifyBar.
     */
    @NonNull
    private final android.view.View notifyInfoView;
    /**
     * Shown from message.vip and also clickable through callback id 2.
     */
    @NonNull
    private final android.widget.ImageView vipIcon;
    @NonNull
    private final android.widget.TextView nickText;
    /**
     * Hidden and shown with notifyInfoView from the same computed visibility value.
     */
    @NonNull
    public final android.widget.RelativeLayout notifyBar;
    @NonNull
    public final android.widget.ImageView closeIcon;
    // variables
    @Nullable
    private com.quanora.home.model.include.MessageModel mMessage;
    /**
     * Bits 0x1 through 0x800 each belong to one observable of the model, in the order of the slots
     * 0 to 11 used by onFieldChange; for example slot 9, action, is 0x200. 0x1000 means the
     * message object itself was replaced and 0x2000 means a full rebind. Starting at -1 sets every
     * bit, so hasPendingBindings reports work even before the first pass.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCloseIconCallback;
    /**
     * These wrappers are created once in the constructor and attached to their views only on a
     * pass that carries the full-rebind bit 0x2000.
     */
    @Nullable
    private final android.view.View.OnClickListener mPublishActionCallback;
    @Nullable
    private final android.view.View.OnClickListener mFaceImageCallback;
    @Nullable
    private final android.view.View.OnClickListener mVipIconCallback;
    @Nullable
    private final android.view.View.OnClickListener mNickCallback;
    @Nullable
    private final android.view.View.OnClickListener mAttentionIconCallback;

    /**
     * Views are mapped and fields assigned first, then the click wrappers are built, and only then
     * does invalidateAll request the first pass, because executeBindings uses all of them.
     */
    public IncludeHomeMessageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of observable slots this binding can register, matching slots 0 to 11
        // in onFieldChange and in the updateRegistration calls.
        super(bindingComponent, root, 12);
        // 16 is the size of the mapped view array; indexes 0 to 15 are each taken below.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.attentionLayout = (android.widget.LinearLayout) bindings[12];
        // Each view's binding tag is cleared once the view is found; attentionLayout's tag is
        // later filled with the value returned by bindAttention.
        this.attentionLayout.setTag(null);
        this.attentionIcon = (android.widget.ImageView) bindings[15];
        this.attentionIcon.setTag(null);
        this.faceImage = (android.widget.ImageView) bindings[7];
        this.faceImage.setTag(null);
        // Index 0 is the root view of the layout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.publishActionText = (android.widget.TextView) bindings[11];
        this.publishActionText.setTag(null);
        this.attentionStateIcon = (android.widget.ImageView) bindings[13];
        this.attentionStateIcon.setTag(null);
        this.attentionText = (android.widget.TextView) bindings[14];
        this.attentionText.setTag(null);
        this.notifyIconImage = (android.widget.ImageView) bindings[2];
        this.notifyIconImage.setTag(null);
        this.notifyIconResImage = (android.widget.ImageView) bindings[3];
        this.notifyIconResImage.setTag(null);
        this.notifyContentText = (android.widget.TextView) bindings[4];
        this.notifyContentText.setTag(null);
        this.showCloseImage = (android.widget.ImageView) bindings[5];
        this.showCloseImage.setTag(null);
        this.notifyInfoView = (android.view.View) bindings[6];
        this.notifyInfoView.setTag(null);
        this.vipIcon = (android.widget.ImageView) bindings[8];
        this.vipIcon.setTag(null);
        this.nickText = (android.widget.TextView) bindings[9];
        this.nickText.setTag(null);
        this.notifyBar = (android.widget.RelativeLayout) bindings[1];
        this.notifyBar.setTag(null);
        this.closeIcon = (android.widget.ImageView) bindings[10];
        this.closeIcon.setTag(null);
        // Marks the root so this binding can be found again from its view.
        setRootTag(root);
        // listeners
        mCloseIconCallback = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Ids tie wrappers to views: 1 faceImage, 2 vipIcon, 3 nickText, 4 closeIcon, 5
        // publishActionText and 6 attentionIcon; changing an id here changes which case of
        // _internalCallbackOnClick runs.
        mPublishActionCallback = new android.databinding.generated.callback.OnClickListener(this, 5);
        mFaceImageCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        mVipIconCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        mNickCallback = new android.databinding.generated.callback.OnClickListener(this, 3);
        mAttentionIconCallback = new android.databinding.generated.callback.OnClickListener(this, 6);
        // Schedules the first pass that fills every view and wires the click listeners.
        invalidateAll();
    }

    /**
     * 8192 is 0x2000 alone. Every section of executeBindings tests a mask containing 0x3000, so
     * this one bit makes all of them run, and it is the only bit that attaches the click
     * listeners. Assigning rather than OR-ing drops other pending bits, which the full pass covers
     * anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8192;
        }
        requestRebind();
    }

    /**
     * Any set bit, including ones left from the initial -1, means a pass is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 33; any other id leaves the binding untouched and returns false to
     * report that the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the id of the message variable
        if (33 == variableId) {
            setMessage((com.quanora.home.model.include.MessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without registering its observables. That happens inside executeBindings,
     * where the 0x1000 bit makes every section read the new model and call updateRegistration,
     * moving each listener from the old model's fields to the new ones. Passing null resets the
     * views on the next pass to the values they get from a missing model.
     */
    public void setMessage(@Nullable com.quanora.home.model.include.MessageModel Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that variable 33 changed; requestRebind then schedules
        // the pass that applies it.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Called with the slot given to updateRegistration. Each case casts to the type registered in
     * that slot and returns whether a rebind is needed, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPublishChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onAttentionChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onCanAttentionChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onNotifyContentChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onNickChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onNotifyInfoChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onVipChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onNotifyIconChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onNotifyIconResChanged((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 9 :
                return onActionChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onShowCloseChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onFaceChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * This handler and the eleven below share one rule: only fieldId 0, the whole-value change an
     * observable field reports, sets the slot's bit and returns true, and any other field id is
     * ignored.
     */
    private boolean onPublishChanged(android.databinding.ObservableField<java.lang.String> Publish, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAttentionChanged(android.databinding.ObservableBoolean Attention, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCanAttentionChanged(android.databinding.ObservableBoolean CanAttention, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onNotifyContentChanged(android.databinding.ObservableField<java.lang.String> NotifyContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onNickChanged(android.databinding.ObservableField<java.lang.String> Nick, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onNotifyInfoChanged(android.databinding.ObservableBoolean NotifyInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onVipChanged(android.databinding.ObservableBoolean Vip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onNotifyIconChanged(android.databinding.ObservableField<java.lang.String> NotifyIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onNotifyIconResChanged(android.databinding.ObservableField<android.graphics.drawable.Drawable> NotifyIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onActionChanged(android.databinding.ObservableField<java.lang.String> Action, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowCloseChanged(android.databinding.ObservableBoolean ShowClose, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onFaceChanged(android.databinding.ObservableField<java.lang.String> Face, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * First takes a local copy of the bits, then reads values into locals for each dirty section,
     * then in a second stage pushes only the locals whose masks match onto the views. Bits from
     * 0x4000 upward are set only in the local copy to record which branch of a condition was
     * taken; of these, only 0x20000 is tested again.
     */
    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change that arrives while views are being
        // written sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to null or false, which is what views get when the model or one of its
        // fields is null; each int visibility is assigned in the same mask branch that later uses
        // it.
        java.lang.String messagePublishMessageAction = null;
        com.quanora.home.model.include.MessageModel message = mMessage;
        android.databinding.ObservableBoolean messageShowClose = null;
        java.lang.String messageAttentionAttentionClick = null;
        int messageAttentionGoneViewVisible = 0;
        int messageNotifyInfoViewVisible = 0;
        java.lang.String messageNotifyIconValue = null;
        java.lang.String messageNickValue = null;
        int messageShowCloseViewVisible = 0;
        int messageCanAttentionViewVisible = 0;
        java.lang.String messageFaceValue = null;
        int messageVipViewVisible = 0;
        java.lang.String messageBindAttention = null;
        android.graphics.drawable.Drawable messageNotifyIconResValue = null;
        java.lang.String messageNotifyContentValue = null;
        int messageNotifyIconNotEmptyViewVisible = 0;
        boolean messageNotifyInfoGone = false;
        int messageNotifyIconEmptyViewVisible = 0;
        boolean messageShowCloseValue = false;
        int attentionIconVisibility = 0;

        // 0x3fff covers the twelve field bits plus 0x1000 and 0x2000; when none is set, no model
        // value is read.
        if ((dirtyFlags & 0x3fffL) != 0) {


                // Publish (0x1) and action (0x200) feed one text, so a change to either rebuilds
                // it.
                if ((dirtyFlags & 0x3201L) != 0) {
                        android.databinding.ObservableField<java.lang.String> messagePublish = null;
                        android.databinding.ObservableField<java.lang.String> messageAction = null;
                        if (message != null) {
                            // read message.publish
                            messagePublish = message.getPublish();
                            // read message.action
                            messageAction = message.getAction();
                        }
                        // Slot numbers here must equal the onFieldChange cases and bit positions;
                        // registering slot 0 to a new observable also drops the listener on the
                        // previous one, and a null registers nothing.
                        updateRegistration(0, messagePublish);
                        updateRegistration(9, messageAction);


                    // String concatenation turns a null part into the word null: publish "abc"
                    // with action unset gives "abc null", and a null message gives "null null".
                    java.lang.String messagePublishValue = null;
                    java.lang.String messageActionValue = null;
                    if (messagePublish != null) {
                        // read message.publish.get()
                        messagePublishValue = messagePublish.get();
                    }
                    if (messageAction != null) {
                        // read message.action.get()
                        messageActionValue = messageAction.get();
                    }


                        // read (message.publish.get()) + (' ') + (message.action.get())
                        messagePublishMessageAction = ((messagePublishValue) + (" ")) + (messageActionValue);
                }
                if ((dirtyFlags & 0x3002L) != 0) {
                        android.databinding.ObservableBoolean messageAttention = null;
                        if (message != null) {
                            // read message.attention
                            messageAttention = message.isAttention();
                        }
                        updateRegistration(1, messageAttention);


                    // A null model, a null attention field or a false value all mean not attended:
                    // the state icon is shown and the text uses R.string.string_attention, while
                    // true hides the icon and uses R.string.string_attention_click.
                    boolean messageAttentionValue = false;
                    if (messageAttention != null) {
                        // read message.attention.get()
                        messageAttentionValue = messageAttention.get();
                    }
                    if((dirtyFlags & 0x3002L) != 0) {
                        if(messageAttentionValue) {
                                dirtyFlags |= 0x80000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                        }
                    }


                        // read !message.attention.get()
                        boolean messageAttentionGone = !messageAttentionValue;
                    // read message.attention.get() ? @string/string_attention_click : @string/string_attention
                    messageAttentionAttentionClick = messageAttentionValue ? attentionText.getResources().getString(R.string.string_attention_click) : attentionText.getResources().getString(R.string.string_attention);
                    if((dirtyFlags & 0x3002L) != 0) {
                        if(messageAttentionGone) {
                                dirtyFlags |= 0x20000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                        }
                    }


                        // read !message.attention.get() ? View.VISIBLE : View.GONE
                        messageAttentionGoneViewVisible = messageAttentionGone ? View.VISIBLE : View.GONE;
                }
                // canAttention controls the whole attentionLayout: true shows it, and false or a
                // null field hides it with GONE.
                if ((dirtyFlags & 0x3004L) != 0) {
                        android.databinding.ObservableBoolean messageCanAttention = null;
                        if (message != null) {
                            // read message.canAttention
                            messageCanAttention = message.getCanAttention();
                        }
                        updateRegistration(2, messageCanAttention);


                    boolean messageCanAttentionValue = false;
                    if (messageCanAttention != null) {
                        // read message.canAttention.get()
                        messageCanAttentionValue = messageCanAttention.get();
                    }
                    if((dirtyFlags & 0x3004L) != 0) {
                        if(messageCanAttentionValue) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read message.canAttention.get() ? View.VISIBLE : View.GONE
                        messageCanAttentionViewVisible = messageCanAttentionValue ? View.VISIBLE : View.GONE;
                }
                // The content value, null included, is passed as it is to notifyContentText.
                if ((dirtyFlags & 0x3008L) != 0) {
                        android.databinding.ObservableField<java.lang.String> messageNotifyContent = null;
                        if (message != null) {
                            // read message.notifyContent
                            messageNotifyContent = message.getNotifyContent();
                        }
                        updateRegistration(3, messageNotifyContent);


                    if (messageNotifyContent != null) {
                        // read message.notifyContent.get()
                        messageNotifyContentValue = messageNotifyContent.get();
                    }
                }
                if ((dirtyFlags & 0x3010L) != 0) {
                        android.databinding.ObservableField<java.lang.String> messageNick = null;
                        if (message != null) {
                            // read message.nick
                            messageNick = message.getNick();
                        }
                        updateRegistration(4, messageNick);


                    if (messageNick != null) {
                        // read message.nick.get()
                        messageNickValue = messageNick.get();
                    }
                }
                // Runs when showCloseBt (0x400) changes as well as notifyInfo (0x20), because
                // attentionIconVisibility below needs the current notifyInfo in both cases; the
                // notifyInfo view visibility itself is recomputed only under 0x3020.
                if ((dirtyFlags & 0x3420L) != 0) {
                        android.databinding.ObservableBoolean messageNotifyInfo = null;
                        if (message != null) {
                            // read message.notifyInfo
                            messageNotifyInfo = message.getNotifyInfo();
                        }
                        updateRegistration(5, messageNotifyInfo);


                    boolean messageNotifyInfoValue = false;
                    if (messageNotifyInfo != null) {
                        // read message.notifyInfo.get()
                        messageNotifyInfoValue = messageNotifyInfo.get();
                    }
                    if((dirtyFlags & 0x3020L) != 0) {
                        if(messageNotifyInfoValue) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read !message.notifyInfo.get()
                        messageNotifyInfoGone = !messageNotifyInfoValue;
                    // 0x20000 marks that notifyInfo is false, which is the case where showCloseBt
                    // decides attentionIcon; that bit is tested again after the main section.
                    if((dirtyFlags & 0x3420L) != 0) {
                        if(messageNotifyInfoGone) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                    // Both notifyInfoView and notifyBar take this value: VISIBLE when notifyInfo
                    // is true, GONE when it is false or missing.
                    if((dirtyFlags & 0x3020L) != 0) {

                        // read message.notifyInfo.get() ? View.VISIBLE : View.GONE
                        messageNotifyInfoViewVisible = messageNotifyInfoValue ? View.VISIBLE : View.GONE;
                    }
                }
                // vip true shows vipIcon; false or a null field sets it GONE.
                if ((dirtyFlags & 0x3040L) != 0) {
                        android.databinding.ObservableBoolean messageVip = null;
                        if (message != null) {
                            // read message.vip
                            messageVip = message.getVip();
                        }
                        updateRegistration(6, messageVip);


                    boolean messageVipValue = false;
                    if (messageVip != null) {
                        // read message.vip.get()
                        messageVipValue = messageVip.get();
                    }
                    if((dirtyFlags & 0x3040L) != 0) {
                        if(messageVipValue) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                        // read message.vip.get() ? View.VISIBLE : View.GONE
                        messageVipViewVisible = messageVipValue ? View.VISIBLE : View.GONE;
                }
                if ((dirtyFlags & 0x3080L) != 0) {
                        android.databinding.ObservableField<java.lang.String> messageNotifyIcon = null;
                        if (message != null) {
                            // read message.notifyIcon
                            messageNotifyIcon = message.getNotifyIcon();
                        }
                        updateRegistration(7, messageNotifyIcon);


                    if (messageNotifyIcon != null) {
                        // read message.notifyIcon.get()
                        messageNotifyIconValue = messageNotifyIcon.get();
                    }


                        // read TextUtils.isEmpty(message.notifyIcon.get())
                        boolean messageNotifyIconEmpty = android.text.TextUtils.isEmpty(messageNotifyIconValue);
                    // An empty or null icon string hides notifyIconImage and shows
                    // notifyIconResImage, and a non-empty string does the reverse, so exactly one
                    // of the two is visible after this section runs.
                    if((dirtyFlags & 0x3080L) != 0) {
                        if(messageNotifyIconEmpty) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }


                    // read !TextUtils.isEmpty(message.notifyIcon.get())
                    boolean messageNotifyIconNotEmpty = !messageNotifyIconEmpty;
                        // read TextUtils.isEmpty(message.notifyIcon.get()) ? View.VISIBLE : View.GONE
                        messageNotifyIconEmptyViewVisible = messageNotifyIconEmpty ? View.VISIBLE : View.GONE;
                    if((dirtyFlags & 0x3080L) != 0) {
                        if(messageNotifyIconNotEmpty) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                        // read !TextUtils.isEmpty(message.notifyIcon.get()) ? View.VISIBLE : View.GONE
                        messageNotifyIconNotEmptyViewVisible = messageNotifyIconNotEmpty ? View.VISIBLE : View.GONE;
                }
                // bindAttention is called with attentionLayout only when the model is replaced or
                // on a full rebind, not when a single field changes; its returned string becomes
                // that view's tag, and a null model leaves the tag null.
                if ((dirtyFlags & 0x3000L) != 0) {
                        if (message != null) {
                            // read message.bindAttention(attentionLayout)
                            messageBindAttention = message.bindAttention(attentionLayout);
                        }
                }
                // The Drawable in notifyIconRes is loaded into notifyIconResImage whether or not
                // that view is currently visible.
                if ((dirtyFlags & 0x3100L) != 0) {
                        android.databinding.ObservableField<android.graphics.drawable.Drawable> messageNotifyIconRes = null;
                        if (message != null) {
                            // read message.notifyIconRes
                            messageNotifyIconRes = message.getNotifyIconRes();
                        }
                        updateRegistration(8, messageNotifyIconRes);


                    if (messageNotifyIconRes != null) {
                        // read message.notifyIconRes.get()
                        messageNotifyIconResValue = messageNotifyIconRes.get();
                    }
                }
                // messageShowClose is declared outside this section because the block after the
                // main section may read it again.
                if ((dirtyFlags & 0x3400L) != 0) {
                        if (message != null) {
                            // read message.showCloseBt
                            messageShowClose = message.getShowCloseBt();
                        }
                        updateRegistration(10, messageShowClose);


                    if (messageShowClose != null) {
                        // read message.showCloseBt.get()
                        messageShowCloseValue = messageShowClose.get();
                    }
                    if((dirtyFlags & 0x3400L) != 0) {
                        if(messageShowCloseValue) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }


                        // read message.showCloseBt.get() ? View.VISIBLE : View.GONE
                        messageShowCloseViewVisible = messageShowCloseValue ? View.VISIBLE : View.GONE;
                }
                // face is slot 11 and bit 0x800, the last field bit; its string goes to the image
                // loader even when null.
                if ((dirtyFlags & 0x3800L) != 0) {
                        android.databinding.ObservableField<java.lang.String> messageFace = null;
                        if (message != null) {
                            // read message.face
                            messageFace = message.getFace();
                        }
                        updateRegistration(11, messageFace);


                    if (messageFace != null) {
                        // read message.face.get()
                        messageFaceValue = messageFace.get();
                    }
                }
            }
        // Covers a pass where notifyInfo changed but showCloseBt did not. The 0x3400 section was
        // then skipped and showCloseBt would still hold its default false, so reading and
        // registering it here gives the attentionIcon calculation the current value.
        if ((dirtyFlags & 0x20000L) != 0) {
                if (message != null) {
                    // read message.showCloseBt
                    messageShowClose = message.getShowCloseBt();
                }
                updateRegistration(10, messageShowClose);


            if (messageShowClose != null) {
                // read message.showCloseBt.get()
                messageShowCloseValue = messageShowClose.get();
            }
            if((dirtyFlags & 0x3400L) != 0) {
                if(messageShowCloseValue) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
        }
        // attentionIcon is VISIBLE only when notifyInfo is false and showCloseBt is true. For
        // example, notifyInfo false with showCloseBt true keeps true and shows the icon, while
        // notifyInfo true forces false and hides it.
        if ((dirtyFlags & 0x3420L) != 0) {


                // read !message.notifyInfo.get() ? message.showCloseBt.get() : false
                if (!messageNotifyInfoGone) {
                    // Overwriting messageShowCloseValue here does not change showCloseImage, whose
                    // visibility was already computed into messageShowCloseViewVisible.
                    messageShowCloseValue = false;
                }
            if((dirtyFlags & 0x3420L) != 0) {
                if(messageShowCloseValue) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                attentionIconVisibility = messageShowCloseValue ? View.VISIBLE : View.GONE;
        }
        // The lookup tag cleared in the constructor is replaced by the bindAttention result.
        if ((dirtyFlags & 0x3000L) != 0) {
            this.attentionLayout.setTag(messageBindAttention);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            this.attentionLayout.setVisibility(messageCanAttentionViewVisible);
        }
        // Listeners are set on the full-rebind pass alone and setMessage does not re-attach them;
        // this works because each wrapper reaches the model through mMessage at click time.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.attentionIcon.setOnClickListener(mAttentionIconCallback);
            this.faceImage.setOnClickListener(mFaceImageCallback);
            this.publishActionText.setOnClickListener(mPublishActionCallback);
            this.vipIcon.setOnClickListener(mVipIconCallback);
            this.nickText.setOnClickListener(mNickCallback);
            this.closeIcon.setOnClickListener(mCloseIconCallback);
        }
        if ((dirtyFlags & 0x3420L) != 0) {
            this.attentionIcon.setVisibility(attentionIconVisibility);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            // The face string is passed with the icon_default_face drawable in two drawable slots
            // and true in the boolean slot, whereas the other image loads below pass false and
            // fewer drawables.
            ViewBindingAdapters.loadImageWithBorder(this.faceImage, messageFaceValue, (android.graphics.drawable.Drawable) null, getDrawableFromResource(faceImage, R.drawable.icon_default_face), getDrawableFromResource(faceImage, R.drawable.icon_default_face), true, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x3201L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.publishActionText, messagePublishMessageAction);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            this.attentionStateIcon.setVisibility(messageAttentionGoneViewVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.attentionText, messageAttentionAttentionClick);
        }
        // notifyIconImage is loaded from the icon string even when that string is empty and the
        // view has just been hidden.
        if ((dirtyFlags & 0x3080L) != 0) {
            this.notifyIconImage.setVisibility(messageNotifyIconNotEmptyViewVisible);
            ViewBindingAdapters.loadImageWithBorder(this.notifyIconImage, messageNotifyIconValue, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false, (java.lang.Integer) null, (java.lang.Integer) null);
            this.notifyIconResImage.setVisibility(messageNotifyIconEmptyViewVisible);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            ViewBindingAdapters.loadImageWithBorder(this.notifyIconResImage, (java.lang.String) null, messageNotifyIconResValue, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.notifyContentText, messageNotifyContentValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            this.showCloseImage.setVisibility(messageShowCloseViewVisible);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            this.notifyInfoView.setVisibility(messageNotifyInfoViewVisible);
            this.notifyBar.setVisibility(messageNotifyInfoViewVisible);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            this.vipIcon.setVisibility(messageVipViewVisible);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, messageNickValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The model is read when the click happens, so a click after setMessage reaches the new
        // model; with no model set, the click does nothing.
        com.quanora.home.model.include.MessageModel messageObj = null;
        boolean messageNotNull = false;
        boolean messageNotNull2 = false;
        com.quanora.home.model.include.MessageModel messageObj2 = null;
        boolean messageNotNull3 = false;
        com.quanora.home.model.include.MessageModel messageObj3 = null;
        boolean messageNotNull4 = false;
        com.quanora.home.model.include.MessageModel messageObj4 = null;
        boolean messageNotNull5 = false;
        com.quanora.home.model.include.MessageModel messageObj5 = null;
        boolean messageNotNull6 = false;
        com.quanora.home.model.include.MessageModel messageObj6 = null;


        // Ids 1 to 5 call onClickInfo and id 6 calls onClickClose, each with the clicked view.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // message
                messageObj = mMessage;
                // message != null
                messageNotNull = messageObj != null;



                if (messageNotNull) {


                    messageObj.onClickInfo(view);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // message
                messageObj2 = mMessage;
                // message != null
                messageNotNull2 = messageObj2 != null;



                if (messageNotNull2) {


                    messageObj2.onClickInfo(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // message
                messageObj3 = mMessage;
                // message != null
                messageNotNull3 = messageObj3 != null;



                if (messageNotNull3) {


                    messageObj3.onClickInfo(view);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // message
                messageObj4 = mMessage;
                // message != null
                messageNotNull4 = messageObj4 != null;



                if (messageNotNull4) {


                    messageObj4.onClickInfo(view);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // message
                messageObj5 = mMessage;
                // message != null
                messageNotNull5 = messageObj5 != null;



                if (messageNotNull5) {


                    messageObj5.onClickInfo(view);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // message
                messageObj6 = mMessage;
                // message != null
                messageNotNull6 = messageObj6 != null;



                if (messageNotNull6) {


                    messageObj6.onClickClose(view);
                }
                break;
            }
        }
        }
    /**
     * Accepts only a view whose tag is exactly "layout/include_home_message_0"; any other tag,
     * null included, throws a RuntimeException naming the tag before any view cast is attempted.
     */
    @NonNull
    public static IncludeHomeMessageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/include_home_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeHomeMessageBinding(bindingComponent, view);
    }
}
