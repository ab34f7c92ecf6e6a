/*
 * Binds the main screen's tab bar to a MainModel. Four radio buttons are checked by the model's
 * selected index, and a count label and a centre dot are shown or hidden by observable flags.
 * Setting the model, or any change in its four observed fields, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then copies and clears those flags and recomputes only the
 * outputs the set bits reach. The observed fields are registered in slots 0 to 3, and
 * onFieldChange maps each slot back to its bit, so the slot numbers in updateRegistration and in
 * that switch must agree.
 */
package com.quanora.app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;
import com.quanora.app.model.MainModel;

public class MainActivityBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pager, 7);
        sViewsWithIds.put(com.quanora.app.R.id.tab_add, 8);
    }

    // views
    @NonNull
    public final android.widget.ImageView addButton;
    @NonNull
    public final android.widget.RadioButton tabRadio0;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView countText;
    @NonNull
    private final android.widget.TextView centreDot;
    @NonNull
    public final android.widget.RadioButton tabRadio1;
    @NonNull
    public final android.widget.RadioButton tabRadio2;
    @NonNull
    public final android.widget.RadioButton tabRadio3;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    // variables
    @Nullable
    private MainModel model;
    /**
     * The bits are 0x1 showCentreDot, 0x2 select, 0x4 showCount, 0x8 totalCount, 0x10 model and
     * 0x20 full refresh. Higher bits appear only in the local copy inside executeBindings, where
     * they record which branch of a condition was taken.
     */
    private long mDirtyFlags = -1L;

    public MainActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observed-field slots, one for each updateRegistration index from 0 to
        // 3.
        super(bindingComponent, root, 4);
        // Nine slots: the root at 0, the tagged views at 1 to 6, and the pager and add button at 7
        // and 8 through sViewsWithIds. Only the tagged views have their tag cleared afterwards.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.tabRadio1 = (android.widget.RadioButton) bindings[2];
        this.tabRadio1.setTag(null);
        this.tabRadio0 = (android.widget.RadioButton) bindings[1];
        this.tabRadio0.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[5];
        this.countText.setTag(null);
        this.centreDot = (android.widget.TextView) bindings[6];
        this.centreDot.setTag(null);
        this.tabRadio2 = (android.widget.RadioButton) bindings[3];
        this.tabRadio2.setTag(null);
        this.tabRadio3 = (android.widget.RadioButton) bindings[4];
        this.tabRadio3.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[7];
        this.addButton = (android.widget.ImageView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every group mask (0x31, 0x32, 0x38, 0x3c), so this one bit
            // recomputes every output. It is also the only bit that applies the constant drawable
            // settings.
            mDirtyFlags = 0x20L;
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
        // 35 is the variable id of model
        if (35 == variableId) {
            setModel((MainModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MainModel model) {
        // With a null model the next pass uses defaults: index 0, which checks the first tab,
        // count text "0" but hidden, and the dot hidden.
        this.model = model;
        synchronized (this) {
            // The model bit is in every group mask, so the next pass re-reads all four fields from
            // the new model and registers them again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onShowCentreDotChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 1:
                return onSelectChanged((android.databinding.ObservableInt) object, fieldId);
            case 2:
                return onShowCountChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onTotalCountChanged((android.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }

    private boolean onShowCentreDotChanged(android.databinding.ObservableBoolean ShowCentreDot, int fieldId) {
        // Only fieldId 0 sets the bit; any other id is ignored and returns false. The three
        // handlers below follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectChanged(android.databinding.ObservableInt Select, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onShowCountChanged(android.databinding.ObservableBoolean ShowCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTotalCountChanged(android.databinding.ObservableLong TotalCount, int fieldId) {
        if (fieldId == 0) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared before the model is read, so a change that arrives during this
            // pass sets fresh bits and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int modelShowCentreDotInt0 = 0;
        android.databinding.ObservableBoolean modelShowCentreDot = null;
        android.databinding.ObservableInt modelSelect = null;
        android.databinding.ObservableLong modelTotalCountObservable = null;
        boolean modelSelect2 = false;
        long modelTabMaxCount = 0;
        boolean modelSelect1 = false;
        java.lang.String countTextAndroidStringTabMaxCountModelTabMaxCount = null;
        java.lang.String countTextModelShowCountAndroidStringEmptyModelTotalCount = null;
        java.lang.String countTextText = null;
        int modelShowCountInt2 = 0;
        boolean modelSelect0 = false;
        long modelTotalCount = 0;
        boolean modelSelect3 = false;
        com.quanora.app.model.MainModel model = this.model;
        android.databinding.ObservableBoolean modelShowCount = null;
        boolean modelShowCount0 = false;
        boolean modelShowCentreDot1 = false;
        boolean totalCountOverMax = false;
        boolean totalCountPositive = false;

        // 0x3f covers the six input bits, and only these need the model to be read.
        if (((dirtyFlags & 0x3fL) != 0)) {
            if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read model.showCentreDot
                    modelShowCentreDot = model.getShowCentreDot();
                }
                // Slot 0 makes later changes to this field come back through onFieldChange case 0.
                updateRegistration(0, modelShowCentreDot);


                if (modelShowCentreDot != null) {
                    // read model.showCentreDot.get()
                    modelShowCentreDot1 = modelShowCentreDot.get();
                }
                if(modelShowCentreDot1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }


                // read model.showCentreDot.get() ? View.VISIBLE : View.GONE
                modelShowCentreDotInt0 = ((modelShowCentreDot1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0x32L) != 0) {

                    if (model != null) {
                        // read model.select
                        modelSelect = model.getSelect();
                    }
                    updateRegistration(1, modelSelect);

                    // A missing model or select field yields index 0, which checks the first tab.
                    // Values outside 0 to 3 leave all four tabs unchecked.
                    int selectGet = 0;

                    if (modelSelect != null) {
                        // read model.select.get()
                        selectGet = modelSelect.get();
                    }


                    // read model.select.get() == 3
                    modelSelect2 = (selectGet) == (3);
                    // read model.select.get() == 1
                    modelSelect1 = (selectGet) == (1);
                    // read model.select.get() == 2
                    modelSelect0 = (selectGet) == (2);
                    // read model.select.get() == 0
                    modelSelect3 = (selectGet) == (0);
            }
            // tabMaxCount is a plain value with no registration, so changing it alone schedules
            // nothing. It is re-read only when totalCount, the model or a full refresh is dirty.
            if((dirtyFlags & 0x38L) != 0) {
                if(model != null) {
                    // read model.tabMaxCount
                    modelTabMaxCount = model.getTabMaxCount();
                }
            }
            // This mask also includes the showCount bit, because whether the count is shown
            // depends on totalCount being positive.
            if((dirtyFlags & 0x3cL) != 0) {

                    if (model != null) {
                        // read model.totalCount
                        modelTotalCountObservable = model.getTotalCount();
                    }
                    updateRegistration(3, modelTotalCountObservable);

                    if (modelTotalCountObservable != null) {
                        // read model.totalCount.get()
                        modelTotalCount = modelTotalCountObservable.get();
                    }

                // Example: totalCount 120 with tabMaxCount 99 takes the 0x200 branch, and the text
                // becomes "99+". totalCount 7 takes 0x100, and the text becomes "7".
                if((dirtyFlags & 0x38L) != 0) {
                    // read model.totalCount > model.tabMaxCount
                    totalCountOverMax = (modelTotalCount) > (modelTabMaxCount);
                    if(totalCountOverMax) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read model.totalCount > 0
                totalCountPositive = (modelTotalCount) > (0);
                    // 0x800 marks a positive total, the only case in which showCount is read
                    // below.
                    if(totalCountPositive) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
            }
        }

        if(((dirtyFlags & 0x200L) != 0)) {
            // read model.tabMaxCount + ("+")
            countTextAndroidStringTabMaxCountModelTabMaxCount = (modelTabMaxCount) + ("+");
        }
        if(((dirtyFlags & 0x100L) != 0)) {
            // read model.totalCount + ("")
            countTextModelShowCountAndroidStringEmptyModelTotalCount = (modelTotalCount) + ("");
        }
        // showCount is read and registered in slot 2 only for a positive total. Otherwise the
        // label is hidden whatever showCount holds.
        if(((dirtyFlags & 0x800L) != 0)) {

                if (model != null) {
                    // read model.showCount
                    modelShowCount = model.getShowCount();
                }
                updateRegistration(2, modelShowCount);


                if (modelShowCount != null) {
                    // read model.showCount.get()
                    modelShowCount0 = modelShowCount.get();
                }
        }
        // Each string was built only for the branch bit set above, so the one chosen here is the
        // one that was filled in whenever this mask holds.
        if ((dirtyFlags & 0x38L) != 0) {
            // read model.totalCount > model.tabMaxCount ? tabMaxCount + "+" : totalCount
            countTextText = ((totalCountOverMax) ? (countTextAndroidStringTabMaxCountModelTabMaxCount) : (countTextModelShowCountAndroidStringEmptyModelTotalCount));
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // read model.totalCount > 0 ? model.showCount.get() : false
            if (!totalCountPositive) {
                modelShowCount0 = false;
            }
            if(modelShowCount0) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }


            modelShowCountInt2 = ((modelShowCount0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Exactly one radio is checked for an index from 0 to 3: tabRadio0 for 0, tabRadio1 for 1,
        // tabRadio2 for 2 and tabRadio3 for 3.
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tabRadio1, modelSelect1);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tabRadio0, modelSelect3);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tabRadio2, modelSelect0);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tabRadio3, modelSelect2);
        }
        // Constant drawable settings are applied only on a full refresh, so setting a new model
        // does not apply them again.
        if ((dirtyFlags & 0x20L) != 0) {
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.tabRadio3, 40f, false);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableSize(this.tabRadio1, 40f, false);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableBounds(this.tabRadio0, 38f, 40f, false);
            com.quanora.common.adapter.ViewBindingAdapters.setDrawableBounds(this.tabRadio2, 41f, 37f, false);
        }
        // Each view is written only when its input group is dirty, so a pass triggered by the
        // select bit alone leaves the label and dot untouched.
        if ((dirtyFlags & 0x38L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countTextText);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            this.countText.setVisibility(modelShowCountInt2);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.centreDot.setVisibility(modelShowCentreDotInt0);
        }
    }
    @NonNull
    public static MainActivityBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's tag, including a null tag, raises a
        // RuntimeException instead of being bound.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
