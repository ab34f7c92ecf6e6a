/*
 * Binds a search header, made of an input, a two-tab RadioGroup and a cancel view, to a nullable
 * SearchBarModel; it is the child that ClassifySearchBinding and MainSearchBinding feed their
 * models into. The model's Select integer and Hint string are observed in slots 0 and 1; their
 * changes, setModel and invalidateAll each set a dirty bit, and executeBindings refreshes only the
 * views whose bits are set. Tab clicks go through two OnClickListener objects back into
 * _internalCallbackOnClick, which calls model.tabClick with the tab's index. The cancel view has
 * no bound values.
 */
package com.quanora.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aihayou.wanbei.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quanora.search.model.include.SearchBarModel;

public class SearchBarBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final EditText searchInput;
    public final TextView cancelView;
    private final FlexboxLayout rootLayout;
    private final RadioGroup tabGroup;
    private final RadioButton firstTab;
    private final RadioButton secondTab;
    @Nullable
    private final android.view.View.OnClickListener firstTabClick;
    @Nullable
    private final android.view.View.OnClickListener secondTabClick;
    @Nullable
    private SearchBarModel model;
    /**
     * Bit map: 0x1 Select changed, 0x2 Hint changed, 0x4 model replaced, 0x8 full invalidation;
     * 0x10 and 0x20 record the HasTab branch.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The cancel view is found by its view id and placed in slot 5.
        sViewsWithIds.put(R.id.cancel, 5);
    }

    public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for Select and 1 for Hint.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelView = (TextView) bindings[5];
        this.rootLayout = (FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabGroup = (RadioGroup) bindings[2];
        this.tabGroup.setTag(null);
        this.firstTab = (RadioButton) bindings[3];
        this.firstTab.setTag(null);
        this.secondTab = (RadioButton) bindings[4];
        this.secondTab.setTag(null);
        this.searchInput = (EditText) bindings[1];
        this.searchInput.setTag(null);
        setRootTag(root);
        // listeners
        firstTabClick = new OnClickListener(this, 2);
        secondTabClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Of all the bits, only 0x8 passes the listener mask in executeBindings, so the click
            // listeners are attached on full invalidation and not on setModel.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setModel((SearchBarModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable SearchBarModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds the ObservableInt Select and slot 1 the ObservableField Hint,
                // matching the updateRegistration calls in executeBindings.
                return onChangeSelect((ObservableInt) object, fieldId);
            case 1:
                return onChangeHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeSelect(ObservableInt Select, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ObservableField<String> hintGet = null;
        boolean selectGetIntegerInt0 = false;
        String hintGetGet = null;
        ObservableInt selectGet = null;
        int hasTabBooleanTrueViewVISIBLE = 0;
        int selectGetIntegerInt = 0;
        boolean selectGetIntegerInt1 = false;
        boolean hasTab = false;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        @Nullable
        SearchBarModel model = this.model;

        if ((dirtyFlags & 0xf) != 0) {

            // 0xd is Select 0x1, model 0x4 and invalidate 0x8; a Hint-only change (0x2) skips this
            // block.
            if ((dirtyFlags & 0xd) != 0) {

                if (model != null) {
                    // read model.Select
                    selectGet = model.getSelect();
                }
                // Called even with null, so slot 0 always follows the current model's Select
                // field, or none.
                updateRegistration(0, selectGet);


                if (selectGet != null) {
                    // read model.Select.get()
                    selectGetIntegerInt = selectGet.get();
                }


                // read model.Select.get() == 1
                selectGetIntegerInt0 = (selectGetIntegerInt) == (1);
                // read model.Select.get() == 0
                selectGetIntegerInt1 = (selectGetIntegerInt) == (0);
            }
            // HasTab is read through a plain getter and is not observed, so only a model change or
            // invalidation (0xc) re-reads it.
            if ((dirtyFlags & 0xc) != 0) {

                // A null model leaves hasTab false, so the tab group becomes GONE.
                if (model != null) {
                    // read model.HasTab
                    hasTab = model.getHasTab();
                }
                if ((dirtyFlags & 0xc) != 0) {
                    if (hasTab) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // read model.HasTab ? View.VISIBLE : View.GONE
                hasTabBooleanTrueViewVISIBLE = hasTab ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xe) != 0) {

                if (model != null) {
                    // read model.Hint
                    hintGet = model.getHint();
                }
                // Called even with null, so slot 1 always follows the current model's Hint field,
                // or none.
                updateRegistration(1, hintGet);


                if (hintGet != null) {
                    // read model.Hint.get()
                    hintGetGet = hintGet.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc) != 0) {
            this.tabGroup.setVisibility(hasTabBooleanTrueViewVISIBLE);
        }
        if ((dirtyFlags & 0xd) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstTab, selectGetIntegerInt1);
            CompoundButtonBindingAdapter.setChecked(this.secondTab, selectGetIntegerInt0);
        }
        if ((dirtyFlags & 0x8) != 0) {
            // The first tab gets the listener with id 1, which calls tabClick(0), and the second
            // gets id 2, which calls tabClick(1), so each tab reports its own index.
            this.firstTab.setOnClickListener(secondTabClick);
            this.secondTab.setOnClickListener(firstTabClick);
        }
        if ((dirtyFlags & 0xe) != 0) {
            // A null model or Hint field sets a null hint, which clears the previous one.
            this.searchInput.setHint(hintGetGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor; with a null model
        // the click does nothing.
        switch (sourceId) {
            case 1: {
                // model
                SearchBarModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.tabClick(0);
                }
                break;
            }
            case 2: {
                // model
                SearchBarModel model = this.model;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.tabClick(1);
                }
                break;
            }
        }
    }

    public static SearchBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws a RuntimeException that quotes the tag found.
        if (!"layout/header_search_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchBarBinding(bindingComponent, view);
    }
}
