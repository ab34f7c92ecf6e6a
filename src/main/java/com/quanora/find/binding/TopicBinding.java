/*
 * Binds a topic screen: a toolbar include, a topic-head include, two text labels, a tab layout, a
 * view pager and an edit button. setTopicModel stores a TopicModel. executeBindings then reads the
 * model's hot and new colour ObservableFields, recolours the two labels, and passes the model to
 * the head binding. Observed colour fields and the toolbar raise dirty bits through onFieldChange,
 * so each label is recoloured only when its own source changes. Clicks on both labels go to
 * _internalCallbackOnClick, which forwards them to the model.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.find.R;
import com.quanora.find.topic.model.TopicModel;

public class TopicBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 16. The bits
     * are 1 toolbar, 2 hot colour field, 4 new colour field, 8 model replaced, and 16 full
     * refresh.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final CollapsingToolbarLayout mboundView2;
    @Nullable
    public final LayoutToolbarBinding toolbar;
    @NonNull
    public final ImageView editButton;
    @NonNull
    public final TextView divider;
    @NonNull
    public final TextView rightLabel;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private final TopicHeadBinding mboundView3;
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private TopicModel topicModel;

    @NonNull
    public static TopicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_topic_0".equals(view.getTag())) {
            return new TopicBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    static {
        // Slot 1 includes layout_toolbar at index 5. The next line includes include_topic_head at
        // index 6 under slot 2, out of 11 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"layout_toolbar"}, new int[]{5}, new int[]{R.layout.layout_toolbar});
        sIncludes.setIncludes(2, new String[]{"include_topic_head"}, new int[]{6}, new int[]{R.layout.include_topic_head});
        sViewsWithIds = new SparseIntArray();
        // The four views reached only by id take indexes 7 to 10.
        sViewsWithIds.put(com.aihayou.wanbei.R.id.tablayout, 7);
        sViewsWithIds.put(R.id.fenge, 8);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.viewpage, 9);
        sViewsWithIds.put(com.aihayou.wanbei.R.id.edit_iv, 10);
    }

    public TopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local fields are observed: 0 the toolbar binding, 1 the hot colour field, and 2
        // the new colour field.
        super(bindingComponent, root, 3);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.toolbar = (LayoutToolbarBinding) bindings[5];
        this.setContainedBinding(this.toolbar);
        this.editButton = (ImageView) bindings[10];
        this.divider = (TextView) bindings[8];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CollapsingToolbarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TopicHeadBinding) bindings[6];
        this.setContainedBinding(this.mboundView3);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // rightLabel takes index 3 and the unnamed TextView takes index 4. Both get bindings, so
        // their lookup tags are cleared.
        this.rightLabel = (TextView) bindings[3];
        this.rightLabel.setTag(null);
        this.tabLayout = (TabLayout) bindings[7];
        this.viewPager = (ViewPager) bindings[9];
        this.setRootTag(root);
        // Both listener objects are built once here and are only attached during a full-refresh
        // pass.
        this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping the finer bits because bit 16 already makes
            // every masked step below run.
            this.mDirtyFlags = 16L;
        }
        this.toolbar.invalidateAll();
        this.mboundView3.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The children are checked in order, and any pending child makes this binding pending too.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else if (this.mboundView3.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 50 is accepted; any other id returns false.
        if (50 == variableId) {
            this.setTopicModel((TopicModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTopicModel(@Nullable TopicModel topicModel) {
        this.topicModel = topicModel;
        synchronized (this) {
            // Bit 8 makes the next pass reread both colour fields from the new model and pass it
            // to the head, without reattaching click listeners.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(50);
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeToolbar((LayoutToolbarBinding) object, fieldId);
            case 1:
                // The raw cast is sound because local ids 1 and 2 are only ever registered with
                // ObservableField<Integer> in executeBindings.
                return this.onChangeTopicModelHotColor((ObservableField) object, fieldId);
            case 2:
                return this.onChangeTopicModelNewColor((ObservableField) object, fieldId);
        }

        return false;
    }

    private boolean onChangeToolbar(LayoutToolbarBinding toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeTopicModelHotColor(ObservableField<Integer> observableFieldHotColor, int fieldId) {
        // Field id 0 is the field's value change. Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeTopicModelNewColor(ObservableField<Integer> observableFieldNewColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TopicModel topicModel = this.topicModel;
        int topicModelHotColor = 0;
        int topicModelNewColor = 0;
        // The mask 30 covers bits 2, 4, 8 and 16, so a toolbar-only change (bit 1) skips both
        // colour reads.
        if ((dirtyFlags & 30L) != 0L) {
            if ((dirtyFlags & 26L) != 0L) {
                ObservableField<Integer> observableFieldHotColor = null;
                if (topicModel != null) {
                    observableFieldHotColor = topicModel.getHotColor();
                }

                // Re-registers local id 1 on the current field, so a replaced model's old field no
                // longer triggers rebinds. Passing null removes the registration.
                this.updateRegistration(1, observableFieldHotColor);
                Integer hotColorValue = null;
                if (observableFieldHotColor != null) {
                    hotColorValue = observableFieldHotColor.get();
                }

                // A null model, field or value becomes 0 here instead of throwing.
                topicModelHotColor = DynamicUtil.safeUnbox(hotColorValue);
            }

            // The mask 28 is 16|8|4: the new colour is reread only for its own field change, a
            // model swap or a full refresh.
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<Integer> observableFieldNewColor = null;
                if (topicModel != null) {
                    observableFieldNewColor = topicModel.getNewColor();
                }

                this.updateRegistration(2, observableFieldNewColor);
                Integer newColorValue = null;
                if (observableFieldNewColor != null) {
                    newColorValue = observableFieldNewColor.get();
                }

                topicModelNewColor = DynamicUtil.safeUnbox(newColorValue);
            }
        }

        // The mask 24 is 16|8, so colour changes alone do not push the topic to the head binding
        // again.
        if ((dirtyFlags & 24L) != 0L) {
            this.mboundView3.setTopic(topicModel);
        }

        if ((dirtyFlags & 16L) != 0L) {
            // The listeners read this.topicModel at click time, so a model swap needs no
            // reattachment and this runs only on a full refresh.
            this.mboundView4.setOnClickListener(this.mCallback2);
            this.rightLabel.setOnClickListener(this.mCallback1);
        }

        // For example, a hot-colour change sets flags to 2. Since 2 & 26 is not 0, mboundView4 is
        // recoloured, while 2 & 28 is 0, so rightLabel keeps its colour.
        if ((dirtyFlags & 26L) != 0L) {
            this.mboundView4.setTextColor(topicModelHotColor);
        }

        if ((dirtyFlags & 28L) != 0L) {
            this.rightLabel.setTextColor(topicModelNewColor);
        }

        // The children run after this binding has handed mboundView3 its topic, so they render
        // with current data.
        executeBindingsOn(toolbar);
        executeBindingsOn(mboundView3);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        TopicModel topic$$topicModel_1;
        boolean topic$$topicModel_1JavaLangObjectNull_2;
        TopicModel topic$$topicModel_2;
        boolean topic$$topicModel_2JavaLangObjectNull_3;
        // Id 1 comes from rightLabel and id 2 from mboundView4. Both call the same model method
        // with the clicked view, and while no model is set a click does nothing.
        switch (sourceId) {
            case 1:
                topic$$topicModel_1 = this.topicModel;
                topic$$topicModel_1JavaLangObjectNull_2 = topic$$topicModel_1 != null;
                if (topic$$topicModel_1JavaLangObjectNull_2) {
                    topic$$topicModel_1.onChangeclick(callbackArg);
                }
                break;
            case 2:
                topic$$topicModel_2 = this.topicModel;
                topic$$topicModel_2JavaLangObjectNull_3 = topic$$topicModel_2 != null;
                if (topic$$topicModel_2JavaLangObjectNull_3) {
                    topic$$topicModel_2.onChangeclick(callbackArg);
                }
        }
    }
}
