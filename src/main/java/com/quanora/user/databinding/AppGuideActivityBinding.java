/*
 * Holds the views of the app guide screen's layout. It checks the root view's tag, looks up a
 * pager, three dot images and a start button by view id, and exposes them as fields. It binds no
 * variables, so a rebind only clears the dirty flag.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aihayou.wanbei.R;

public class AppGuideActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is left for the
     * root layout.
     */
    @Nullable
    private static final SparseIntArray viewIds;

    @NonNull
    public final TextView btnStart;
    @NonNull
    public final ImageView guideDot1;
    @NonNull
    public final ImageView guideDot2;
    @NonNull
    public final ImageView guideDot3;
    /**
     * All bits stay set until invalidateAll runs in the constructor. After that, 1 means a rebind
     * is pending and 0 means none.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.viewPager, 1);
        viewIds.put(R.id.guidedot_1, 2);
        viewIds.put(R.id.guidedot_2, 3);
        viewIds.put(R.id.guidedot_3, 4);
        viewIds.put(R.id.btnStart, 5);
    }
    public AppGuideActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are six slots: the root in 0 and the five id-mapped views in 1 to 5. The casts
        // below must match the slot numbers put into viewIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        this.btnStart = (TextView)bindings[5];
        this.guideDot1 = (ImageView)bindings[2];
        this.guideDot2 = (ImageView)bindings[3];
        this.guideDot3 = (ImageView)bindings[4];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.viewPager = (ViewPager)bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This single bit is the whole dirty state, since no variable or observable is bound.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Taking and clearing the flags under the lock makes hasPendingBindings report false
            // once this pass starts.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @NonNull
    public static AppGuideActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, and puts the actual tag in the
        // exception message.
        if (!"layout/activity_app_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppGuideActivityBinding(bindingComponent, view);
    }
}
