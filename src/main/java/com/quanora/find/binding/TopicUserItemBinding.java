/*
 * Binds one user row. A TopicUserModel supplies six observable values that fill the title, the
 * name, the avatar, the attention text and its colour, and decide whether the attention icon is
 * shown; clicks on the attention text and icon are forwarded to the model. Each observable has its
 * own dirty bit from 0x1 to 0x20, replacing the model sets 0x40, and a full invalidation sets
 * 0x80. Observable changes arrive through onFieldChange and model changes through setUserModel;
 * both only set bits and request a rebind. executeBindings then reads the bits, re-registers the
 * observables it reads and updates only the views those bits affect.
 */
package com.quanora.find.binding;

import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.find.R;

public class TopicUserItemBinding extends android.databinding.ViewDataBinding  implements OnClickListener.Listener {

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
    public final android.widget.TextView attentionText;
    @NonNull
    public final android.widget.ImageView avatarImage;
    @NonNull
    private final android.widget.RelativeLayout itemLayout;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.ImageView attentionIcon;
    @NonNull
    public final android.widget.TextView titleText;
    // variables
    @Nullable
    private com.quanora.find.topic.model.item.TopicUserModel mUserModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mAttentionTextCallback;
    @Nullable
    private final android.view.View.OnClickListener mAttentionIconCallback;

