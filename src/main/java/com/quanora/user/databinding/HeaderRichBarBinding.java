/*
 * Two-way binds a RichHeaderModel to a header that has an included toolbar, a title TextView and a
 * keyword EditText. The model's showToolbar value chooses whether the toolbar or the title is
 * visible. The model's keyword field is written into the EditText, and edits in the EditText flow
 * back into keyword through an inverse listener. Dirty bits mean the following: 1 is showToolbar
 * changed, 2 is keyword changed, 4 is model replaced, and 8 is full rebind. Field callbacks and
 * setModel set these bits, and executeBindings reads and clears them. The toolbar's own binding is
 * invalidated, checked and executed together with this one.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;
import com.quanora.user.richtext.model.include.RichHeaderModel;

public class HeaderRichBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    /**
     * Attached to keywordInput only on a full rebind. It copies the current EditText text into the
     * model's keyword field, and does nothing when the model or its keyword field is null.
     */
    private InverseBindingListener keywordChangeListener;
    private long dirtyFlags;
    @Nullable
    private RichHeaderModel model;
    @NonNull
    public final EditText keywordInput;
    @NonNull
    public final TextView titleText;
    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Root slot 0 includes layout_toolbar at binding index 3. That is why bindings[3] is cast
        // to LayoutToolbarBinding and not to a View.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{3}, new int[]{R.layout.layout_toolbar});
        viewIds = null;
    }

    public HeaderRichBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 is the observable slots: 0 holds showToolbar and 1 holds keyword, both
        // registered in executeBindings.
        super(bindingComponent, root, 2);
        this.keywordChangeListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean modelJavaLangObjectNull = true;
                String keywordInputGetTextString = TextViewBindingAdapter.getTextString(HeaderRichBarBinding.this.keywordInput);
                RichHeaderModel modelVar = HeaderRichBarBinding.this.model;
                if (modelVar != null) {
                    modelJavaLangObjectNull = false;
                }
                if (!modelJavaLangObjectNull) {
                    ObservableField<String> keyword = modelVar.getKeyword();
                    boolean modelKeywordJavaLangObjectNull = false;
                    if (keyword == null) {
                        modelKeywordJavaLangObjectNull = true;
                    }
                    if (!modelKeywordJavaLangObjectNull) {
                        keyword.set(keywordInputGetTextString);
                    }
                }
            }
        };
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.toolbar = (LayoutToolbarBinding) bindings[3];
        // Registers the toolbar as a contained binding of this one.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.keywordInput = (EditText) bindings[1];
        this.keywordInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is included in every mask that executeBindings tests (13, 14 and 8), so the
            // next pass refreshes visibility and text and attaches the text watcher.
            this.dirtyFlags = 8;
        }
        // Invalidating the toolbar as well means that executeBindingsOn(toolbar) at the end of
        // executeBindings rebinds it in the same pass.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 35 is the model. Any other id returns false so the caller knows it was
        // not handled.
        if (35 == variableId) {
            setModel((RichHeaderModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable RichHeaderModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 4 falls inside both masks 13 and 14, so replacing the model re-reads both
            // showToolbar and keyword and re-registers both slots.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is showToolbar and
        // 1 is keyword.
        switch (localFieldId) {
            case 0:
                return onShowToolbarChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onKeywordChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onShowToolbarChanged(ObservableBoolean showToolbar, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false and leaves the flags
        // unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onKeywordChanged(ObservableField<String> keyword, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        int titleTextVISIBLE = 0;
        int toolbarRootVISIBLE = 0;
        String keywordGet = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RichHeaderModel modelVar = this.model;
        // 15 is 1|2|4|8, so this block runs when any bit is dirty.
        if ((15 & dirtyFlags) != 0) {
            boolean hideToolbar;
            boolean showToolbarGet;
            // 13 is 1|4|8. A keyword-only change (bit 2) skips the visibility work. For example,
            // 13 & 2 = 0.
            if ((13 & dirtyFlags) != 0) {
                ObservableBoolean showToolbar = null;
                if (modelVar != null) {
                    showToolbar = modelVar.getShowToolbar();
                }
                // Points slot 0 at the current model's showToolbar. From then on, changes to that
                // field call onShowToolbarChanged; a null value leaves the slot observing nothing.
                updateRegistration(0, showToolbar);
                if (showToolbar != null) {
                    showToolbarGet = showToolbar.get();
                } else {
                    // A missing model or field counts as false, which hides the toolbar and shows
                    // the title.
                    showToolbarGet = false;
                }
                if ((13 & dirtyFlags) != 0) {
                    if (showToolbarGet) {
                        dirtyFlags |= 32;
                    } else {
                        dirtyFlags |= 16;
                    }
                }
                // The toolbar root gets 0 (VISIBLE) when showToolbar is true and 8 (GONE)
                // otherwise. The title gets the opposite, so exactly one of the two is shown. For
                // example, true gives toolbar 0 and title 8.
                if (showToolbarGet) {
                    toolbarRootVISIBLE = 0;
                } else {
                    toolbarRootVISIBLE = 8;
                }
                if (!showToolbarGet) {
                    hideToolbar = true;
                } else {
                    hideToolbar = false;
                }
                if ((13 & dirtyFlags) != 0) {
                    if (hideToolbar) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if (hideToolbar) {
                    titleTextVISIBLE = 0;
                } else {
                    titleTextVISIBLE = 8;
                }
            }
            // 14 is 2|4|8: keyword changed, model replaced, or full rebind.
            if ((14 & dirtyFlags) != 0) {
                ObservableField<String> keyword = null;
                if (modelVar != null) {
                    keyword = modelVar.getKeyword();
                }
                // Re-points slot 1 at the current keyword field. keywordGet stays null when there
                // is no model or no field.
                updateRegistration(1, keyword);
                if (keyword != null) {
                    keywordGet = keyword.get();
                }
            }
        }
        if ((13 & dirtyFlags) != 0) {
            this.titleText.setVisibility(titleTextVISIBLE);
            this.toolbar.getRoot().setVisibility(toolbarRootVISIBLE);
        }
        if ((14 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.keywordInput, keywordGet);
        }
        if ((8 & dirtyFlags) != 0) {
            // The watcher is installed only when bit 8 is set, which happens after construction or
            // invalidateAll. The three null callbacks leave keywordChangeListener as the only one.
            TextViewBindingAdapter.setTextWatcher(this.keywordInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    this.keywordChangeListener);
        }
        // Runs the included toolbar's pending bindings after this binding's own view updates.
        executeBindingsOn(this.toolbar);
    }

    @NonNull
    public static HeaderRichBarBinding bind(@NonNull View root, @Nullable DataBindingComponent component) {
        // Requires the root tag "layout/header_rich_bar_0". Any other tag throws, and the message
        // shows that tag.
        if ("layout/header_rich_bar_0".equals(root.getTag())) {
            return new HeaderRichBarBinding(component, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }
}
