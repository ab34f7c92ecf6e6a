/*
 * Binds the find tab's header so the two page labels show which page is selected. setData stores
 * the index, marks bit 1 and requests a rebind, and executeBindings later recolours both labels
 * from it. The constructor maps six views by slot index. The relative layout, search icon and
 * pager are exposed as public fields but have no bindings. The dirty flags are only touched under
 * the binding's lock, while mData itself is written outside it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.find.R;
import com.quanora.find.widget.FindHeaderLayout;

/**
 * Binds the find tab: a FindHeaderLayout root with the two page labels and the pager. data is the
 * selected page index; the label of that page is drawn dark, the other grey. Dirty bits: 1 = data
 * set, 2 = full rebind.
 */
public class FragmentFindBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The views without binding expressions are found by id into slots 3 to 5. The root and
        // the two labels carry binding tags and fill slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative, 3);
        sViewsWithIds.put(R.id.search_iv, 4);
        sViewsWithIds.put(R.id.pager, 5);
    }

    @NonNull
    private final FindHeaderLayout mboundView0;
    @NonNull
    public final TextView topicTv;
    @NonNull
    public final TextView knowledgeTv;
    @NonNull
    public final RelativeLayout relative;
    @NonNull
    public final View searchIv;
    @NonNull
    public final ViewPager pager;
    @Nullable
    private Integer mData;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the flags with the
     * full-rebind bit 2.
     */
    private long mDirtyFlags = -1L;

    public FragmentFindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, one for each view, matching the indices cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FindHeaderLayout) bindings[0];
        // Tags of the bound views are cleared once they are found; the views found by id keep
        // theirs.
        this.mboundView0.setTag(null);
        this.topicTv = (TextView) bindings[1];
        this.topicTv.setTag(null);
        this.knowledgeTv = (TextView) bindings[2];
        this.knowledgeTv.setTag(null);
        this.relative = (RelativeLayout) bindings[3];
        this.searchIv = (View) bindings[4];
        this.pager = (ViewPager) bindings[5];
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

    public void setData(@Nullable Integer data) {
        this.mData = data;
        synchronized (this) {
            // The bit is ORed in, so a full rebind (bit 2) still pending from before is not lost
            // when data changes before the next pass.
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
        synchronized (this) {
            // The flags are copied and cleared together under the lock. A setData that arrives
            // during this pass therefore marks a new rebind instead of being absorbed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null data reads as 0, the ranking page.
        int data = DynamicUtil.safeUnbox(mData);
        int topicColor = 0;
        int knowledgeColor = 0;
        // Mask 0x3 recolours on either a data change or a full rebind. For example, data 1 turns
        // the topic label grey and the knowledge label dark, and any value other than 0 or 1
        // leaves both labels grey.
        if ((dirtyFlags & 0x3L) != 0) {
            // read data == 0 ? @color/black_find_111111 : @color/gray_find_999999
            topicColor = (data == 0) ? getColorFromResource(topicTv, R.color.black_find_111111) : getColorFromResource(topicTv, R.color.gray_find_999999);
            // read data == 1 ? @color/black_find_111111 : @color/gray_find_999999
            knowledgeColor = (data == 1) ? getColorFromResource(knowledgeTv, R.color.black_find_111111) : getColorFromResource(knowledgeTv, R.color.gray_find_999999);
            this.topicTv.setTextColor(topicColor);
            this.knowledgeTv.setTextColor(knowledgeColor);
        }
    }

    @NonNull
    public static FragmentFindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root tag of fragment_find is accepted; anything else, null included, throws.
        if (!"layout/fragment_find_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFindBinding(bindingComponent, view);
    }
}
