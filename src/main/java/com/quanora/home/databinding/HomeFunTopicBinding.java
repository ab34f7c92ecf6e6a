/*
 * Binds a TopicFunModel onto a topic card made of a root layout, an image card, and title,
 * discussion and read-count text views. Setting the model, or a change in any of its five
 * observable fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the instance lock and rewrites only the views whose bits were set.
 * Each pass also re-registers the observables it read, so later changes to the current model's
 * fields come back through onFieldChange. Instances come from bind, which first checks the root
 * view's tag.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.quanora.home.model.function.TopicFunModel;

/**
 * Listens to five observable slots, numbered 0 to 4 in the order image, show, title, discussText,
 * readText. updateRegistration and onFieldChange use the same numbers.
 */
public class HomeFunTopicBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView discussView;
    @NonNull
    private final android.widget.TextView readView;
    // variables
    @Nullable
    private TopicFunModel funModel;

    // 0x1 image, 0x2 show, 0x4 title, 0x8 discussText, 0x10 readText, 0x20 funModel, 0x40 invalidate all
    private long mDirtyFlags = -1L;

    public HomeFunTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots this binding can listen to, matching slots 0 to
        // 4.
        super(bindingComponent, root, 5);

        // Collects 6 views from the root. The fields below depend on the index order bindings[0]
        // through bindings[5].
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.cardView = ((android.support.v7.widget.CardView) bindings[1]);
        this.cardView.setTag(null);
        this.mboundView1 = ((ImageView) bindings[2]);
        this.mboundView1.setTag(null);
        this.titleView = ((android.widget.TextView) bindings[3]);
        this.titleView.setTag(null);
        this.discussView = ((android.widget.TextView) bindings[4]);
        this.discussView.setTag(null);
        this.readView = ((android.widget.TextView) bindings[5]);
        this.readView.setTag(null);
        // Links the root view to this binding, so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Forces the first pass to bind every view, even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing: 0x40 alone is enough, because every section mask in
                // executeBindings includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from field changes that have not been
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 35: variable id of funModel
        if (35 == variableId) {
            // Any id other than 35 returns false, so the caller can tell this layout does not
            // declare that variable.
            setFunModel((TopicFunModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFunModel(@Nullable TopicFunModel funModel) {
        // The reference is written outside the lock; only the dirty bits are guarded.
        this.funModel = funModel;
        synchronized(this) {
            // 0x20 appears in every section mask, so a new model rebinds all five properties. It
            // also moves all five observable registrations onto the new model's fields.
            mDirtyFlags |= 0x20L;
        }
        // Tells listeners on this binding that variable 35 changed.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. An unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeImage((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeShow((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeDiscussText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeReadText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImage(ObservableField<String> Image, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the image dirty. Returning true lets the
        // base class schedule a rebind; false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for the image, but sets 0x2, which drives the root layout's visibility.
     */
    private boolean onChangeShow(ObservableBoolean Show, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets 0x4, which only the title section reads.
     */
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets 0x8 for the discussion text.
     */
    private boolean onChangeDiscussText(ObservableField<String> DiscussText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule; sets 0x10 for the read text.
     */
    private boolean onChangeReadText(ObservableField<String> ReadText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means a change that arrives mid-pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a null model or a null observable produces: strings stay null
        // and booleans false.
        int funModelImageViewGONEViewVISIBLE = 0;
        java.lang.String funModelTitleGet = null;
        int funModelShowViewGONEViewVISIBLE = 0;
        com.quanora.home.model.function.TopicFunModel funModel = this.funModel;
        java.lang.String funModelImageGet = null;
        boolean funModelImageNotEmpty = false;
        android.databinding.ObservableField<java.lang.String> funModelImage = null;
        java.lang.String funModelDiscussTextGetAppendDiscuss = null;
        java.lang.String funModelDiscussTextGet = null;
        android.databinding.ObservableBoolean funModelShow = null;
        android.databinding.ObservableField<java.lang.String> funModelTitle = null;
        boolean funModelShowGet = false;
        android.databinding.ObservableField<java.lang.String> funModelDiscussText = null;
        java.lang.String funModelReadTextGetAppendRead = null;
        android.databinding.ObservableField<java.lang.String> funModelReadText = null;
        java.lang.String funModelReadTextGet = null;

        // 0x7f covers bits 0x1 through 0x40. When none of them is set, the reads are skipped and
        // every view setter below is skipped too.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 means image, model or invalidate-all. For example, a title change sets
            // only 0x4, and 0x4 & 0x61 is 0, so the image is not reloaded.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (funModel != null) {
                        // read funModel.image
                        funModelImage = funModel.getImage();
                    }
                    // Registers even when funModelImage is null, which drops the listener on a
                    // previous model's image so that model can no longer trigger rebinds.
                    updateRegistration(0, funModelImage);


                    if (funModelImage != null) {
                        // read funModel.image.get()
                        funModelImageGet = funModelImage.get();
                    }


                    // read !TextUtils.isEmpty(funModel.image.get())
                    funModelImageNotEmpty = !android.text.TextUtils.isEmpty(funModelImageGet);
                if((dirtyFlags & 0x61L) != 0) {
                    if(funModelImageNotEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // An empty or null image URL hides the whole card. For example, "" makes
                    // isEmpty true and gives GONE, while "a.png" gives VISIBLE.
                    funModelImageViewGONEViewVISIBLE = ((funModelImageNotEmpty) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            // A false or absent show flag hides the entire root layout, not only the card.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (funModel != null) {
                        // read funModel.show
                        funModelShow = funModel.getShow();
                    }
                    // Slot 1, with the same re-registration rule as the image.
                    updateRegistration(1, funModelShow);


                    if (funModelShow != null) {
                        // read funModel.show.get()
                        funModelShowGet = funModelShow.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(funModelShowGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read funModel.show.get() ? View.VISIBLE : View.GONE
                    funModelShowViewGONEViewVISIBLE = ((funModelShowGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (funModel != null) {
                        // read funModel.title
                        funModelTitle = funModel.getTitle();
                    }
                    // Slot 2. The title is passed through without changes.
                    updateRegistration(2, funModelTitle);


                    if (funModelTitle != null) {
                        // read funModel.title.get()
                        funModelTitleGet = funModelTitle.get();
                    }
            }
            // The discussion value becomes label text by appending a fixed suffix to the raw value
            // in slot 3.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (funModel != null) {
                        // read funModel.discussText
                        funModelDiscussText = funModel.getDiscussText();
                    }
                    updateRegistration(3, funModelDiscussText);


                    if (funModelDiscussText != null) {
                        // read funModel.discussText.get()
                        funModelDiscussTextGet = funModelDiscussText.get();
                    }


                    // read (funModel.discussText.get()) + ("讨论")
                    funModelDiscussTextGetAppendDiscuss = (funModelDiscussTextGet) + ("讨论");
            }
            // The read value gets its own fixed suffix, the same way, from slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (funModel != null) {
                        // read funModel.readText
                        funModelReadText = funModel.getReadText();
                    }
                    updateRegistration(4, funModelReadText);


                    if (funModelReadText != null) {
                        // read funModel.readText.get()
                        funModelReadTextGet = funModelReadText.get();
                    }


                    // read (funModel.readText.get()) + ("阅读")
                    funModelReadTextGetAppendRead = (funModelReadTextGet) + ("阅读");
            }
        }
        // Each setter below uses the same mask as its read section above. A view is written only
        // when its own observable, the model or invalidate-all changed.
        if ((dirtyFlags & 0x62L) != 0) {

            // Leaves the root's layout space free when hidden, because GONE is used rather than
            // INVISIBLE.
            this.rootLayout.setVisibility(funModelShowViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.cardView.setVisibility(funModelImageViewGONEViewVISIBLE);
            // Runs even when the URL is empty and the card has just been hidden. Only the URL is
            // supplied; every other loader option is null or false.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.mboundView1, funModelImageGet, null, null, null, false, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, funModelTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Receives the suffixed string built above, not the raw model value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.discussView, funModelDiscussTextGetAppendDiscuss);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.readView, funModelReadTextGetAppendRead);
        }
    }

    @NonNull
    public static HomeFunTopicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so a view inflated from another layout fails here
        // with the tag in the message, not later inside the constructor.
        if (!"layout/include_home_fun_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFunTopicBinding(bindingComponent, view);
    }
}
