/*
 * Binds a topic editing form: a toolbar include, an EditText and a count TextView. setModel stores
 * a TopicEditModel. executeBindings reads four of its ObservableFields and applies them to the
 * views as text, hint, max length and count text. Two InverseBindingListeners copy text typed into
 * the views back into the model's content and count fields, giving a two-way loop. Dirty bits are
 * 1 content, 2 max count, 4 count text, 8 hint, 16 toolbar, 32 model replaced and 64 full refresh.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.find.R;
import com.quanora.find.topic.model.TopicEditModel;

public class TopicEditBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final LinearLayout rootLayout;
    @Nullable
    public final LayoutToolbarBinding toolbar;
    private long mDirtyFlags = -1L;
    /**
     * The listeners are attached as text watchers only on a full refresh, and each writes its
     * view's text back into the matching model field.
     */
    private InverseBindingListener contentListener;
    private InverseBindingListener countListener;
    @NonNull
    private final TextView countView;
    @Nullable
    private TopicEditModel model;

    static {
        // The root slot 0 includes layout_toolbar at index 3 of four slots. Every other view is
        // tagged, so no id table is needed.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{3}, new int[]{R.layout.layout_toolbar});
        sViewsWithIds = null;
    }

    @NonNull
    public static TopicEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_topic_edit_0".equals(view.getTag())) {
            return new TopicEditBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public TopicEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five local fields are observed: 0 content, 1 max count, 2 count text, 3 hint, and 4 the
        // toolbar, matching onFieldChange.
        super(bindingComponent, root, 5);
        // This listener is built before the views are mapped, but it reads contentEdit only when
        // fired, after executeBindings has attached it.
        this.contentListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String contentText = TextViewBindingAdapter.getTextString(contentEdit);
                TopicEditModel model = TopicEditBinding.this.model;
                boolean modelJavaLangObjectNull = model != null;
                // If the model or its content field is null, the typed text is dropped without
                // error.
                if (modelJavaLangObjectNull) {
                    ObservableField<String> modelContent = model.getContent();
                    boolean modelContentJavaLangObjectNull = modelContent != null;
                    if (modelContentJavaLangObjectNull) {
                        modelContent.set(contentText);
                    }
                }
            }
        };
        this.countListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // This mirrors contentListener, but copies the count view's text into the model's
                // contentCount field.
                String contentCountText = TextViewBindingAdapter.getTextString(countView);
                TopicEditModel model = TopicEditBinding.this.model;
                boolean modelJavaLangObjectNull = model != null;
                if (modelJavaLangObjectNull) {
                    ObservableField<String> modelContentCount = model.getContentCount();
                    boolean modelContentCountJavaLangObjectNull = modelContentCount != null;
                    if (modelContentCountJavaLangObjectNull) {
                        modelContentCount.set(contentCountText);
                    }
                }
            }
        };
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (LayoutToolbarBinding) bindings[3];
        this.setContainedBinding(this.toolbar);
        this.contentEdit = (EditText) bindings[1];
        this.contentEdit.setTag(null);
        this.countView = (TextView) bindings[2];
        this.countView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags, because bit 64 alone makes every masked step in
            // executeBindings run, including attaching the watchers.
            this.mDirtyFlags = 64L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 13 is accepted; any other id returns false.
        if (13 == variableId) {
            this.setModel((TopicEditModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setModel(@Nullable TopicEditModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 32 makes the next pass reread all four fields from the new model, while the
            // watchers stay attached.
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(13);
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeModelContent((ObservableField) object, fieldId);
            case 1:
                return this.onChangeModelMaxCount((ObservableField) object, fieldId);
            case 2:
                return this.onChangeModelContentCount((ObservableField) object, fieldId);
            case 3:
                return this.onChangeModelContentHit((ObservableField) object, fieldId);
            case 4:
                return this.onChangeToolbar((LayoutToolbarBinding) object, fieldId);
        }

        return false;
    }

    private boolean onChangeModelContent(ObservableField<String> observableFieldContent, int fieldId) {
        // Field id 0 is the value change. The remaining handlers below follow the same rule, each
        // with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeModelMaxCount(ObservableField<Integer> observableFieldMaxCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeModelContentCount(ObservableField<String> observableFieldContentCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeModelContentHit(ObservableField<String> observableFieldContentHit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeToolbar(LayoutToolbarBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        int modelMaxCount = 0;
        long dirtyFlags;
        String modelContent = null;
        ObservableField<String> observableFieldContent = null;
        String modelContentCount = null;
        String modelContentHit = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TopicEditModel model = this.model;
        // The mask 111 is 64|32|8|4|2|1, so a toolbar-only change (16) skips every model read.
        if ((dirtyFlags & 111L) != 0L) {
            if ((dirtyFlags & 97L) != 0L) {
                if (model != null) {
                    observableFieldContent = model.getContent();
                }

                // Moves the local id 0 registration onto the current content field, dropping any
                // field of a replaced model. A null field unregisters it.
                this.updateRegistration(0, observableFieldContent);
                if (observableFieldContent != null) {
                    modelContent = observableFieldContent.get();
                }
            }

            if ((dirtyFlags & 98L) != 0L) {
                ObservableField<Integer> observableFieldMaxCount = null;
                if (model != null) {
                    observableFieldMaxCount = model.getMaxCount();
                }

                this.updateRegistration(1, observableFieldMaxCount);
                Integer maxCountValue = null;
                if (observableFieldMaxCount != null) {
                    maxCountValue = observableFieldMaxCount.get();
                }

                // A null model, field or value gives a max length of 0.
                modelMaxCount = DynamicUtil.safeUnbox(maxCountValue);
            }

            if ((dirtyFlags & 100L) != 0L) {
                ObservableField<String> observableFieldContentCount = null;
                if (model != null) {
                    observableFieldContentCount = model.getContentCount();
                }

                this.updateRegistration(2, observableFieldContentCount);
                if (observableFieldContentCount != null) {
                    modelContentCount = observableFieldContentCount.get();
                }
            }

            if ((dirtyFlags & 104L) != 0L) {
                ObservableField<String> observableFieldContentHit = null;
                if (model != null) {
                    observableFieldContentHit = model.getContentHit();
                }

                this.updateRegistration(3, observableFieldContentHit);
                if (observableFieldContentHit != null) {
                    modelContentHit = observableFieldContentHit.get();
                }
            }
        }

        // The masks 104, 98, 97 and 100 each combine 64|32 with one field bit. For example, flags
        // of 8 update only the hint.
        if ((dirtyFlags & 104L) != 0L) {
            this.contentEdit.setHint(modelContentHit);
        }

        if ((dirtyFlags & 98L) != 0L) {
            TextViewBindingAdapter.setMaxLength(this.contentEdit, modelMaxCount);
        }

        // When typing updates the content field, bit 1 brings the pass back here.
        // TextViewBindingAdapter.setText skips text equal to what is shown, so the edit is not
        // reapplied and the loop stops.
        if ((dirtyFlags & 97L) != 0L) {
            TextViewBindingAdapter.setText(this.contentEdit, modelContent);
        }

        if ((dirtyFlags & 64L) != 0L) {
            // Only the InverseBindingListener slot is filled, so the watchers report changes
            // without before or during callbacks.
            TextViewBindingAdapter.setTextWatcher(this.contentEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.contentListener);
            TextViewBindingAdapter.setTextWatcher(this.countView, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.countListener);
        }

        if ((dirtyFlags & 100L) != 0L) {
            // Count text written by countListener comes back through bit 4 and is likewise skipped
            // when unchanged.
            TextViewBindingAdapter.setText(this.countView, modelContentCount);
        }

        // The toolbar child runs its own pending bindings last, in the same pass.
        executeBindingsOn(toolbar);
    }
}
