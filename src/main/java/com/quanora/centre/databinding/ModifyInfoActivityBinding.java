/*
 * Holds the included toolbar binding, the three profile EditTexts and the counter TextView, and
 * writes into them from the two variables. setEditModel, setUserInfo and onFieldChange only raise
 * dirty bits and request a rebind. executeBindings then reads the bits once, fills the text fields
 * from userInfo, subscribes to editModel's two observable fields, applies the length limit and
 * counter, and finally runs the toolbar's bindings. invalidateAll and hasPendingBindings forward
 * to the toolbar too, so parent and include are refreshed and checked together.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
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

import com.quanora.centre.R;
import com.quanora.centre.model.EditModel;
import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.info.UserInfo;

/**
 * Binds the profile edit screen: nickname, company and profile start from userInfo; the profile's
 * length limit and its counter come from editModel. Bits: 0x1 an observed field of editModel
 * changed, 0x2 editModel, 0x4 userInfo, 0x8 invalidateAll.
 */
public class ModifyInfoActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized like the bindings array. Entry 0 says the root holds one layout_toolbar include
        // whose binding goes in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{1},
            new int[]{R.layout.layout_toolbar});
        // There are no id lookups: slots 2 to 5 are filled from binding tags.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final EditText nickname;
    @NonNull
    public final EditText gongs;
    @NonNull
    public final EditText editText;
    @NonNull
    private final TextView countText;
    @Nullable
    private EditModel editModel;
    @Nullable
    private UserInfo userInfo;

    public ModifyInfoActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields: editModel.contentCount and editModel.maxCount.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[1];
        // Slot 1 holds the toolbar's binding object, not a view. Registering it as a child ties it
        // to this binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickname = (EditText) bindings[2];
        this.nickname.setTag(null);
        this.gongs = (EditText) bindings[3];
        this.gongs.setTag(null);
        this.editText = (EditText) bindings[4];
        this.editText.setTag(null);
        this.countText = (TextView) bindings[5];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            setEditModel((EditModel) variable);
        } else if (51 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEditModel(@Nullable EditModel editModel) {
        this.editModel = editModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField.set reports fieldId 0, so a change to either contentCount or maxCount
        // sets 0x1. localFieldId, which tells the two apart, is not checked.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        EditModel editModel = this.editModel;
        UserInfo userInfo = this.userInfo;
        // Mask 0xc means userInfo was set or invalidateAll ran. Setting only editModel (0x2) skips
        // this block, so text the user typed is not overwritten. A null userInfo leaves the fields
        // unchanged.
        if ((dirtyFlags & 0xcL) != 0 && userInfo != null) {
            // The fields start from the stored profile; what is typed afterwards stays in the views.
            TextViewBindingAdapter.setText(this.nickname, userInfo.getNickname());
            TextViewBindingAdapter.setText(this.gongs, userInfo.getCompany());
            TextViewBindingAdapter.setText(this.editText, userInfo.getProfile());
        }
        // Mask 0xb covers 0x1, 0x2 and 0x8, so setting userInfo alone (0x4) skips this block.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableField<String> contentCount = null;
            ObservableField<Integer> maxCount = null;
            if (editModel != null) {
                contentCount = editModel.getContentCount();
                maxCount = editModel.getMaxCount();
            }
            // Registering on each pass moves the listeners to the current editModel's fields.
            // Passing null drops the old ones, so a replaced or removed editModel no longer
            // triggers onFieldChange.
            updateRegistration(0, contentCount);
            updateRegistration(1, maxCount);
            Integer max = maxCount != null ? maxCount.get() : null;
            // With maxCount holding 200, the profile field is limited to 200 characters. A null
            // value keeps whatever limit was set before.
            if (max != null) {
                TextViewBindingAdapter.setMaxLength(this.editText, max);
            }
            // Shows contentCount's current string, or null when there is no editModel or no field.
            TextViewBindingAdapter.setText(this.countText, contentCount != null ? contentCount.get() : null);
        }
        // The toolbar's pending bindings run in the same pass, after this layout's own.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ModifyInfoActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_modify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ModifyInfoActivityBinding(bindingComponent, view);
    }
}
