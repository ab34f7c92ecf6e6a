/*
 * Binds the settings screen, whose root LinearLayout holds an included toolbar and a content
 * LinearLayout with six included setting rows, plus two TextViews looked up by id. The constructor
 * maps the view tree into an 11-slot array and registers each included binding as a contained
 * child. Each of the six model setters stores its SettingModel, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, pushes each changed model
 * into its row and runs every child's bindings. Bit 0x40 stands for a full invalidation and forces
 * every row to be refreshed.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.centre.R;
import com.quanora.centre.model.SettingModel;
import com.quanora.common.databinding.LayoutToolbarBinding;

public class ActivitySettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: 0 is the root, 1 the content layout, 2 the toolbar include, 3 to 8 the six
        // setting rows, and 9 and 10 the views looked up by id; this size must match the count
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Includes found under the view at index 1 (the content layout) fill slots 3 through 8,
        // each inflated from layout_setting.
        sIncludes.setIncludes(1,
            new String[]{"layout_setting", "layout_setting", "layout_setting", "layout_setting", "layout_setting", "layout_setting"},
            new int[]{3, 4, 5, 6, 7, 8},
            new int[]{R.layout.layout_setting, R.layout.layout_setting, R.layout.layout_setting, R.layout.layout_setting, R.layout.layout_setting, R.layout.layout_setting});
        // The toolbar include sits directly under the root view (index 0) and fills slot 2.
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{2},
            new int[]{R.layout.layout_toolbar});

        // These views are located by resource id rather than by a binding tag: debug_tx goes to
        // slot 9 and signout to slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.debug_tx, 9);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.signout, 10);
    }

    /**
     * Bits 0x1 to 0x20 mark modelOne to modelSix as changed, and 0x40 marks a full invalidation;
     * the starting value -1 has every bit set until the constructor's invalidateAll replaces it
     * with 0x40.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView debugTx;

    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final SettingItemBinding settingItemOne;
    @Nullable
    private final SettingItemBinding settingItemTwo;
    @Nullable
    private final SettingItemBinding settingItemThree;
    @Nullable
    private final SettingItemBinding settingItemFour;
    @Nullable
    private final SettingItemBinding settingItemFive;
    @Nullable
    private final SettingItemBinding settingItemSix;
    @NonNull
    public final TextView signOut;

    @Nullable
    private SettingModel modelOne;
    @Nullable
    private SettingModel modelTwo;
    @Nullable
    private SettingModel modelThree;
    @Nullable
    private SettingModel modelFour;
    @Nullable
    private SettingModel modelFive;
    @Nullable
    private SettingModel modelSix;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns one entry per slot, either a view or a child binding, indexed as laid out in the
        // static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.debugTx = (TextView) bindings[9];
        this.toolbar = (LayoutToolbarBinding) bindings[2];
        // Registers the toolbar as a child binding of this one; each row include below is
        // registered the same way.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root and content views once they have been mapped.
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.settingItemOne = (SettingItemBinding) bindings[3];
        setContainedBinding(this.settingItemOne);
        this.settingItemTwo = (SettingItemBinding) bindings[4];
        setContainedBinding(this.settingItemTwo);
        this.settingItemThree = (SettingItemBinding) bindings[5];
        setContainedBinding(this.settingItemThree);
        this.settingItemFour = (SettingItemBinding) bindings[6];
        setContainedBinding(this.settingItemFour);
        this.settingItemFive = (SettingItemBinding) bindings[7];
        setContainedBinding(this.settingItemFive);
        this.settingItemSix = (SettingItemBinding) bindings[8];
        setContainedBinding(this.settingItemSix);
        this.signOut = (TextView) bindings[10];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes the current models, still
        // null at this point, into every row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: any pending per-model bits are replaced, because
            // 0x40 alone already selects every row.
            mDirtyFlags = 0x40L;
        }
        // Outside the lock, cascades the invalidation to the toolbar and to each of the six rows.
        toolbar.invalidateAll();
        settingItemOne.invalidateAll();
        settingItemTwo.invalidateAll();
        settingItemThree.invalidateAll();
        settingItemFour.invalidateAll();
        settingItemFive.invalidateAll();
        settingItemSix.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own bits first, then returns true as soon as any child reports pending
            // work, testing the toolbar before rows one to six.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (settingItemOne.hasPendingBindings()) {
            return true;
        }
        if (settingItemTwo.hasPendingBindings()) {
            return true;
        }
        if (settingItemThree.hasPendingBindings()) {
            return true;
        }
        if (settingItemFour.hasPendingBindings()) {
            return true;
        }
        if (settingItemFive.hasPendingBindings()) {
            return true;
        }
        if (settingItemSix.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The ids 1, 44, 3, 34, 6 and 41 select models one to six. Any other id returns false, and
        // a value of the wrong type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setModelOne((SettingModel) variable);
        } else if (44 == variableId) {
            setModelTwo((SettingModel) variable);
        } else if (3 == variableId) {
            setModelThree((SettingModel) variable);
        } else if (34 == variableId) {
            setModelFour((SettingModel) variable);
        } else if (6 == variableId) {
            setModelFive((SettingModel) variable);
        } else if (41 == variableId) {
            setModelSix((SettingModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModelOne(@Nullable SettingModel modelOne) {
        // Stores the model, sets bit 0x1 under the lock, notifies property 1 and schedules a
        // rebind; the other five setters follow this pattern with bits 0x2 to 0x20 and their own
        // ids.
        this.modelOne = modelOne;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setModelTwo(@Nullable SettingModel modelTwo) {
        this.modelTwo = modelTwo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public void setModelThree(@Nullable SettingModel modelThree) {
        this.modelThree = modelThree;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setModelFour(@Nullable SettingModel modelFour) {
        this.modelFour = modelFour;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setModelFive(@Nullable SettingModel modelFive) {
        this.modelFive = modelFive;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setModelSix(@Nullable SettingModel modelSix) {
        this.modelSix = modelSix;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given zero local field slots, so a field change never dirties
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting under one lock means a setter running during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies each field to a local so every row receives a single value for this pass.
        SettingModel modelOne = this.modelOne;
        SettingModel modelTwo = this.modelTwo;
        SettingModel modelThree = this.modelThree;
        SettingModel modelFour = this.modelFour;
        SettingModel modelFive = this.modelFive;
        SettingModel modelSix = this.modelSix;
        // Each row's mask joins one model bit with 0x40. For example, after only setModelThree the
        // flags are 0x4, and 0x4 & 0x44 is nonzero, so only this call runs. After invalidateAll
        // the flags are 0x40, which matches every mask.
        if ((dirtyFlags & 0x44L) != 0) {
            this.settingItemOne.setModel(modelThree);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.settingItemTwo.setModel(modelTwo);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.settingItemThree.setModel(modelFour);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.settingItemFour.setModel(modelFive);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.settingItemFive.setModel(modelSix);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.settingItemSix.setModel(modelOne);
        }
        // Runs after the setModel calls so each row binds the model it was just given in this same
        // pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(settingItemOne);
        executeBindingsOn(settingItemTwo);
        executeBindingsOn(settingItemThree);
        executeBindingsOn(settingItemFour);
        executeBindingsOn(settingItemFive);
        executeBindingsOn(settingItemSix);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_setting_0"; any other tag, including null,
        // throws a RuntimeException.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}
