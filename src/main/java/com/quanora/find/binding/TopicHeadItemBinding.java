/*
 * Binds a head item: the TextView buttomView shows the model's buttom string, and taps on it are
 * forwarded to the TopicItemHeadModel's onFinishClick. The dirty bits are 0x1 for the buttom
 * field, 0x2 for a new model and 0x4 for a full rebind. Setters and the field callback set them
 * under the lock, and executeBindings applies them.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanora.find.topic.model.item.TopicItemHeadModel;

public class TopicHeadItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView buttomView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    private long dirtyFlags = -1;
    @Nullable
    private TopicItemHeadModel model;

    public TopicHeadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by the buttom field under local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttomView = (TextView) bindings[1];
        this.buttomView.setTag(null);
        setRootTag(root);
        // Source id 1 routes taps into _internalCallbackOnClick; the listener is created once and
        // shared by every later pass.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes both masks in executeBindings, so the first pass attaches the listener
            // and sets the text.
            dirtyFlags = 0x4;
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
        // 23 is the id of the model variable
        if (23 == variableId) {
            setModel((TopicItemHeadModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable TopicItemHeadModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 1 re-reads buttom from the new model without touching the click listener.
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onButtomChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onButtomChanged(ObservableField<String> buttom, int fieldId) {
        // Only a whole-value change, field id 0, marks the text dirty.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        java.lang.String modelButtomGet = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared together under the lock, so a change arriving during
            // the pass schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quanora.find.topic.model.item.TopicItemHeadModel model = this.model;

        // 0x7 means any of the three bits. The field is re-read and re-registered, which also
        // drops a listener on the previous model's field when the model is replaced.
        if ((dirtyFlags & 0x7L) != 0) {
                ObservableField<java.lang.String> modelButtom = null;

                if (model != null) {
                    // read model.buttom
                    modelButtom = model.getButtom();
                }
                updateRegistration(0, modelButtom);


                if (modelButtom != null) {
                    // read model.buttom.get()
                    modelButtomGet = modelButtom.get();
                }
        }
        // The listener goes on buttomView rather than the frame, and only after a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.buttomView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttomView, modelButtomGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {

        // Read at tap time, so a null model makes the tap a no-op.
        com.quanora.find.topic.model.item.TopicItemHeadModel variableModel = this.model;
        boolean viewModelNotNull = variableModel != null;
        if (viewModelNotNull) {
            variableModel.onFinishClick(view);
        }
    }

    @NonNull
    public static TopicHeadItemBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag does not name the item_topic_head layout.
        if (!"layout/item_topic_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicHeadItemBinding(bindingComponent, view);
    }
}
