/*
 * Binds a comment row to a CommentModel: an image from face into faceImage, vip into vipIcon's
 * visibility, nick and pub text into nickName and publishTime, and a click on mboundView1 to the
 * model's onClickInfo. Replacing the model, or a change in any of its four observable fields, sets
 * a bit in mDirtyFlags; executeBindings snapshots and clears the bits, re-reads only the affected
 * fields and updates the matching views. The content view's text is not set here; its visibility
 * follows whatever text it holds, recomputed through a text watcher installed on the first full
 * pass.
 */
package com.quanora.home.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.home.R;

/**
 * mDirtyFlags bit layout: 0x1 face, 0x2 pub, 0x4 nick, 0x8 vip (local field ids 0–3), 0x10 the
 * comment variable, 0x20 content text changed, 0x40 a full invalidate.
 */
public class CommentItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 7 is located by the R.id.time view id and stored in badge.
        sViewsWithIds.put(R.id.time, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    public final android.widget.ImageView badge;
    @NonNull
    public final com.quanora.user.widget.EmojiTextView content;
    @NonNull
    public final android.widget.ImageView faceImage;
    @NonNull
    private final android.widget.ImageView vipIcon;
    @NonNull
    private final android.widget.TextView nickName;
    @NonNull
    private final android.widget.TextView publishTime;
    // variables
    @Nullable
    private com.quanora.home.model.item.CommentModel mComment;
    // marks the content visibility dirty whenever the content text changes
    private android.databinding.InverseBindingListener contentandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called by the text watcher on content whenever its text changes, outside any binding
        // pass, so it only flags the change and leaves the visibility update to the next
        // executeBindings.
        @Override
        public void onChange() {
            synchronized (CommentItemBinding.this) {
                mDirtyFlags |= 0x20L;
            }
            requestRebind();
        }
    };

    // dirty flag
    private long mDirtyFlags = -1L;

    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public CommentItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable local field slots, ids 0–3, for face, pub, nick and vip.
        super(bindingComponent, root, 4);

        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);

        this.faceImage = (android.widget.ImageView) bindings[2];
        this.faceImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.vipIcon = (android.widget.ImageView) bindings[3];
        this.vipIcon.setTag(null);
        this.nickName = (android.widget.TextView) bindings[4];
        this.nickName.setTag(null);
        this.publishTime = (android.widget.TextView) bindings[5];
        this.publishTime.setTag(null);
        this.content = (com.quanora.user.widget.EmojiTextView) bindings[6];
        this.content.setTag(null);
        this.badge = (android.widget.ImageView) bindings[7];
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        // Sets 0x40 so the first pass installs the click listener and the text watcher and
        // computes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 alone suffices because every mask (0x60, 0x51, 0x52, 0x54, 0x58) includes it,
            // so a full invalidate also recomputes content visibility.
            mDirtyFlags = 64L;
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
        // Variable id 10 is the only id accepted; any other id returns false.
        if (10 == variableId) {
            setComment((com.quanora.home.model.item.CommentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setComment(@Nullable com.quanora.home.model.item.CommentModel Comment) {
        this.mComment = Comment;
        synchronized (this) {
            // 0x10 is in the four model masks but not in 0x60, so a new comment does not by itself
            // recompute content visibility; that waits for a text change or invalidateAll.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings: 0 face, 1 pub, 2 nick, 3
        // vip; returning true requests a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeCommentFace((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeCommentPub((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeCommentNick((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeCommentVip((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentFace(android.databinding.ObservableField<java.lang.String> CommentFace, int fieldId) {
        // Only BR._all, the id ObservableField and ObservableBoolean report on set(), marks a bit;
        // any other field id returns false.
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentPub(android.databinding.ObservableField<java.lang.String> CommentPub, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentNick(android.databinding.ObservableField<java.lang.String> CommentNick, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentVip(android.databinding.ObservableBoolean CommentVip, int fieldId) {
        if (fieldId == com.quanora.home.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so changes made during the pass set
        // fresh bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> faceCommentJavaLangStringNull6 = null;
        int vipIconVisibleOrGone = 0;
        java.lang.String commentFaceGet = null;
        android.databinding.ObservableField<java.lang.String> commentNickJavaLangStringNull4 = null;
        android.databinding.ObservableBoolean commentVip = null;
        android.databinding.ObservableField<java.lang.String> commentPubJavaLangStringNull5 = null;
        java.lang.String commentNickGet = null;
        java.lang.String commentPubGet = null;
        com.quanora.home.model.item.CommentModel comment = mComment;
        int contentVisibleOrGone = 0;
        boolean commentVipGet = false;
        boolean contentGetTextIsEmpty = false;

        // Visibility comes from the view's current text, not the model: null or empty text gives
        // GONE, and any text of length one or more gives VISIBLE.
        if ((dirtyFlags & 0x60L) != 0) {

                // read TextUtils.isEmpty(content.getText())
                contentGetTextIsEmpty = android.text.TextUtils.isEmpty(this.content.getText());
            if ((dirtyFlags & 0x60L) != 0) {
                if(contentGetTextIsEmpty) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read TextUtils.isEmpty(content.getText()) ? View.GONE : View.VISIBLE
                contentVisibleOrGone = ((contentGetTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x5f is every bit except 0x20, so a text-only change skips all model reads.
        if ((dirtyFlags & 0x5fL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {

                        if (comment != null) {
                            // read comment.face
                            faceCommentJavaLangStringNull6 = comment.getFace();
                        }
                        // Registering the current field, or null, moves the listener off the
                        // previous model's face so it stops triggering this binding.
                        updateRegistration(0, faceCommentJavaLangStringNull6);

                        if (faceCommentJavaLangStringNull6 != null) {
                            // read comment.face.get()
                            commentFaceGet = faceCommentJavaLangStringNull6.get();
                        }
            }
            if ((dirtyFlags & 0x52L) != 0) {

                        if (comment != null) {
                            // read comment.pub
                            commentPubJavaLangStringNull5 = comment.getPub();
                        }
                        updateRegistration(1, commentPubJavaLangStringNull5);

                        if (commentPubJavaLangStringNull5 != null) {
                            // read comment.pub.get()
                            commentPubGet = commentPubJavaLangStringNull5.get();
                        }
            }
            if ((dirtyFlags & 0x54L) != 0) {

                        if (comment != null) {
                            // read comment.nick
                            commentNickJavaLangStringNull4 = comment.getNick();
                        }
                        updateRegistration(2, commentNickJavaLangStringNull4);

                        if (commentNickJavaLangStringNull4 != null) {
                            // read comment.nick.get()
                            commentNickGet = commentNickJavaLangStringNull4.get();
                        }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                        if (comment != null) {
                            // read comment.vip
                            commentVip = comment.getVip();
                        }
                        updateRegistration(3, commentVip);

                        // A null model or vip field leaves false, so vipIcon is GONE.
                        if (commentVip != null) {
                            // read comment.vip.get()
                            commentVipGet = commentVip.get();
                        }
                    if((dirtyFlags & 0x58L) != 0) {
                        if(commentVipGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }

                        // read comment.vip.get() ? View.VISIBLE : View.GONE
                        vipIconVisibleOrGone = ((commentVipGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {

            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.faceImage, commentFaceGet, null, null, getDrawableFromResource(this.faceImage, com.aihayou.wanbei.R.drawable.icon_default_face), true, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        // Only the invalidate pass attaches the click listener and the watcher that calls
        // contentandroidTextAttrChanged; both look up state when they fire, so setComment needs
        // neither reattached.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView1.setOnClickListener(mCallback8);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.content, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.vipIcon.setVisibility(vipIconVisibleOrGone);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, commentNickGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.publishTime, commentPubGet);
        }
        // Applied only under 0x60, the same mask that computed contentVisibleOrGone.
        if ((dirtyFlags & 0x60L) != 0) {

            this.content.setVisibility(contentVisibleOrGone);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // comment != null
        boolean commentJavaLangObjectNull = false;
        // The model is read at click time; with none set the click does nothing.
        com.quanora.home.model.item.CommentModel comment = mComment;

        commentJavaLangObjectNull = (comment) != (null);
        if (commentJavaLangObjectNull) {

            comment.onClickInfo(callbackArg_0);
        }
    }
    @NonNull
    public static CommentItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root whose tag equals the item_home_comment layout tag is accepted; anything else
        // throws RuntimeException.
        if (!"layout/item_home_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentItemBinding(bindingComponent, view);
    }
}
