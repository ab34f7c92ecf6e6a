/*
 * Binds a collected-topic row: a TopicCollectModel supplies the name text through an observable
 * field, and taps on the whole row are forwarded to the model's onClick. The dirty bits are 0x1
 * for the textName field, 0x2 for a new model and 0x4 for a full rebind. Setters and the field
 * callback set them under the instance lock, and executeBindings consumes them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.find.topic.model.item.TopicCollectModel;

public class TopicCollectItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    private long dirtyFlags = -1;
    @Nullable
    private TopicCollectModel model;

    public TopicCollectItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable-field slot, used by textName under local id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        // The listener carries source id 1 and calls back into _internalCallbackOnClick; it is
        // created once and reused for the life of the binding.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes both masks in executeBindings, so the first pass sets the listener and
            // the text.
            dirtyFlags = 4;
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
        // 8 is the id of the model variable
        if (8 == variableId) {
            setModel((TopicCollectModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable TopicCollectModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 1 re-reads textName from the new model but does not reattach the click listener,
            // which looks up the model when a tap happens.
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextNameChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTextNameChanged(ObservableField<String> textName, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change of textName, field id 0, marks the text dirty.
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
        java.lang.String modelTextName = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so changes arriving during this pass
            // trigger another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.quanora.find.topic.model.item.TopicCollectModel model = this.model;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> textName = null;
            if (model != null) {
                // read model.textName
                textName = model.getTextName();
            }
            // Called even with null, so a listener on the old model's textName is released when
            // the model changes or goes away.
            updateRegistration(0, textName);

            if (textName != null) {
                // read model.textName.get()
                modelTextName = textName.get();
            }
        }
        // The listener is attached only when bit 0x4 is set, that is, after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, modelTextName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {

        // The model is fetched when the tap happens. A tap before any model is set is ignored, and
        // a replaced model receives later taps without rebinding.
        com.quanora.find.topic.model.item.TopicCollectModel variableModel = this.model;
        boolean viewModelNotNull = variableModel != null;
        if (viewModelNotNull) {
            variableModel.onClick(view);
        }
    }

    @NonNull
    public static TopicCollectItemBinding bind(@NonNull View view,
                                               @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag does not name the item_topic_collect layout, including a view
        // with no tag.
        if (!"layout/item_topic_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicCollectItemBinding(bindingComponent, view);
    }
}
