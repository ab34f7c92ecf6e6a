/*
 * Binds a long-form editor screen: an included toolbar and rich-text bar, a title input with a
 * title label, and a scroll view holding a cover-picking area and a rich content editor. One
 * variable, the LongEditModel, comes in through setLongEditModel. Its title observable is kept in
 * step with titleInput both ways, and the same model is handed to the rich bar binding. Dirty bits
 * set by the setter and by title changes choose which of these steps executeBindings repeats.
 */
package com.quanora.user.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.R;

public class ActivityLongEditBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, title input and label at 1 and 2, toolbar and rich-bar
        // bindings at 3 and 4, and five views found by id at 5 to 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar", "layout_user_rich_bar"},
            new int[] {3, 4},
            new int[] {R.layout.layout_toolbar,
                com.quanora.user.R.layout.layout_user_rich_bar});
        // These five views have no binding tag, so they are found by id and their tags are left as
        // they are.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.scroll, 5);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.add_cover, 6);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.add_cover_rv, 7);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.add_cover_iv, 8);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.rich, 9);
    }
    @NonNull
    public final android.widget.LinearLayout addCoverLayout;
    @NonNull
    public final android.widget.ImageView addCoverImage;
    @NonNull
    public final android.widget.RelativeLayout addCoverList;
    @Nullable
    private final com.quanora.common.databinding.LayoutToolbarBinding toolbar;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.quanora.user.widget.EmojiRichEditText contentEditor;
    /**
     * Source of the title observable and also the model given to the rich bar.
     */
    @Nullable
    private com.quanora.user.richtext.model.LongEditModel longEditModel;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.quanora.user.databinding.RichBarBinding richBar;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.quanora.user.widget.NoFormatEditText titleInput;

    /**
     * Installed on titleInput during the first full bind; copies the input's current text into
     * longEditModel.title, and drops it when the model or its title field is null.
     */
    private android.databinding.InverseBindingListener titleChangeListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of longEditModel.title: writes the edited text back into the field
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityLongEditBinding.this.titleInput);
            // localize variables for thread safety
            // longEditModel.title != null
            boolean longEditModelTitleJavaLangObjectNull = false;
            // longEditModel.title
            android.databinding.ObservableField<java.lang.String> longEditModelTitle = null;
            // longEditModel
            com.quanora.user.richtext.model.LongEditModel longEditModel = ActivityLongEditBinding.this.longEditModel;
            // longEditModel != null
            boolean longEditModelJavaLangObjectNull = false;

            longEditModelJavaLangObjectNull = (longEditModel) != (null);
            if (longEditModelJavaLangObjectNull) {

                longEditModelTitle = longEditModel.getTitle();

                longEditModelTitleJavaLangObjectNull = (longEditModelTitle) != (null);
                if (longEditModelTitleJavaLangObjectNull) {

                    longEditModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means bits set during the pass wait for the next
            // one instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String longEditModelTitleGet = null;
        // localize variables for thread safety
        // longEditModel.title != null
        boolean longEditModelTitleJavaLangObjectNull = false;
        // longEditModel
        com.quanora.user.richtext.model.LongEditModel longEditModel = this.longEditModel;
        // longEditModel.title
        android.databinding.ObservableField<java.lang.String> longEditModelTitle = null;
        // longEditModel != null
        boolean longEditModelJavaLangObjectNull = false;

        // Mask 0x7 covers a title change (0x1), a new model (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x7L) != 0) {

                // read longEditModel != null
                longEditModelJavaLangObjectNull = (longEditModel) != (null);
                if (longEditModelJavaLangObjectNull) {
                    // read longEditModel.title
                    longEditModelTitle = longEditModel.getTitle();
                }
                // Moves the slot-0 listener to the current title observable, or to nothing when
                // the model is null, so onChangeTitle only hears the current model's title.
                updateRegistration(0, longEditModelTitle);

                longEditModelTitleJavaLangObjectNull = (longEditModelTitle) != (null);
                if (longEditModelTitleJavaLangObjectNull) {

                    // A null model or null title leaves the value null.
                    longEditModelTitleGet = longEditModelTitle.get();
                }
        }
        // One-time setup on a full invalidate only: the label's drawable sizing and the input's
        // change listener.
        if ((dirtyFlags & 0x4L) != 0) {

            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.titleText, 40.0f, false);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleChangeListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs under the same mask as the read above, so the value is current; with a null
            // model or title the input gets null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleInput, longEditModelTitleGet);
        }
        // Mask 0x6 covers a new model or a full invalidate; a title edit alone does not re-send
        // the model to the rich bar.
        if ((dirtyFlags & 0x6L) != 0) {

            this.richBar.setRichBarModel(longEditModel);
        }
        // The included bindings run their own pending passes after the model is forwarded.
        executeBindingsOn(toolbar);
        executeBindingsOn(richBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /*flag mapping
        flag 0 (0x1L): longEditModel.title
        flag 1 (0x2L): longEditModel
        flag 2 (0x4L): null
      flag mapping end*/
    public ActivityLongEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, the title observable, matching case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addCoverLayout = (android.widget.LinearLayout) bindings[6];
        this.addCoverImage = (android.widget.ImageView) bindings[8];
        this.addCoverList = (android.widget.RelativeLayout) bindings[7];
        this.contentEditor = (com.quanora.user.widget.EmojiRichEditText) bindings[9];
        this.richBar = (com.quanora.user.databinding.RichBarBinding) bindings[4];
        // Attaching the rich-bar binding ties its passes to this binding.
        setContainedBinding(this.richBar);
        this.scrollView = (android.widget.ScrollView) bindings[5];
        this.titleInput = (com.quanora.user.widget.NoFormatEditText) bindings[1];
        this.titleInput.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.toolbar = (com.quanora.common.databinding.LayoutToolbarBinding) bindings[3];
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Forces the first pass to install the listener, show the title and hand the model to the
        // rich bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone reaches every branch because the masks 0x7, 0x4 and 0x6 all contain
                // it.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        richBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding, the toolbar or the rich bar has dirty flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (richBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the one matched returns false.
        if (35 == variableId) {
            setLongEditModel((com.quanora.user.richtext.model.LongEditModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLongEditModel(@Nullable com.quanora.user.richtext.model.LongEditModel longEditModel) {
        this.longEditModel = longEditModel;
        synchronized(this) {
            // Flag 0x2 falls in both 0x7 and 0x6, so a new model makes the title be re-read and
            // re-registered and the model be re-sent to the rich bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title observable registered in executeBindings; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only a fieldId of 0 marks the title dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @NonNull
    public static ActivityLongEditBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, throwing a RuntimeException
        // before construction.
        if (!"layout/activity_long_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLongEditBinding(bindingComponent, view);
    }
}
