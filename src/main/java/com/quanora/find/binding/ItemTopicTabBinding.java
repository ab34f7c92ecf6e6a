/*
 * Binds a tab row to a TagModel: its title, its right-side title and a right-arrow visibility flag
 * are each observed, so a change refreshes only the affected view, and root clicks are forwarded
 * to the model. Setters and the three observable callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and writes only the views
 * they cover. The click listener is created once in the constructor, attached to the root only
 * during a full refresh, and reads the model at click time.
 */
package com.quanora.find.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.find.topic.model.item.TagModel;

public class ItemTopicTabBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits are 0x1 title, 0x2 right title, 0x4 right flag, 0x8 model replaced and 0x10 full
     * refresh; every access is synchronized on this.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.ImageView rightArrowView;
    @NonNull
    private final android.widget.TextView rightTitleView;
    /**
     * Wraps this binding with source id 1, and clicks arrive at _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private TagModel tagModel;

    public ItemTopicTabBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 observable slots are 0 title, 1 right title and 2 right flag.
        super(bindingComponent, root, 3);
        // The 4 mapped views are the root, the title, the arrow and the right title.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.rightArrowView = (android.widget.ImageView) bindings[2];
        this.rightArrowView.setTag(null);
        this.rightTitleView = (android.widget.TextView) bindings[3];
        this.rightTitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask executeBindings tests, so all views and the click
                // listener are bound.
                mDirtyFlags = 0x10L;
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
        // binding variable id of the tag model
        if (46 == variableId) {
            setTagModel((TagModel) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setTagModel(@Nullable TagModel TagModel) {
        this.tagModel = TagModel;
        synchronized(this) {
            // 0x8 re-reads and re-registers all three observables of the new model; the click
            // listener needs no change because it reads the model when clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the updateRegistration calls in executeBindings; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTagModelTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeTagModelRightTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeTagModelRight((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTagModelTitle(android.databinding.ObservableField<String> TagModelTitle, int fieldId) {
        // Field id 0 is the value-changed notice from ObservableField and ObservableBoolean, and
        // returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagModelRightTitle(android.databinding.ObservableField<String> TagModelRightTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTagModelRight(android.databinding.ObservableBoolean TagModelRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made while binding set new bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> tagModelTitle = null;
        android.databinding.ObservableField<String> tagModelRightTitle = null;
        com.quanora.find.topic.model.item.TagModel tagModel = this.tagModel;
        java.lang.String tagModelRightTitleGet = null;
        boolean tagModelRightTitleGetIsEmptyTagModelRightTitleGet = false;
        int tagModelRightTitleViewVISIBLEViewGONE = 0;
        android.databinding.ObservableBoolean tagModelRight = null;
        boolean tagModelRightGet = false;
        java.lang.String tagModelTitleGet = null;
        int tagModelRightViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 re-reads the title on a full refresh, a new model or a title change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (tagModel != null) {
                        // read tagModel.title
                        tagModelTitle = tagModel.getTitle();
                    }
                    updateRegistration(0, tagModelTitle);


                    if (tagModelTitle != null) {
                        // read tagModel.title.get()
                        tagModelTitleGet = tagModelTitle.get();
                    }
            }
            // 0x1a shows the right title only when it is non-empty: a value such as "More" gives
            // VISIBLE, while null or an empty string gives GONE, whether it comes from a null
            // model, a null field or an empty value. The variable named for isEmpty ends up
            // holding the negated result, true meaning non-empty.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (tagModel != null) {
                        // read tagModel.rightTitle
                        tagModelRightTitle = tagModel.getRightTitle();
                    }
                    // Slot 1; passing null drops any listener left on a previous model's right
                    // title.
                    updateRegistration(1, tagModelRightTitle);


                    if (tagModelRightTitle != null) {
                        // read tagModel.rightTitle.get()
                        tagModelRightTitleGet = tagModelRightTitle.get();
                    }


                    // read TextUtils.isEmpty(tagModel.rightTitle.get())
                    tagModelRightTitleGetIsEmptyTagModelRightTitleGet = android.text.TextUtils.isEmpty(tagModelRightTitleGet);
                    // read !TextUtils.isEmpty(tagModel.rightTitle.get())
                    tagModelRightTitleGetIsEmptyTagModelRightTitleGet = !tagModelRightTitleGetIsEmptyTagModelRightTitleGet;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (tagModelRightTitleGetIsEmptyTagModelRightTitleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read !TextUtils.isEmpty(tagModel.rightTitle.get()) ? android.view.View.VISIBLE : android.view.View.GONE
                    tagModelRightTitleViewVISIBLEViewGONE = tagModelRightTitleGetIsEmptyTagModelRightTitleGet ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0x1c makes the arrow follow the ObservableBoolean; a null model or field leaves
            // false, so the arrow is GONE.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (tagModel != null) {
                        // read tagModel.right
                        tagModelRight = tagModel.isRight();
                    }
                    // Slot 2; passing null drops any listener left on a previous model's flag.
                    updateRegistration(2, tagModelRight);


                    if (tagModelRight != null) {
                        // read tagModel.right.get()
                        tagModelRightGet = tagModelRight.get();
                    }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (tagModelRightGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read tagModel.right.get() ? android.view.View.VISIBLE : android.view.View.GONE
                    tagModelRightViewVISIBLEViewGONE = tagModelRightGet ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a 0x10 full refresh; the listener instance never changes, so later
            // passes leave it in place.
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, tagModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.rightArrowView.setVisibility(tagModelRightViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The right title's text and visibility are written in the same pass, so an empty
            // value is set and hidden together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightTitleView, tagModelRightTitleGet);
            this.rightTitleView.setVisibility(tagModelRightTitleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // tagModel
        com.quanora.find.topic.model.item.TagModel tagModel = this.tagModel;
        // tagModel != null
        boolean tagModelJavaLangObjectNull = false;



        // With no model bound, a click does nothing; otherwise the clicked view is passed to
        // onRightclick. sourceId is not checked because id 1 is the only callback.
        tagModelJavaLangObjectNull = (tagModel) != (null);
        if (tagModelJavaLangObjectNull) {


            tagModel.onRightclick(callbackArg_0);
        }
    }
    @NonNull
    public static com.quanora.find.binding.ItemTopicTabBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root not tagged by the item_topic_tab layout is rejected with a RuntimeException
        // naming the tag found.
        if (!"layout/item_topic_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.find.binding.ItemTopicTabBinding(bindingComponent, view);
    }
}
