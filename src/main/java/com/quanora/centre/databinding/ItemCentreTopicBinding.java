/*
 * Binds one topic row to a TopicShortResp: the title, a discussion-count line, a read-count line
 * and a cover image. setTopic, or setVariable with id 49, stores the topic, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2. executeBindings takes a snapshot of the bits and
 * clears them under the lock; if either bit is set, it rewrites all four views from the topic. No
 * observable fields are tracked, so changes made inside a topic object appear only after another
 * setTopic or invalidateAll.
 */
package com.quanora.centre.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.centre.R;
import com.quanora.centre.entity.TopicShortResp;
import com.quanora.common.adapter.ViewBindingAdapters;

public class ItemCentreTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The start value -1 keeps hasPendingBindings true until the constructor's invalidateAll sets
     * the value to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final TextView topicTitleText;
    @NonNull
    private final TextView discussCountText;
    @NonNull
    private final TextView readCountText;
    @NonNull
    public final ImageView coverImage;
    @Nullable
    private TopicShortResp topic;
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 49 is accepted; other ids return false and change nothing.
        if (49 == variableId) {
            this.setTopic((TopicShortResp) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTopic(@Nullable final TopicShortResp topic) {
        this.topic = topic;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    public ItemCentreTopicBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // There are 5 slots: 0 is the root, 1 is the cover and 2 to 4 are the texts. sViewsWithIds
        // is null, so every view is found by its tag.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        (this.containerLayout = (LinearLayout) bindings[0]).setTag(null);
        (this.topicTitleText = (TextView) bindings[2]).setTag(null);
        (this.discussCountText = (TextView) bindings[3]).setTag(null);
        (this.readCountText = (TextView) bindings[4]).setTag(null);
        (this.coverImage = (ImageView) bindings[1]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The constructor registers no observable fields, so field changes never trigger a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under one lock, so a setTopic arriving during the
            // pass sets a new bit and schedules another pass.
            this.mDirtyFlags = 0L;
        }
        String strAttendCount = null;
        String strReadCount = null;
        String strTitle = null;
        String strAttenDesc = null;
        String strReadDesc = null;
        String coverUrl = null;
        // The field is read once, so every value in this pass comes from the same topic even if
        // setTopic runs meanwhile.
        TopicShortResp topic = this.topic;
        if ((dirtyFlags & 0x3L) != 0L) {
            if (topic != null) {
                strAttendCount = topic.getAttendCount();
                strReadCount = topic.getReadCount();
                strTitle = topic.getTopic();
                coverUrl = topic.getImageUrl();
            }
            // Example: attend count "12" gives "12" followed by string_user_discuss. With a null
            // topic the count is null, and Java string concatenation puts the text "null" before
            // the suffix.
            strAttenDesc = strAttendCount + this.discussCountText.getResources().getString(R.string.string_user_discuss);
            strReadDesc = strReadCount + this.readCountText.getResources().getString(R.string.string_user_read);
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.topicTitleText, strTitle);
            TextViewBindingAdapter.setText(this.discussCountText, strAttenDesc);
            TextViewBindingAdapter.setText(this.readCountText, strReadDesc);
            // The cover URL is null when there is no topic.
            ViewBindingAdapters.loadImageWithBorder(this.coverImage, coverUrl, null, null, null, false, null, null);
        }
    }

    @NonNull
    public static ItemCentreTopicBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects a root view that doesn't carry this layout's tag before any slot cast is tried.
        if (!"layout/item_centre_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCentreTopicBinding(bindingComponent, view);
    }
}
