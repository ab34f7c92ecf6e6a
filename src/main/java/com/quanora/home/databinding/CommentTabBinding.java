/*
 * Binds a comment tab row to a CommentTabModel: two tab labels take their text color from the
 * model's hot value, and a count label shows the model's comment count. setModel and observable
 * changes set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears
 * those bits, then updates only the views the bits cover. The hot and comment-count observables
 * sit in listener slots 0 and 1, so their changes come back through onFieldChange. Clicks on the
 * two tabs pass through _internalCallbackOnClick to whatever model is set at click time.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.aihayou.wanbei.R;
import com.quanora.home.model.item.CommentTabModel;

/**
 * Implementing the listener interface lets both tab listeners call back into one dispatch method
 * keyed by source id.
 */
public class CommentTabBinding extends ViewDataBinding implements OnClickListener.Listener{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView hotTab;
    @NonNull
    public final android.widget.TextView newTab;
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    private final android.widget.LinearLayout root;
    // variables
    @Nullable
    private CommentTabModel model;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback36;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommentTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 reserves two observable listener slots: slot 0 for model.hot and slot 1 for
        // model.commentCount, both registered in executeBindings.
        super(bindingComponent, root, 2);
        // mapBindings walks the inflated tree and returns the four tagged views by index: 0 root,
        // 1 comment count, 2 hot tab, 3 new tab.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.hotTab = (android.widget.TextView) bindings[2];
        // Clearing the layout's binding tag once the view is found leaves the tag free for other
        // uses.
        this.hotTab.setTag(null);
        this.newTab = (android.widget.TextView) bindings[3];
        this.newTab.setTag(null);
        this.commentCount = (android.widget.TextView) bindings[1];
        this.commentCount.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new OnClickListener(this, 1);
        mCallback36 = new OnClickListener(this, 2);
        // invalidateAll replaces the all-ones starting value with 0x8, so the first pass binds
        // every view, including the click listeners that only 0x8 triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit and lies inside both masks, 0xd and 0xe, used in
                // executeBindings, so setting it alone refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones value held before
            // invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 35 is accepted; any other id returns false so the caller can tell the
        // variable does not belong to this layout.
        if (35 == variableId) {
            setModel((com.quanora.home.model.item.CommentTabModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CommentTabModel model) {
        this.model = model;
        synchronized(this) {
            // Bit 0x4 marks a new model object and lies in both 0xd and 0xe, so both the tab
            // colors and the count are read again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration: 0 for model.hot, 1 for
        // model.commentCount. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelHot((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModelCommentCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelHot(android.databinding.ObservableField<java.lang.Integer> ModelHot, int fieldId) {
        // fieldId 0 marks a change of the whole observable value. Only then is bit 0x1 set and
        // true returned, which asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCommentCount(android.databinding.ObservableField<java.lang.String> ModelCommentCount, int fieldId) {
        // Same rule as for hot, but this sets bit 0x2, which only the comment-count mask 0xe
        // contains.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelCommentCountGet = null;
        android.databinding.ObservableField<java.lang.Integer> modelHot = null;
        android.databinding.ObservableField<java.lang.String> modelCommentCount = null;
        int hotTabTextColor = 0;
        int newTabTextColor = 0;
        com.quanora.home.model.item.CommentTabModel model = this.model;

        // 0xd covers a hot change (0x1), a new model (0x4) and a full rebind (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
                // read model.hot
                if (model != null) {
                    modelHot = model.isHot();
                }

                // Registering even a null observable replaces the listener held for the previous
                // model's hot field, so a replaced model stops triggering rebinds.
                updateRegistration(0, modelHot);

                // read model.hot.get()
                int modelHotGetValue3 = DynamicUtil.safeUnbox(modelHot != null ? modelHot.get() : null);

                // read model.hot.get() == 2
                boolean javaLangIntegerModelHotGetModel2 = modelHotGetValue3 == 2;

                // read model.hot.get() == 3
                boolean javaLangIntegerModelHotGetModel3 = modelHotGetValue3 == 3;

                // Bits 0x10 to 0x80 only record which branch each comparison took, in the local
                // copy; they never reach mDirtyFlags.
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags = javaLangIntegerModelHotGetModel2 ? dirtyFlags | 0x80L : dirtyFlags | 0x40L;
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags = javaLangIntegerModelHotGetModel3 ? dirtyFlags | 0x20L : dirtyFlags | 0x10L;
                }

                // the new tab is highlighted for hot == 2, the hot tab for hot == 3
                newTabTextColor = javaLangIntegerModelHotGetModel2
                        ? getColorFromResource(newTab, R.color.blue_common_027AFF)
                        : getColorFromResource(newTab, R.color.black_common_111111);
                // A null model or null hot value unboxes to 0, so neither comparison holds and
                // both tabs stay black. With hot == 3 the hot tab turns blue and the new tab stays
                // black; hot == 2 gives the reverse.
                hotTabTextColor = javaLangIntegerModelHotGetModel3
                        ? getColorFromResource(hotTab, R.color.blue_common_027AFF)
                        : getColorFromResource(hotTab, R.color.black_common_111111);
        }
        // 0xe covers a comment-count change (0x2), a new model (0x4) and a full rebind (0x8). A
        // null model or null observable leaves the text null.
        if ((dirtyFlags & 0xeL) != 0) {

                // read model.commentCount
                if (model != null) {
                    modelCommentCount = model.getCommentCount();
                }

                // Slot 1 registration works the same way as slot 0 does for hot, so a new model's
                // count observable replaces the old one.
                updateRegistration(1, modelCommentCount);

                // read model.commentCount.get()
                if (modelCommentCount != null) {
                    modelCommentCountGet = modelCommentCount.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // The listeners do not depend on the model, so they are attached only on a full rebind
            // (0x8).
            this.hotTab.setOnClickListener(mCallback35);
            this.newTab.setOnClickListener(mCallback36);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The colors are applied under the same mask that computed them, so the initial zero
            // values are never written to the views.
            this.hotTab.setTextColor(hotTabTextColor);
            this.newTab.setTextColor(newTabTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.commentCount, modelCommentCountGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.quanora.home.model.item.CommentTabModel model = this.model;
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.quanora.home.model.item.CommentTabModel modelOnHotClickCallbackArg_0 = null;



        // The model field is copied to a local before this switch, so a concurrent setModel cannot
        // null it between the check and the call. A null model makes the click do nothing. Source
        // 1 calls onHotClick, source 2 calls onNewClick, and any other id is ignored.
        switch(sourceId) {
            case 1: {
                // model
                modelOnHotClickCallbackArg_0 = model;
                // model != null
                modelJavaLangObjectNull = (modelOnHotClickCallbackArg_0) != (null);
                if (modelJavaLangObjectNull) {
                    model.onHotClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // model
                modelOnHotClickCallbackArg_0 = model;
                // model != null
                modelJavaLangObjectNull = (modelOnHotClickCallbackArg_0) != (null);
                if (modelJavaLangObjectNull) {
                    model.onNewClick(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static CommentTabBinding bindView(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, null included, throws a
        // RuntimeException instead of binding the wrong view tree.
        if (!"layout/item_home_detail_tab_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new CommentTabBinding(bindingComponent, root);
    }
}
