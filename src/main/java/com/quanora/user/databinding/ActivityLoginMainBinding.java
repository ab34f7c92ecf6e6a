/*
 * Binds a login screen made of an included toolbar, a welcome text, a tab strip with a pager,
 * login and password-recovery texts, a row of third-party login icons, an easy-login layout and a
 * contact text. Most views are found by id through sViewsWithIds and exposed as public fields for
 * the screen code to wire up; only the root carries a binding tag. No variables are bound, so
 * executeBindings only clears the dirty flags and lets the toolbar binding run its own pass.
 */
package com.quanora.user.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;

public class ActivityLoginMainBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: the root at 0, the toolbar binding at 1 and eleven views found by id at
        // 2 to 12.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        // Each put maps a view id to the array slot its view lands in, and the constructor reads
        // those slots into the public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.welcome, 2);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.tablayout, 3);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.viewpage, 4);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.login, 5);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.forget_password, 6);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.login_third, 7);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.qq, 8);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.wechat, 9);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.weibo, 10);
        sViewsWithIds.put(R.id.login_easy, 11);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.retrieve_call_custom, 12);
    }
    @NonNull
    public final android.widget.TextView forgetPasswordText;
    @NonNull
    public final android.widget.TextView loginButton;
    @NonNull
    public final android.widget.LinearLayout loginEasyLayout;
    @NonNull
    public final android.widget.LinearLayout loginThirdLayout;
    @NonNull
    public final android.widget.ImageView qqButton;
    @NonNull
    public final android.widget.TextView retrieveCallCustomText;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @Nullable
    public final com.quanora.common.databinding.LayoutToolbarBinding toolbar;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @NonNull
    public final android.widget.ImageView wechatIcon;
    @NonNull
    public final android.widget.ImageView weiboIcon;
    @NonNull
    public final android.widget.TextView welcomeText;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /*flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
      flag mapping end*/
    public ActivityLoginMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, the toolbar binding, matching the single case in onFieldChange.
        super(bindingComponent, root, 1);
        // Views found by id keep their tags; only the root's tag is cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.forgetPasswordText = (android.widget.TextView) bindings[6];
        this.loginButton = (android.widget.TextView) bindings[5];
        this.loginEasyLayout = (android.widget.LinearLayout) bindings[11];
        this.loginThirdLayout = (android.widget.LinearLayout) bindings[7];
        this.qqButton = (android.widget.ImageView) bindings[8];
        this.retrieveCallCustomText = (android.widget.TextView) bindings[12];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[3];
        this.toolbar = (com.quanora.common.databinding.LayoutToolbarBinding) bindings[1];
        // Attaching the toolbar binding lets its changes reach onFieldChange and ties its passes
        // to this binding.
        setContainedBinding(this.toolbar);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        this.wechatIcon = (android.widget.ImageView) bindings[9];
        this.weiboIcon = (android.widget.ImageView) bindings[10];
        this.welcomeText = (android.widget.TextView) bindings[2];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Forces the toolbar binding to bind on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; since executeBindings tests no bits, any nonzero
                // value only signals pending work.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding's flags or the toolbar's are set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar binding; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.quanora.common.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBinding Toolbar, int fieldId) {
        // Sets 0x1 only for a fieldId of 0 from the toolbar; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @NonNull
    public static ActivityLoginMainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, so a mismatched view fails
        // with a RuntimeException.
        if (!"layout/activity_login_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginMainBinding(bindingComponent, view);
    }
}
