/*
 * Wires the home screen header. Three tab TextViews have a text color that follows selectedIndex,
 * and their clicks call HomeFragment.selectPage; a search bar, search icon, container and
 * ViewPager are exposed as fields. Setters store a value, set its dirty bit and request a rebind.
 * executeBindings then snapshots and clears the bits under the lock and applies only what they
 * cover. Click listeners are attached once, on a full rebind, and read the fragment field at tap
 * time rather than when bound.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;

/**
 * Colors three tab labels by selectedIndex and routes their clicks to HomeFragment.selectPage.
 * Dirty bits: 0x1 selectedIndex, 0x2 fragment, 0x4 full rebind from invalidateAll.
 */
public class FragmentHomeBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        // Indices 4 to 7 come from ids; indices 0 to 3 are views found by their layout tags: 0
        // header (the root), 1 tabLeft, 2 tabRight, 3 tabCenter.
        VIEW_IDS.put(R.id.relative, 4);
        VIEW_IDS.put(R.id.search_bar, 5);
        VIEW_IDS.put(R.id.search, 6);
        VIEW_IDS.put(R.id.pager, 7);
    }

    // views
    @NonNull
    public final android.widget.TextView tabLeft;
    @NonNull
    public final android.widget.TextView tabCenter;
    @NonNull
    public final com.quanora.home.widget.HomeHeaderLayout header;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final android.widget.ImageView searchIcon;
    @NonNull
    public final android.widget.TextView searchBar;
    @NonNull
    public final android.widget.TextView tabRight;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    // variables
    @Nullable
    private Integer selectedIndex;
    /**
     * Read by the click handler when a tab is tapped, so a new value takes effect on the next tap.
     */
    @Nullable
    private com.quanora.home.fragment.HomeFragment fragment;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    // General Variables
    private long dirtyFlags = -1;

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS);
        this.tabLeft = (android.widget.TextView) bindings[1];
        // Tags are cleared on the tag-mapped views once they are mapped; the id-mapped views are
        // left as found.
        this.tabLeft.setTag(null);
        this.tabCenter = (android.widget.TextView) bindings[3];
        this.tabCenter.setTag(null);
        this.header = (com.quanora.home.widget.HomeHeaderLayout) bindings[0];
        this.header.setTag(null);
        this.pager = (android.support.v4.view.ViewPager) bindings[7];
        this.container = (android.widget.RelativeLayout) bindings[4];
        this.searchIcon = (android.widget.ImageView) bindings[6];
        this.searchBar = (android.widget.TextView) bindings[5];
        this.tabRight = (android.widget.TextView) bindings[2];
        this.tabRight.setTag(null);

        setRootTag(root);
        // listeners
        mCallback22 = new OnClickListener(this, 2);
        mCallback21 = new OnClickListener(this, 1);
        mCallback23 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped; the colors still
            // update because their mask 0x5 includes 0x4, and clicks read the fields directly.
            dirtyFlags = 0x4L;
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
        // Variable id 42 routes to setSelectedIndex and 22 to setFragment; an object of the wrong
        // type throws ClassCastException, and any other id returns false.
        if (42 == variableId) {
            setSelectedIndex((Integer) variable);
        } else if (22 == variableId) {
            setFragment((com.quanora.home.fragment.HomeFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelectedIndex(@Nullable Integer SelectedIndex) {
        this.selectedIndex = SelectedIndex;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under id 42, then schedules executeBindings; several
        // setter calls before the next frame share one pass.
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setFragment(@Nullable com.quanora.home.fragment.HomeFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // The fragment is not drawn on any view; its new value is used when a tab is next tapped.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and resetting under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int selectedIndexInt2 = 0;
        // Fields are copied into locals once, so the whole pass uses one value even if a setter
        // runs meanwhile.
        java.lang.Integer selectedIndex = this.selectedIndex;
        int tabRightColor = 0;
        int selectedIndexTabCenter = 0;
        boolean selectedIndexEqualsInt1 = false;
        com.quanora.home.fragment.HomeFragment fragment = this.fragment;
        int tabLeftColor = 0;
        boolean selectedIndexEqualsInt2 = false;
        boolean selectedIndexEqualsInt0 = false;

        // Runs on a selectedIndex change or a full rebind. safeUnbox turns a null selectedIndex
        // into 0, which highlights the left tab. For example, 2 colors tabCenter black_home_2b2b2b
        // and tabLeft and tabRight gray_home_c3c5cb. Index 1 is tabRight and 2 is tabCenter,
        // matching the selectPage arguments.
        if ((dirtyFlags & 0x5L) != 0) {
// read selectedIndex
            selectedIndexInt2 = android.databinding.DynamicUtil.safeUnbox(selectedIndex);
// read selectedIndex==2
            selectedIndexEqualsInt2 = (selectedIndexInt2) == (2);
// read selectedIndex==0
            selectedIndexEqualsInt0 = (selectedIndexInt2) == (0);
// read selectedIndex==1
            selectedIndexEqualsInt1 = (selectedIndexInt2) == (1);
            // Each branch marks its outcome only in the local flag copy: 0x40 or 0x20 for index 2,
            // 0x10 or 0x8 for 0, 0x100 or 0x80 for 1. For selectedIndex 1 the copy gains 0x20, 0x8
            // and 0x100, and only tabRight gets black_home_2b2b2b.
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedIndexEqualsInt2) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedIndexEqualsInt0) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedIndexEqualsInt1) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // read selectedIndex==2 ? @color/black_home_2b2b2b : @color/gray_home_c3c5cb
            selectedIndexTabCenter = ((selectedIndexEqualsInt2) ? (getColorFromResource(tabCenter, com.quanora.home.R.color.black_home_2b2b2b)) : (getColorFromResource(tabCenter, com.quanora.home.R.color.gray_home_c3c5cb)));
            // read selectedIndex==0 ? @color/black_home_2b2b2b : @color/gray_home_c3c5cb
            tabLeftColor = ((selectedIndexEqualsInt0) ? (getColorFromResource(tabLeft, com.quanora.home.R.color.black_home_2b2b2b)) : (getColorFromResource(tabLeft, com.quanora.home.R.color.gray_home_c3c5cb)));
            // read selectedIndex==1 ? @color/black_home_2b2b2b : @color/gray_home_c3c5cb
            tabRightColor = ((selectedIndexEqualsInt1) ? (getColorFromResource(tabRight, com.quanora.home.R.color.black_home_2b2b2b)) : (getColorFromResource(tabRight, com.quanora.home.R.color.gray_home_c3c5cb)));
        }
        // Only a full rebind attaches the listeners, so selection changes do not reassign them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tabLeft.setOnClickListener(mCallback21);
            this.tabCenter.setOnClickListener(mCallback23);
            this.tabRight.setOnClickListener(mCallback22);
        }
        // The colors are applied together after all three are computed, on a full rebind as well
        // as an index change.
        if ((dirtyFlags & 0x5L) != 0) {
            this.tabLeft.setTextColor(tabLeftColor);
            this.tabCenter.setTextColor(selectedIndexTabCenter);
            this.tabRight.setTextColor(tabRightColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // A null fragment makes the tap do nothing. tabLeft (source 1) calls selectPage(0),
        // tabRight (source 2) calls selectPage(1), and tabCenter (source 3) calls selectPage(2).
        switch(sourceId) {
            case 1: {
                com.quanora.home.fragment.HomeFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // The fragment is read into a local once per tap, so the null check and the call
                // use the same reference.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.selectPage(0);
                }
                break;
            }
            case 2: {
                com.quanora.home.fragment.HomeFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.selectPage(1);
                }
                break;
            }
            case 3: {
                com.quanora.home.fragment.HomeFragment fragment = this.fragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.selectPage(2);
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws a RuntimeException that carries the tag in its message.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }

}