    public TopicUserItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observed local fields, ids 0 to 5. They match the updateRegistration calls in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 6);
        // Slot 0 is the root and slots 1 to 5 are the tagged child views; no includes or id
        // lookups are used.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.attentionText = (android.widget.TextView) bindings[4];
        // Tags were only needed by mapBindings to locate each view; clearing them leaves the tags
        // free.
        this.attentionText.setTag(null);
        this.avatarImage = (android.widget.ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.itemLayout = (android.widget.RelativeLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.attentionIcon = (android.widget.ImageView) bindings[5];
        this.attentionIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mAttentionTextCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        mAttentionIconCallback = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets 0x80, so the first executeBindings attaches both listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough, because every mask in executeBindings includes it, so all
                // views and both listeners are refreshed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52 is the only id this binding accepts; any other id leaves state untouched and returns
        // false.
        if (52 == variableId) {
            setUserModel((com.quanora.find.topic.model.item.TopicUserModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserModel(@Nullable com.quanora.find.topic.model.item.TopicUserModel UserModel) {
        // A null model is allowed. The 0x40 bit makes executeBindings re-read all six observables
        // and move their registrations to the new model's fields.
        this.mUserModel = UserModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for title2 through 5 for title.
        // The object is cast to the type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onTitle2Change((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onFaceChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onAttentionTitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onColorChange((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 4 :
                return onAttentionChange((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onTitleChange((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitle2Change(android.databinding.ObservableField<java.lang.String> UserModelTitle2, int fieldId) {
        // Observables report a change of their whole value with field id 0; any other id is
        // ignored and returns false, so no rebind is scheduled. Example: setting the model's
        // title2 arrives here through slot 0, sets 0x1, and later refreshes only the name text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFaceChange(android.databinding.ObservableField<java.lang.String> UserModelFace, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAttentionTitleChange(android.databinding.ObservableField<java.lang.String> UserModelAttentionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onColorChange(android.databinding.ObservableField<java.lang.Integer> UserModelColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies to the boolean; its 0x10 bit drives only the attention icon's
     * visibility.
     */
    private boolean onAttentionChange(android.databinding.ObservableBoolean UserModelAttention, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChange(android.databinding.ObservableField<java.lang.String> UserModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock. A change that lands while views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userModelTitle2Get = null;
        java.lang.String userModelFaceGet = null;
        android.databinding.ObservableField<java.lang.String> userModelTitle2 = null;
        java.lang.String userModelAttentionTitleGet = null;
        int userModelAttentionVisibility = 0;
        android.databinding.ObservableBoolean userModelAttention = null;
        android.databinding.ObservableField<java.lang.String> userModelFace = null;
        // The model is read once, so every block below works from the same model even if
        // setUserModel runs in the meantime.
        com.quanora.find.topic.model.item.TopicUserModel userModel = mUserModel;
        android.databinding.ObservableField<java.lang.Integer> userModelColor = null;
        int userModelColorGet = 0;
        boolean userModelAttentionGet = false;
        java.lang.String userModelTitleGet = null;
        android.databinding.ObservableField<java.lang.String> userModelTitle = null;
        android.databinding.ObservableField<java.lang.String> userModelAttentionTitle = null;

        // All reads are skipped when no bit from 0x1 to 0x80 is set.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the property's own bit plus 0x40 (model replaced) and 0x80 (full
            // invalidation). Example: after setUserModel the flags are 0x40, so every block runs;
            // after only title2 changes they are 0x1, which matches 0xc1 but none of the other
            // masks.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (userModel != null) {
                        // read userModel.title2
                        userModelTitle2 = userModel.getTitle2();
                    }
                    // Re-registers slot 0 to the current title2 field and drops the listener on
                    // the previous one. With a null model this passes null and the slot stops
                    // observing.
                    updateRegistration(0, userModelTitle2);


                    // With a null model or field the text stays null, so the name text is cleared
                    // when it is set below.
                    if (userModelTitle2 != null) {
                        // read userModel.title2.get()
                        userModelTitle2Get = userModelTitle2.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (userModel != null) {
                        // read userModel.face
                        userModelFace = userModel.getFace();
                    }
                    updateRegistration(1, userModelFace);


                    if (userModelFace != null) {
                        // read userModel.face.get()
                        userModelFaceGet = userModelFace.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (userModel != null) {
                        // read userModel.attentionTitle
                        userModelAttentionTitle = userModel.getAttentionTitle();
                    }
                    updateRegistration(2, userModelAttentionTitle);


                    if (userModelAttentionTitle != null) {
                        // read userModel.attentionTitle.get()
                        userModelAttentionTitleGet = userModelAttentionTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (userModel != null) {
                        // read userModel.color
                        userModelColor = userModel.getColor();
                    }
                    updateRegistration(3, userModelColor);


                    if (userModelColor != null) {
                        // read userModel.color.get()
                        userModelColorGet = android.databinding.DynamicUtil.safeUnbox(userModelColor.get());
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (userModel != null) {
                        // read userModel.attention
                        userModelAttention = userModel.isAttention();
                    }
                    updateRegistration(4, userModelAttention);


                    if (userModelAttention != null) {
                        // read userModel.attention.get()
                        userModelAttentionGet = userModelAttention.get();
                    }
                if((dirtyFlags & 0xd0L) != 0) {
                    if(userModelAttentionGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read userModel.attention.get() ? View.VISIBLE : View.GONE
                    userModelAttentionVisibility = userModelAttentionGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (userModel != null) {
                        // read userModel.title
                        userModelTitle = userModel.getTitle();
                    }
                    updateRegistration(5, userModelTitle);


                    if (userModelTitle != null) {
                        // read userModel.title.get()
                        userModelTitleGet = userModelTitle.get();
                    }
            }
        }
        // Only a full invalidation reattaches the listeners. They are fixed objects that read the
        // model at click time, so a model change does not need to touch them.
        if ((dirtyFlags & 0x80L) != 0) {

            this.attentionText.setOnClickListener(mAttentionTextCallback);
            this.attentionIcon.setOnClickListener(mAttentionIconCallback);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Views are written outside the lock from the values read above, each under the same
            // mask as its read.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.attentionText, userModelAttentionTitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.attentionText.setTextColor(userModelColorGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Passes the avatar URL, which may be null, together with the default face drawable.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.avatarImage, userModelFaceGet, null, null, getDrawableFromResource(this.avatarImage, R.drawable.icon_default_face), true, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, userModelTitle2Get);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.attentionIcon.setVisibility(userModelAttentionVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, userModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg) {
        // userModel != null
        boolean userModelNotNull = false;
        // userModel
        com.quanora.find.topic.model.item.TopicUserModel userModel = mUserModel;



        // sourceId 1 comes from the attention text and 2 from the attention icon. Both call
        // onRightclick on the model held at click time, and a click while no model is set does
        // nothing.
        switch(sourceId) {
            case 1: {
                // userModel != null
                userModelNotNull = (userModel) != (null);
                if (userModelNotNull) {
                    // userModel::onRightclick

                    userModel.onRightclick(callbackArg);
                }
                break;
            }
            case 2: {
                // userModel != null
                userModelNotNull = (userModel) != (null);
                if (userModelNotNull) {
                    // userModel::onRightclick

                    userModel.onRightclick(callbackArg);
                }
                break;
            }
        }
    }
    @NonNull
    public static TopicUserItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's tag string, throwing a RuntimeException
        // that names the tag found.
        if (!"layout/item_topic_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicUserItemBinding(bindingComponent, view);
    }
}
