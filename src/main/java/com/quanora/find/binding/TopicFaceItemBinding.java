/*
 * Binds a face item whose only behavior is a click: taps on faceImage are forwarded to the
 * TopicItemFaceModel's onFaceClick. There are no observable fields, so the dirty bits are just 0x1
 * for a new model and 0x2 for a full rebind, and only the full rebind changes a view.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanora.find.topic.model.item.TopicItemFaceModel;

public class TopicFaceItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    /**
     * Public, and this image rather than the frame around it is the view that receives the click
     * listener.
     */
    @NonNull
    public final ImageView faceImage;
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    private long dirtyFlags = -1;
    @Nullable
    private TopicItemFaceModel model;

    public TopicFaceItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS);
        this.faceImage = (ImageView) bindings[1];
        this.faceImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 routes taps into _internalCallbackOnClick.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the one executeBindings tests, so the first pass attaches the listener.
            dirtyFlags = 0x2;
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
        // 17 is the id of the model variable
        if (17 == variableId) {
            setModel((TopicItemFaceModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable TopicItemFaceModel model) {
        this.model = model;
        synchronized (this) {
            // A new model sets only bit 0, which changes no view; the next click reads this.model
            // and reaches the new model.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered, so no local id has to be mapped to a bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quanora.find.topic.model.item.TopicItemFaceModel model = this.model;
        if ((dirtyFlags & 0x2L) != 0) {
            this.faceImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {

        com.quanora.find.topic.model.item.TopicItemFaceModel variableModel = this.model;
        // A click while no model is set is ignored.
        boolean viewModelNotNull = variableModel != null;
        if (viewModelNotNull) {
            variableModel.onFaceClick(view);
        }
    }

    @NonNull
    public static TopicFaceItemBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag does not name the item_topic_face layout.
        if (!"layout/item_topic_face_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicFaceItemBinding(bindingComponent, view);
    }
}
