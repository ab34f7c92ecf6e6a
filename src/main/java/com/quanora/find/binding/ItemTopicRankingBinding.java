/*
 * Binds a ranking row by pushing a RankingItemModel's image, read count, attend count, topic and
 * ranking number into the row's seven views, and refreshes them when any of its four observable
 * fields change. Setters and field-change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the views whose bits are set. Each observable is registered under a local slot 0 to 3, which
 * onFieldChange maps back to its dirty bit, and the ranking decides whether the numeric label or
 * the top-three icon is shown.
 */
package com.quanora.find.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.find.R;
import com.quanora.find.topic.model.RankingItemModel;

public class ItemTopicRankingBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Pending-change bits are 0x1 image, 0x2 read count, 0x4 attend count, 0x8 topic, 0x10 ranking
     * item replaced and 0x20 full refresh. The field starts with every bit set, and the
     * constructor's invalidateAll call resets it to 0x20. Every read and write is guarded by
     * synchronized(this).
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView rankingView;
    @NonNull
    public final android.widget.ImageView topThreeIconView;
    @NonNull
    private final android.widget.TextView topicView;
    @NonNull
    private final android.widget.TextView discussCountView;
    @NonNull
    private final android.widget.TextView readCountView;
    @NonNull
    private final android.widget.ImageView imageView;
    /**
     * Null is allowed and binds as if every field were null, with the ranking treated as 0.
     */
    @Nullable
    private RankingItemModel rankingItem;

    public ItemTopicRankingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots this binding can register, matching local ids 0
        // to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Collects the layout's 7 views into an array indexed by binding position; index 1 is the
        // top-three icon even though it is assigned last below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each view's tag drops the layout's binding marker from it; topThreeIconView's
        // tag is later set to the bindTopThreeIcon result.
        this.rootLayout.setTag(null);
        this.rankingView = (android.widget.TextView) bindings[2];
        this.rankingView.setTag(null);
        this.topicView = (android.widget.TextView) bindings[3];
        this.topicView.setTag(null);
        this.discussCountView = (android.widget.TextView) bindings[4];
        this.discussCountView.setTag(null);
        this.readCountView = (android.widget.TextView) bindings[5];
        this.readCountView.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[6];
        this.imageView.setTag(null);
        this.topThreeIconView = (android.widget.ImageView) bindings[1];
        this.topThreeIconView.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views show the
        // initial model state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x20 bit is needed, because every mask tested in executeBindings
                // includes it, so all views are rebound.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means a change has not yet been consumed
            // by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable id of the ranking item
        if (35 == variableId) {
            setRankingItem((RankingItemModel) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setRankingItem(@Nullable RankingItemModel RankingItem) {
        this.rankingItem = RankingItem;
        synchronized(this) {
            // A new model brings new observable instances, so 0x10 alone makes every field be
            // re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 image, 1
        // read count, 2 attend count, 3 topic.
        switch (localFieldId) {
            case 0 :
                return onChangeRankingItemImage((android.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeRankingItemReadCount((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeRankingItemAttendCount((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeRankingItemTopic((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRankingItemImage(android.databinding.ObservableField<String> RankingItemImage, int fieldId) {
        // ObservableField reports a value change with field id 0. Returning true lets the base
        // class schedule a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRankingItemReadCount(android.databinding.ObservableField<String> RankingItemReadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRankingItemAttendCount(android.databinding.ObservableField<String> RankingItemAttendCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRankingItemTopic(android.databinding.ObservableField<String> RankingItemTopic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared together under the lock, so a change arriving during
            // this pass sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rankingItemReadCountGet = null;
        java.lang.String rankingItemAttendCountGet = null;
        java.lang.String rankingItemImageGet = null;
        android.databinding.ObservableField<String> rankingItemImage = null;
        android.databinding.ObservableField<String> rankingItemReadCount = null;
        com.quanora.find.topic.model.RankingItemModel rankingItem = this.rankingItem;
        android.databinding.ObservableField<String> rankingItemTopic = null;
        android.databinding.ObservableField<String> rankingItemAttendCount = null;
        java.lang.String rankingItemTopicGet = null;
        int rankingItemRanking = 0;
        boolean rankingGt3 = false;
        java.lang.String rankingItemBindTopThreeIcon = null;
        java.lang.String rankingItemRankingDot = null;
        int rankingViewVisibility = 0;
        int topThreeIconViewVisibility = 0;
        java.lang.String readCountText = null;
        java.lang.String discussCountText = null;

        // 0x3f covers all six dirty bits; when none is set, nothing is computed and the guarded
        // view writes below are skipped too.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 runs the image block on a full refresh, a new model or an image change.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (rankingItem != null) {
                        // read rankingItem.image
                        rankingItemImage = rankingItem.getImage();
                    }
                    // Registers under slot 0 so later set() calls on this field reach
                    // onFieldChange. A null field empties the slot, which also drops the listener
                    // left on a previous model's field.
                    updateRegistration(0, rankingItemImage);


                    if (rankingItemImage != null) {
                        // read rankingItem.image.get()
                        rankingItemImageGet = rankingItemImage.get();
                    }
            }
            // 0x32 covers the read count. A count of 12 shows as 12 followed by the
            // string_user_read text; a null count puts the word null in front instead, because
            // Java string concatenation prints null that way.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (rankingItem != null) {
                        // read rankingItem.readCount
                        rankingItemReadCount = rankingItem.getReadCount();
                    }
                    updateRegistration(1, rankingItemReadCount);


                    if (rankingItemReadCount != null) {
                        // read rankingItem.readCount.get()
                        rankingItemReadCountGet = rankingItemReadCount.get();
                    }


                    // read (rankingItem.readCount.get()) + (@string/string_user_read)
                    readCountText = (rankingItemReadCountGet) + (readCountView.getResources().getString(R.string.string_user_read));
            }
            // Ranking is a plain getter, not observed, so it is read only on a full refresh or a
            // new model (0x30). Ranking 5 gives text "5.", rankingView VISIBLE and icon GONE;
            // ranking 2 gives text "2.", rankingView GONE and icon VISIBLE. A null model leaves
            // the ranking at 0, so the icon shows and the text is "0.".
            if ((dirtyFlags & 0x30L) != 0) {

                    // bindTopThreeIcon receives the icon view itself, and its returned string is
                    // stored as that view's tag.
                    if (rankingItem != null) {
                        // read rankingItem.ranking
                        rankingItemRanking = rankingItem.getRanking();
                        // read rankingItem.bindTopThreeIcon(topThreeIconView)
                        rankingItemBindTopThreeIcon = rankingItem.bindTopThreeIcon(topThreeIconView);
                    }


                    // read (rankingItem.ranking) > (3)
                    rankingGt3 = (rankingItemRanking) > (3);


                    // read (rankingItem.ranking) + (".")
                    rankingItemRankingDot = (rankingItemRanking) + (".");
                if ((dirtyFlags & 0x30L) != 0) {
                    if (rankingGt3) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read (rankingItem.ranking) > (3) ? android.view.View.VISIBLE : android.view.View.GONE
                    rankingViewVisibility = rankingGt3 ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read (rankingItem.ranking) > (3) ? android.view.View.GONE : android.view.View.VISIBLE
                    topThreeIconViewVisibility = rankingGt3 ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // The attend count goes into discussCountView; as with the read count, a null value
            // yields null in front of the string_user_discuss text.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (rankingItem != null) {
                        // read rankingItem.attendCount
                        rankingItemAttendCount = rankingItem.getAttendCount();
                    }
                    updateRegistration(2, rankingItemAttendCount);


                    if (rankingItemAttendCount != null) {
                        // read rankingItem.attendCount.get()
                        rankingItemAttendCountGet = rankingItemAttendCount.get();
                    }


                    // read (rankingItem.attendCount.get()) + (@string/string_user_discuss)
                    discussCountText = (rankingItemAttendCountGet) + (discussCountView.getResources().getString(R.string.string_user_discuss));
            }
            // The topic text is passed through unchanged, so a null model or field passes null to
            // setText.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (rankingItem != null) {
                        // read rankingItem.topic
                        rankingItemTopic = rankingItem.getTopic();
                    }
                    updateRegistration(3, rankingItemTopic);


                    if (rankingItemTopic != null) {
                        // read rankingItem.topic.get()
                        rankingItemTopicGet = rankingItemTopic.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // View writes run after all reads, each guarded by the same mask as the block that
            // computed its value, so locals still at their defaults are never written.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rankingView, rankingItemRankingDot);
            this.rankingView.setVisibility(rankingViewVisibility);
            this.topThreeIconView.setTag(rankingItemBindTopThreeIcon);
            this.topThreeIconView.setVisibility(topThreeIconViewVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.topicView, rankingItemTopicGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.discussCountView, discussCountText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.readCountView, readCountText);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Only the image URL varies here; the other six arguments are fixed null or false
            // values.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.imageView, rankingItemImageGet, null, null, null, false, (Integer) null, (Integer) null);
        }
    }
    @NonNull
    public static com.quanora.find.binding.ItemTopicRankingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged by the item_topic_ranking layout; any other tag, including
        // none, throws RuntimeException naming the tag found.
        if (!"layout/item_topic_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.quanora.find.binding.ItemTopicRankingBinding(bindingComponent, view);
    }
}
