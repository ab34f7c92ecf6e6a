/*
 * Binds the topic fragment's layout. The constructor maps the root, the two labels and the pager
 * out of the root view. setData stores the page index and sets bit 0x1, while invalidateAll sets
 * 0x2. executeBindings takes and clears those bits under the lock, and when either is set it
 * recolours both labels. The label whose index equals data is drawn dark and every other label
 * grey. bind accepts only a view whose tag marks it as this layout's root.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.find.R;

/**
 * Binds the two-page ranking container: two page labels and the pager. data is the selected page
 * index; the label of that page is drawn dark, the other grey. Dirty bits: 1 = data set, 2 = full
 * rebind.
 */
public class FragmentTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The pager is the one view found by its id, and it lands in slot 3 of the bindings array;
        // the constructor clears the tags of the other three views but not the pager's.
        sViewsWithIds.put(R.id.pager, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final ViewPager pager;
    @Nullable
    private Integer mData;
    /**
     * Starting with every bit set keeps the binding dirty until the constructor's invalidateAll
     * narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root is slot 0, the labels are 1 and 2, and the pager is 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstLabel = (TextView) bindings[1];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[2];
        this.secondLabel.setTag(null);
        this.pager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // data has no id in the app's variable list, so it is only reachable through setData.
        return false;
    }

    /**
     * mData is written outside the lock; only the dirty bit is guarded. A null index unboxes to 0
     * later, so null highlights the first label.
     */
    public void setData(@Nullable Integer data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public Integer getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setData arriving during this
        // pass sets a fresh bit that survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // safeUnbox turns null into 0. With data 1, firstLabel is grey and secondLabel dark; with
        // data 2 or any other index, both labels are grey.
        int data = DynamicUtil.safeUnbox(mData);
        if ((dirtyFlags & 0x3L) != 0) {
            // read data == 0 ? @color/black_find_111111 : @color/gray_find_999999
            this.firstLabel.setTextColor((data == 0) ? getColorFromResource(firstLabel, R.color.black_find_111111) : getColorFromResource(firstLabel, R.color.gray_find_999999));
            // read data == 1 ? @color/black_find_111111 : @color/gray_find_999999
            this.secondLabel.setTextColor((data == 1) ? getColorFromResource(secondLabel, R.color.black_find_111111) : getColorFromResource(secondLabel, R.color.gray_find_999999));
        }
    }

    @NonNull
    public static FragmentTopicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is missing or differs from this layout's marker string throws instead
        // of being bound.
        if (!"layout/fragment_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTopicBinding(bindingComponent, view);
    }
}
