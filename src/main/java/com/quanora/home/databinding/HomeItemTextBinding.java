/*
 * Binds a text item with a title view and a content view from a TextFields variable set under id
 * 19. The title comes from an observable field on that variable, which is re-registered on each
 * pass, so title changes rebind only the title. The content view's visibility follows its own
 * current text, and a watcher installed on full invalidation reports edits. The dirty bits are: 1
 * for a title field change, 2 for the variable being set, 4 for a content text edit and 8 for full
 * invalidation. Title work runs under mask 0xb (1, 2, 8) and content work under mask 0xc (4, 8).
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.home.model.item.TextFields;
import com.quanora.user.widget.EmojiTextView;

public class HomeItemTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    private final LinearLayout container;
    /**
     * This holds the variable set under id 19. When it is null, the title text is null and the
     * title view is hidden.
     */
    @Nullable
    private TextFields textFields;
    @NonNull
    private final EmojiTextView titleView;
    // Marks the content text as changed so its visibility gets rebound
    private InverseBindingListener textChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (HomeItemTextBinding.this) {
                dirtyFlags |= 4;
            }
            requestRebind();
        }
    };
    @NonNull
    public final EmojiTextView contentView;
    /**
     * The initial -1 is replaced by 8 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    static {
        // No includes and no id-only views are used; all three slots are tagged views that carry
        // bindings.
        includedLayouts = null;
        sparseIntArray = null;
    }

    public HomeItemTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The single local field, index 0, is the title observable.
        super(bindingComponent, root, 1);
        // The slots are: 0 container, 1 title, 2 content.
        Object[] os = mapBindings(bindingComponent, root, 3, includedLayouts, sparseIntArray);
        this.container = (LinearLayout) os[0];
        this.container.setTag(null);
        this.titleView = (EmojiTextView) os[1];
        this.titleView.setTag(null);
        this.contentView = (EmojiTextView) os[2];
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls under both masks, 0xc and 0xb, and it alone triggers installing the
            // content watcher.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 19 is accepted. Any other id returns false, which tells the caller this layout
        // has no such variable.
        if (19 == variableId) {
            setTextFields((TextFields) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTextFields(@Nullable TextFields textFields) {
        this.textFields = textFields;
        synchronized (this) {
            // Bit 2 falls in mask 0xb but not 0xc, so setting the variable reruns the title
            // bindings and leaves content visibility as it is.
            this.dirtyFlags |= 2;
        }
        // Observers of this binding are told that property 19 changed.
        notifyPropertyChanged(19);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> textFieldsTitleText, int fieldId) {
        // Field id 0 from the title observable sets bit 1, which reruns only the title bindings.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int contentViewVISIBLEVISIBLEGONE = 0;
        String titleFieldsTitleTextGet = null;
        int titleViewVISIBLEVISIBLEGONE = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextFields textFields = this.textFields;
        ObservableField<String> titleFieldsTitleText = null;
        boolean titleFieldsTitleTextGetJavaLangStringIsEmpty = false;
        boolean contentViewGetTextIsEmpty = false;
        // Content visibility is recomputed only after the content text is edited (bit 4) or after
        // a full invalidation (bit 8).
        if ((dirtyFlags & 0xcL) != 0) {
            // Despite its name, this is true when the content text is non-empty. For example, "hi"
            // gives true and VISIBLE, while empty text gives GONE.
            contentViewGetTextIsEmpty = !TextUtils.isEmpty(this.contentView.getText());
            if ((dirtyFlags & 0xcL) != 0) {
                if (contentViewGetTextIsEmpty) {
                    dirtyFlags |= 0x20; /* 0x20 */
                } else {
                    dirtyFlags |= 16; /* 0x10 */
                }
            }
            contentViewVISIBLEVISIBLEGONE = contentViewGetTextIsEmpty ? View.VISIBLE : View.GONE;
        }
        // The title is recomputed for a title field change, a new variable or a full invalidation
        // (bits 1, 2, 8).
        if ((dirtyFlags & 0xbL) != 0) {
            if (textFields != null) {
                titleFieldsTitleText = textFields.getTitleText();
            }
            // Re-registering slot 0 moves the observer to the current title field, or drops it
            // when that field is null. After this, changes on a replaced TextFields no longer mark
            // this binding dirty.
            updateRegistration(0, titleFieldsTitleText);
            if (titleFieldsTitleText != null) {
                titleFieldsTitleTextGet = titleFieldsTitleText.get();
            }
            // This is true when the title is non-empty. A null variable or field leaves the title
            // text null, so the title is cleared and hidden.
            titleFieldsTitleTextGetJavaLangStringIsEmpty = !TextUtils.isEmpty(titleFieldsTitleTextGet);
            if ((dirtyFlags & 0xbL) != 0) {
                if (titleFieldsTitleTextGetJavaLangStringIsEmpty) {
                    dirtyFlags |= 128; /* 0x80 */
                } else {
                    dirtyFlags |= 64; /* 0x40 */
                }
            }
            titleViewVISIBLEVISIBLEGONE = titleFieldsTitleTextGetJavaLangStringIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleFieldsTitleTextGet);
            this.titleView.setVisibility(titleViewVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.contentView.setVisibility(contentViewVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 8) != 0) {
            // The watcher is attached only on full invalidation, not on every pass. Edits then
            // reach textChangeListener, which sets bit 4.
            TextViewBindingAdapter.setTextWatcher(this.contentView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.textChangeListener);
        }
    }

    @NonNull
    public static HomeItemTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/layout_home_item_text_0".equals(view.getTag())) {
            return new HomeItemTextBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
