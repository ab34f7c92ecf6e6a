/*
 * Binds a comment header row to a CommentDetailModel: an image from the face string into avatar,
 * vip into vipIcon's visibility, nick and pub text into nickName and pubTime, and attention and
 * attentionOpen into the follow controls. setDetail and changes in any of the model's six
 * observable fields only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, re-reads only the affected fields, re-registers for their changes and
 * writes the results into the views. Clicks reach _internalCallbackOnClick through three
 * OnClickListener wrappers keyed by source id, which forward to the model's click handlers.
 */
package com.quanora.home.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;

/**
 * mDirtyFlags bit layout: 0x1 attentionOpen, 0x2 face, 0x4 pub, 0x8 nick, 0x10 vip and 0x20
 * attention (matching local field ids 0–5), 0x40 the detail variable, 0x80 a full invalidate; each
 * view update is guarded by a mask combining its field bit with 0x40 and 0x80.
 */
public class CommentHeadBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 8 is located by the R.id.time view id rather than by a binding tag, and the
        // constructor stores that view in badge.
        sViewsWithIds.put(R.id.time, 8);
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView badge;
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.LinearLayout followLayout;
    // variables
    @Nullable
    private com.quanora.home.model.item.CommentDetailModel mDetail;

    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * Click wrappers are created once in the constructor; their ids 1, 2 and 3 are the sourceId
     * values _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public CommentHeadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 tells the base class how many observable local field slots (ids 0–5) this binding
        // may register through updateRegistration.
        super(bindingComponent, root, 6);

        // mapBindings walks the root once and fills 9 slots in the layout's index order; each cast
        // below depends on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);

        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings found these views through their binding tags; clearing the tags leaves them
        // as plain views, while setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.vipIcon = (android.widget.ImageView) bindings[2];
        this.vipIcon.setTag(null);
        this.nickName = (android.widget.TextView) bindings[3];
        this.nickName.setTag(null);
        this.pubTime = (android.widget.TextView) bindings[4];
        this.pubTime.setTag(null);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.avatar.setTag(null);
        this.attentionIcon = (android.widget.ImageView) bindings[6];
        this.attentionIcon.setTag(null);
        this.attentionText = (android.widget.TextView) bindings[7];
        this.attentionText.setTag(null);
        this.followLayout = (android.widget.LinearLayout) bindings[5];
        this.followLayout.setTag(null);
        this.badge = (android.widget.ImageView) bindings[8];
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        mCallback11 = new OnClickListener(this, 3);
        // Sets 0x80 so the first executeBindings attaches the click listeners and computes every
        // view value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing: 0x80 alone suffices because every value mask (0xc1,
            // 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) includes it, and only this bit reattaches listeners.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the all-ones starting value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 10 is the only id accepted; any other id returns false so the caller learns
        // this layout has no such variable.
        if (10 == variableId) {
            setDetail((com.quanora.home.model.item.CommentDetailModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetail(@Nullable com.quanora.home.model.item.CommentDetailModel Detail) {
        this.mDetail = Detail;
        synchronized (this) {
            // 0x40 is in every value mask, so a new model re-reads all six fields and re-registers
            // for their changes, but click listeners are not reattached.
            mDirtyFlags |= 0x40L;
        }
        // Observers of this binding hear of the change, and requestRebind schedules
        // executeBindings instead of updating views here.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // attentionOpen, 1 face, 2 pub, 3 nick, 4 vip, 5 attention; each cast must match the type
        // registered in that slot, and returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeDetailAttentionOpen((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onChangeDetailFace((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeDetailPub((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeDetailNick((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeDetailVip((android.databinding.ObservableBoolean) object, fieldId);
            case 5:
                return onChangeDetailAttention((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailAttentionOpen(android.databinding.ObservableBoolean DetailAttentionOpen, int fieldId) {
        // ObservableBoolean and ObservableField report set() with BR._all, so only whole-value
        // changes mark the bit; other field ids return false and cause no rebind.
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailFace(android.databinding.ObservableField<java.lang.String> DetailFace, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailPub(android.databinding.ObservableField<java.lang.String> DetailPub, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailNick(android.databinding.ObservableField<java.lang.String> DetailNick, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailVip(android.databinding.ObservableBoolean DetailVip, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailAttention(android.databinding.ObservableBoolean DetailAttention, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so that a change arriving while views
        // update sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.home.model.item.CommentDetailModel detail = mDetail;
        java.lang.String detailNickGet = null;
        android.databinding.ObservableField<java.lang.String> detailNickJavaLangStringNull5 = null;
        int followLayoutVisibleOrGone = 0;
        android.databinding.ObservableBoolean detailAttentionOpen = null;
        android.databinding.ObservableField<java.lang.String> detailFaceJavaLangStringNull6 = null;
        android.databinding.ObservableField<java.lang.String> detailPubJavaLangStringNull4 = null;
        java.lang.String detailPubGet = null;
        int attentionIconVisibleOrGone = 0;
        java.lang.String attentionTextAndroidStringAttentionAttentionStringStringAttentionClick = null;
        int vipIconVisibleOrGone = 0;
        boolean detailAttentionOpenGet = false;
        java.lang.String detailFaceGet = null;
        boolean detailAttentionGet = false;
        android.databinding.ObservableBoolean detailAttention = null;
        boolean detailVipGet = false;
        android.databinding.ObservableBoolean detailVip = null;

        // 0xff covers the six field bits plus 0x40 and 0x80; with none of them set, no model field
        // is read.
        if ((dirtyFlags & 0xffL) != 0) {
            // Runs when attentionOpen changed (0x1), the model was replaced (0x40) or everything
            // was invalidated (0x80).
            if ((dirtyFlags & 0xc1L) != 0) {

                        if (detail != null) {
                            // read detail.attentionOpen
                            detailAttentionOpen = detail.getAttentionOpen();
                        }
                        // Registering the current field, or null, moves the listener off a
                        // previous model's attentionOpen, so a replaced model no longer triggers
                        // this binding.
                        updateRegistration(0, detailAttentionOpen);

                        // With a null model or field the value stays false and the negation below
                        // turns it true, so followLayout is VISIBLE by default; attentionOpen true
                        // gives GONE.
                        if (detailAttentionOpen != null) {
                            // read detail.attentionOpen.get()
                            detailAttentionOpenGet = detailAttentionOpen.get();
                        }
                        // read !detail.attentionOpen.get()
                        detailAttentionOpenGet = !detailAttentionOpenGet;
                    if ((dirtyFlags & 0xc1L) != 0) {
                        if(detailAttentionOpenGet) {
                                dirtyFlags |= 0x2000L;
                        } else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                        // read !detail.attentionOpen.get() ? View.VISIBLE : View.GONE
                        followLayoutVisibleOrGone = ((detailAttentionOpenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                        if (detail != null) {
                            // read detail.face
                            detailFaceJavaLangStringNull6 = detail.getFace();
                        }
                        updateRegistration(1, detailFaceJavaLangStringNull6);

                        // A null model or face field leaves detailFaceGet null;
                        // loadImageWithBorder is still called, with the icon_default_face drawable
                        // as its fifth argument.
                        if (detailFaceJavaLangStringNull6 != null) {
                            // read detail.face.get()
                            detailFaceGet = detailFaceJavaLangStringNull6.get();
                        }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                        if (detail != null) {
                            // read detail.pub
                            detailPubJavaLangStringNull4 = detail.getPub();
                        }
                        updateRegistration(2, detailPubJavaLangStringNull4);

                        if (detailPubJavaLangStringNull4 != null) {
                            // read detail.pub.get()
                            detailPubGet = detailPubJavaLangStringNull4.get();
                        }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                        if (detail != null) {
                            // read detail.nick
                            detailNickJavaLangStringNull5 = detail.getNick();
                        }
                        updateRegistration(3, detailNickJavaLangStringNull5);

                        if (detailNickJavaLangStringNull5 != null) {
                            // read detail.nick.get()
                            detailNickGet = detailNickJavaLangStringNull5.get();
                        }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                        if (detail != null) {
                            // read detail.vip
                            detailVip = detail.getVip();
                        }
                        updateRegistration(4, detailVip);

                        // A null model or vip field keeps false, so vipIcon is GONE; only vip true
                        // shows it.
                        if (detailVip != null) {
                            // read detail.vip.get()
                            detailVipGet = detailVip.get();
                        }

                    if((dirtyFlags & 0xd0L) != 0) {
                        if(detailVipGet) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // read detail.vip.get() ? View.VISIBLE : View.GONE
                        vipIconVisibleOrGone = ((detailVipGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                        if (detail != null) {
                            // read detail.attention
                            detailAttention = detail.getAttention();
                        }
                        updateRegistration(5, detailAttention);

                        // attention true gives the string_attention_click text and hides
                        // attentionIcon; false, or a missing model or field, gives
                        // string_attention and shows the icon.
                        if (detailAttention != null) {
                            // read detail.attention.get()
                            detailAttentionGet = detailAttention.get();
                        }
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(detailAttentionGet) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                    }

                        // read detail.attention.get() ? @string/string_attention_click : @string/string_attention
                        attentionTextAndroidStringAttentionAttentionStringStringAttentionClick = ((detailAttentionGet) ? (attentionText.getResources().getString(com.aihayou.wanbei.R.string.string_attention_click)) : (attentionText.getResources().getString(com.aihayou.wanbei.R.string.string_attention)));

                        // read detail.attention.get() ? View.GONE : View.VISIBLE
                        attentionIconVisibleOrGone = ((detailAttentionGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Only a full invalidate attaches listeners; the wrappers read mDetail at click time, so a
        // later setDetail needs no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {

            this.avatar.setOnClickListener(mCallback9);
            this.nickName.setOnClickListener(mCallback10);
            this.followLayout.setOnClickListener(mCallback11);
        }
        // Each view is written only under the same mask that computed its value, so the default
        // values declared above are never pushed for untouched fields.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.followLayout.setVisibility(followLayoutVisibleOrGone);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.avatar, detailFaceGet, null, null, getDrawableFromResource(this.avatar, com.aihayou.wanbei.R.drawable.icon_default_face), true, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.vipIcon.setVisibility(vipIconVisibleOrGone);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, detailNickGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.pubTime, detailPubGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.attentionIcon.setVisibility(attentionIconVisibleOrGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.attentionText, attentionTextAndroidStringAttentionAttentionStringStringAttentionClick);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // detail != null
        boolean detailJavaLangObjectNull = false;
        // mDetail is read when the click happens; with no model set, every click is ignored.
        com.quanora.home.model.item.CommentDetailModel detail = mDetail;

        // Source ids match the constructor: 1 (avatar) and 2 (nickName) both call onClickInfo, 3
        // (followLayout) calls onClickFollow.
        switch(sourceId) {
            case 2: {
                detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {

                    detail.onClickInfo(callbackArg_0);
                }
                break;
            }
            case 1: {
                detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {

                    detail.onClickInfo(callbackArg_0);
                }
                break;
            }
            case 3: {
                detailJavaLangObjectNull = (detail) != (null);
                if (detailJavaLangObjectNull) {

                    detail.onClickFollow(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static CommentHeadBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals the item_home_comment_head layout tag is accepted; any
        // other tag, or none, throws RuntimeException.
        if (!"layout/item_home_comment_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentHeadBinding(bindingComponent, view);
    }
    /**
     * These views are filled in the constructor like the others, but being private they leave
     * badge, avatar and followLayout as the only views callers can reach.
     */
    @NonNull
    private final android.widget.ImageView vipIcon;
    @NonNull
    private final android.widget.TextView nickName;
    @NonNull
    private final android.widget.TextView pubTime;
    @NonNull
    private final android.widget.ImageView attentionIcon;
    @NonNull
    private final android.widget.TextView attentionText;
}
