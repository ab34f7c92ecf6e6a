package com.quanora.message.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableLong;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.message.MessageVariableIds;
import com.quanora.message.R;
import com.quanora.message.model.include.HorizontalScrollViewModel;
import com.quanora.message.widget.ObservableHorizontalScrollView;

public class IncludeMessageHorizontalScrollViewBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.scroll, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final ObservableHorizontalScrollView scrollView;
    @NonNull
    public final View spaceView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final TextView typeText;
    @NonNull
    private final TextView countText;
    @NonNull
    private final TextView readButton;
    // variables
    @Nullable
    private com.quanora.message.model.include.HorizontalScrollViewModel model;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener readClickListener;

    public IncludeMessageHorizontalScrollViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.typeText = (TextView) bindings[2];
        this.typeText.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.readButton = (TextView) bindings[5];
        this.readButton.setTag(null);
        this.scrollView = (ObservableHorizontalScrollView) bindings[7];
        this.spaceView = (View) bindings[4];
        this.spaceView.setTag(null);
        setRootTag(root);
        // listeners
        this.readClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (MessageVariableIds.modelId == variableId) {
            setModel((com.quanora.message.model.include.HorizontalScrollViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.quanora.message.model.include.HorizontalScrollViewModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(MessageVariableIds.modelId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelUnReadCount((android.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUnReadCount(android.databinding.ObservableLong ModelUnReadCount, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelType = null;
        long modelMaxCount = 0;
        HorizontalScrollViewModel model = this.model;
        ObservableLong modelUnReadCount = null;
        java.lang.String modelBindSpaceView = null;
        Drawable modelIcon = null;
        boolean modelUnReadCountGetLongModelMaxCount = false;
        int modelUnReadCountVisibility = 0;
        long modelUnReadCountGet = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0 && model != null) {
                    // read model.type
                    modelType = model.getType();
                    // read model.icon
                    modelIcon = model.getIcon();
                    // read model.bindSpaceView(scrollView,spaceView)
                    modelBindSpaceView = model.bindSpaceView(scrollView, spaceView);
                }

                if (model != null) {
                    // read model.maxCount
                    modelMaxCount = model.getItemMaxCount();
                    // read model.unReadCount
                    modelUnReadCount = model.getUnReadCount();
                }
                updateRegistration(0, modelUnReadCount);

                if (modelUnReadCount != null) {
                    // read model.unReadCount.get()
                    modelUnReadCountGet = modelUnReadCount.get();
                }

                // read model.unReadCount.get() > model.maxCount
                modelUnReadCountGetLongModelMaxCount = (modelUnReadCountGet) > (modelMaxCount);
                // read model.unReadCount.get() > 0
                boolean modelUnReadCountGetLongZero = (modelUnReadCountGet) > (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelUnReadCountGetLongModelMaxCount) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(modelUnReadCountGetLongZero) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read model.unReadCount.get() > 0 ? View.VISIBLE : View.GONE
                modelUnReadCountVisibility = modelUnReadCountGetLongZero ? View.VISIBLE : View.GONE;
        }
        // read model.unReadCount.get() + ""
        String modelUnReadCountString = ((dirtyFlags & 0x20L) != 0) ? ("" + modelUnReadCountGet) : null;
        // read model.maxCount + "+"
        String modelMaxCountString = ((dirtyFlags & 0x40L) != 0) ? (modelMaxCount + "+") : null;
        // read model.unReadCount.get() > model.maxCount ? model.maxCount+"+" : model.unReadCount.get()+""
        String countTextValue = ((dirtyFlags & 0x7L) != 0)
                ? (modelUnReadCountGetLongModelMaxCount ? modelMaxCountString : modelUnReadCountString)
                : null;

        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.loadImage(this.iconView, (java.lang.String) null, modelIcon, null, null, false);
            TextViewBindingAdapter.setText(this.typeText, modelType);
            this.spaceView.setTag(modelBindSpaceView);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.countText, countTextValue);
            this.countText.setVisibility(modelUnReadCountVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.readButton.setOnClickListener(readClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.quanora.message.model.include.HorizontalScrollViewModel model = this.model;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = ((model) != (null));
        if (modelJavaLangObjectNull) {


            model.clickRead();
        }
    }

    @NonNull
    public static IncludeMessageHorizontalScrollViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/include_message_horizontal_scroll_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeMessageHorizontalScrollViewBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.unReadCount
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
