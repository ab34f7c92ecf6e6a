/*
 * Binds an editable topic row in both directions: model.content fills the TextView, and every text
 * edit is written back into model.content. model.hit supplies the hint, and taps on the frame go
 * to the model's onClick. The dirty bits are 0x1 for hit, 0x2 for content, 0x4 for a new model and
 * 0x8 for a full rebind. executeBindings attaches the click listener and the text watcher only on
 * a full rebind, then refreshes the text and hint as their bits require.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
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

import com.quanora.find.topic.model.item.TopicItemEditModel;

public class TopicEditItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView contentView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Runs on each text change of contentView once executeBindings has installed it, copying the
     * current text into model.content. With no model or no content field, the edit stays only in
     * the view. The set then arrives through onContentChanged, and the next pass calls setText
     * with the same string; the library's setText leaves an unchanged text alone, so the round
     * trip ends there.
     */
    private InverseBindingListener contentWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
                // Inverse of model.content.get()
                //         is model.content.set(contentText)
                java.lang.String contentText = TextViewBindingAdapter.getTextString(TopicEditItemBinding.this.contentView);
                // model.content
                ObservableField<java.lang.String> modelContent = null;
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model.content != null
                boolean modelContentJavaLangObjectNull = false;
                // model
                com.quanora.find.topic.model.item.TopicItemEditModel model = TopicEditItemBinding.this.model;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    modelContent = model.getContent();

                    modelContentJavaLangObjectNull = (modelContent) != (null);
                    if (modelContentJavaLangObjectNull) {

                        modelContent.set(contentText);
                    }
                }
        }
    };
    private long dirtyFlags = -1;
    @Nullable
    private TopicItemEditModel model;

    public TopicEditItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for hit and 1 for content.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (TextView) bindings[1];
        this.contentView.setTag(null);
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 passes every mask in executeBindings, so the first pass installs the listener
            // and watcher and sets the text and hint.
            dirtyFlags = 8;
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
        // 15 is the id of the model variable
        if (15 == variableId) {
            setModel((TopicItemEditModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable TopicItemEditModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 2 is in both the 0xd and 0xe masks, so a new model re-reads both hit and
            // content.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to the hit bit and slot 1 to the content bit, matching the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onHitChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onContentChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onHitChanged(ObservableField<String> hit, int fieldId) {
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

    private boolean onContentChanged(ObservableField<String> content, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so edits made during this pass set
        // fresh bits for another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelHitGet = null;
        com.quanora.find.topic.model.item.TopicItemEditModel model = this.model;
        java.lang.String modelContentGet = null;
        ObservableField<java.lang.String> modelContent = null;
        ObservableField<java.lang.String> modelHit = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers hit, a new model and a full rebind; a change to content alone leaves the
            // hint untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.hit
                        modelHit = model.getHit();
                    }
                    updateRegistration(0, modelHit);


                    if (modelHit != null) {
                        // read model.hit.get()
                        modelHitGet = modelHit.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.content
                        modelContent = model.getContent();
                    }
                    // Registering content means that writes from contentWatcher, as well as from
                    // any other code, set bit 1.
                    updateRegistration(1, modelContent);


                    if (modelContent != null) {
                        // read model.content.get()
                        modelContentGet = modelContent.get();
                    }
            }
        }
        // Runs only when bit 0x8 is set. A later model swap keeps the same listener and watcher,
        // and both read this.model when they fire.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
            // The three null callbacks mean that only contentWatcher is notified of edits.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentView, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentWatcher);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, modelContentGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The hint follows model.hit; with no model or no hit field, a null hint is set.
            this.contentView.setHint(modelHitGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {

        // The model is looked up at tap time, so a tap with no model set does nothing.
        com.quanora.find.topic.model.item.TopicItemEditModel variableModel = this.model;
        boolean viewModelNotNull = variableModel != null;
        if (viewModelNotNull) {
            variableModel.onClick(view);
        }
    }

    @NonNull
    public static TopicEditItemBinding bind(@NonNull View view,
                                            @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag does not name the item_topic_edit layout.
        if (!"layout/item_topic_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicEditItemBinding(bindingComponent, view);
    }
}
