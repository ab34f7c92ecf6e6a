/*
 * Binds a clickable apply row to a TopicItemApplyModel by forwarding root clicks to the model's
 * onClick; no view content depends on the model. mDirtyFlags uses 0x1 for a new model and 0x2 for
 * a full refresh. executeBindings attaches the click listener only on the full refresh started by
 * the constructor.
 */
package com.quanora.find.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.find.topic.model.item.TopicItemApplyModel;

public class ItemTopicUserApplyBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private TopicItemApplyModel applyModel;

    public ItemTopicUserApplyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 0 observable slots, so no registration ever exists for onFieldChange to
        // report, and it returns false.
        super(bindingComponent, root, 0);
        // Only the root view is mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable id of the apply model
        if (4 == variableId) {
            setApplyModel((TopicItemApplyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApplyModel(@Nullable TopicItemApplyModel ApplyModel) {
        this.applyModel = ApplyModel;
        synchronized(this) {
            // Marks the model bit and requests a rebind, though executeBindings writes nothing for
            // 0x1 alone; clicks read the field directly, so a new model takes effect at the next
            // click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.find.topic.model.item.TopicItemApplyModel applyModel = this.applyModel;

        // Only the full-refresh bit attaches the listener, and the same listener instance serves
        // every later model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // applyModel
        com.quanora.find.topic.model.item.TopicItemApplyModel applyModel = this.applyModel;
        // applyModel != null
        boolean applyModelJavaLangObjectNull = false;



        // With no model set, a click is ignored.
        applyModelJavaLangObjectNull = (applyModel) != (null);
        if (applyModelJavaLangObjectNull) {


            applyModel.onClick(callbackArg_0);
        }
    }
    @NonNull
    public static com.quanora.find.binding.ItemTopicUserApplyBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any root tag other than the item_topic_user_apply layout's throws a RuntimeException
        // naming the tag found.
        if (!"layout/item_topic_user_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.find.binding.ItemTopicUserApplyBinding(bindingComponent, view);
    }
}
