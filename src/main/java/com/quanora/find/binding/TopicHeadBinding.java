/*
 * Binds a TopicModel's observable fields to a topic header layout: texts, an image, three
 * visibilities and three click targets. setTopic, invalidateAll and the per-field change callbacks
 * only set bits in dirtyFlags under the instance lock and ask for a rebind. executeBindings later
 * takes and clears those bits, re-reads only the affected observables, moves each listener
 * registration to the current topic's observable, and pushes values into the views. Clicks on the
 * container, the watch layout and the apply text arrive as source ids 1, 2 and 3 and are forwarded
 * to the current topic. bind() builds the binding only for a root view carrying the expected
 * layout tag.
 */
package com.quanora.find.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.find.R;
import com.quanora.find.topic.model.TopicModel;

public class TopicHeadBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the three label views that have no binding tag to their fixed slots 12, 13 and 14 in
     * the array returned by mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(com.quanora.find.R.id.talk_num, 12);
        viewIds.put(com.quanora.find.R.id.read_num, 13);
        viewIds.put(com.quanora.find.R.id.watch_num, 14);
    }

    /**
     * Public views are readable by callers of the binding; the private ones below are only written
     * by executeBindings.
     */
    @NonNull
    public final ImageView topicImage;
    @NonNull
    public final TextView readNumLabel;
    @NonNull
    public final TextView talkNumLabel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView attentionText;
    @NonNull
    public final TextView watchNumLabel;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView announcementText;
    @NonNull
    private final TextView applyText;
    @NonNull
    private final TextView masterName;
    @NonNull
    private final TextView talkNumText;
    @NonNull
    private final TextView readNumText;
    @NonNull
    private final TextView watchNumText;
    @NonNull
    private final RelativeLayout watchLayout;
    @NonNull
    private final ImageView attentionIcon;
    /**
     * The three click listeners are created once in the constructor and attached to their views
     * only on a full invalidation (bit 0x1000), because the listener objects never change
     * afterwards.
     */
    @Nullable
    private final android.view.View.OnClickListener applyClickListener;
    @Nullable
    private final android.view.View.OnClickListener allClickListener;
    @Nullable
    private final android.view.View.OnClickListener watchClickListener;
    // variables
    @Nullable
    private TopicModel topic;
    /**
     * Bit set of pending work: 0x1 to 0x400 mark the eleven observable slots 0 to 10, 0x800 marks
     * a new topic, and 0x1000 marks a full rebind. Starting at -1 keeps hasPendingBindings true
     * until the first invalidateAll overwrites it.
     */
    private long dirtyFlags = -1;

    public TopicHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 passed to the superclass is the number of observable slots, matching the
        // registration ids 0 to 10 used in onFieldChange and executeBindings.
        super(bindingComponent, root, 11);
        // Collects 15 views: slots 0 to 11 are found by their binding tags, and slots 12 to 14 are
        // found through viewIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewIds);
        this.topicImage = (ImageView) bindings[1];
        // Tagged views have their lookup tag cleared once they are captured. The three label views
        // at slots 12 to 14 were found by id, so they are not touched.
        this.topicImage.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.announcementText = (TextView) bindings[10];
        this.announcementText.setTag(null);
        this.applyText = (TextView) bindings[11];
        this.applyText.setTag(null);
        this.masterName = (TextView) bindings[3];
        this.masterName.setTag(null);
        this.talkNumText = (TextView) bindings[4];
        this.talkNumText.setTag(null);
        this.readNumText = (TextView) bindings[5];
        this.readNumText.setTag(null);
        this.watchNumText = (TextView) bindings[6];
        this.watchNumText.setTag(null);
        this.watchLayout = (RelativeLayout) bindings[7];
        this.watchLayout.setTag(null);
        this.attentionIcon = (ImageView) bindings[9];
        this.attentionIcon.setTag(null);
        this.readNumLabel = (TextView) bindings[13];
        this.talkNumLabel = (TextView) bindings[12];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.attentionText = (TextView) bindings[8];
        this.attentionText.setTag(null);
        this.watchNumLabel = (TextView) bindings[14];
        setRootTag(root);
        // listeners
        applyClickListener = new OnClickListener(this, 3);
        allClickListener = new OnClickListener(this, 1);
        watchClickListener = new OnClickListener(this, 2);
        // Schedules the first full pass, so every view is filled and every click listener attached
        // before the binding is first shown.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, replacing any pending bits with 0x1000. Every update mask in
     * executeBindings includes 0x1000, so all views are still refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True while any bit, including the full-rebind bit, is still waiting for executeBindings.
     */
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
        if (50 == variableId) {
            setTopic((TopicModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x800 is part of every field mask, so a new topic, null included, makes executeBindings
     * re-read every observable and move all eleven registrations to the new model.
     */
    public void setTopic(@Nullable TopicModel Topic) {
        this.topic = Topic;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopicMaster((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeAttention((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeWatchNum((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeAnnouncement((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeTalkNum((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeStateText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeShowAnnoun((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeTopicImage((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeAttentionText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeTopicTitle((ObservableField<String>) object, fieldId);
            case 10:
                return onChangeReadNum((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopicMaster(ObservableField<String> TopicMaster, int fieldId) {
        // Only property id 0 on the observable counts as a change. Any other id returns false and
        // leaves dirtyFlags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttention(ObservableBoolean Attention, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWatchNum(ObservableField<String> WatchNum, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAnnouncement(ObservableField<String> Announcement, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTalkNum(ObservableField<String> TalkNum, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStateText(ObservableField<String> StateText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeShowAnnoun(ObservableBoolean ShowAnnoun, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTopicImage(ObservableField<String> TopicImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttentionText(ObservableField<String> AttentionText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTopicTitle(ObservableField<String> TopicTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReadNum(ObservableField<String> ReadNum, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Work is chosen by masks of the form 0x1800 | fieldBit. For example, 0x1801 runs when the
     * topic master changed, the topic was replaced, or everything was invalidated.
     */
    @Override
    protected void executeBindings() {
        // Taking and clearing the flags inside one lock means a change that arrives while views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopicModel topic = this.topic;
        ObservableField<String> TopicMasterObservableField = null;
        ObservableField<String> announcementObservableField = null;
        String TopicMasterObservableFieldGet = null;
        String announcementObservableFieldGet = null;
        String WatchNumObservableFieldGet = null;
        String TalkNumObservableFieldGet = null;
        String stateTextObservableFieldGet = null;
        String topicImageObservableFieldGet = null;
        String AttentionTextObservableFieldGet = null;
        String topicTitleObservableFieldGet = null;
        String readNumObservableFieldGet = null;
        boolean showAnnounGet = false;
        boolean announcementVisible = false;
        int attentionIconVisibility = 0;
        int applyTextVisibility = 0;
        int announcementTextVisibility = 0;
        // 0x1fff covers all thirteen input bits (0x1 through 0x1000). Bits above that are only set
        // on this local copy during the pass.
        if ((dirtyFlags & 0x1fffL) != 0) {

            if ((dirtyFlags & 0x1801L) != 0) {

                if (topic != null) {
                    // read topic.topicMaster
                    TopicMasterObservableField = topic.getTopicMaster();
                }
                // Re-registering slot 0 on every pass keeps it attached to the current topic's
                // observable. When the topic is null the slot gets null and the text is set to
                // null.
                updateRegistration(0, TopicMasterObservableField);

                if (TopicMasterObservableField != null) {
                    // read topic.topicMaster.get()
                    TopicMasterObservableFieldGet = TopicMasterObservableField.get();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                ObservableBoolean AttentionObservableBoolean = null;

                if (topic != null) {
                    // read topic.attention
                    AttentionObservableBoolean = topic.isAttention();
                }
                updateRegistration(1, AttentionObservableBoolean);

                // read !topic.attention.get()
                boolean notAttention = AttentionObservableBoolean == null || !AttentionObservableBoolean.get();

                if ((dirtyFlags & 0x1802L) != 0) {
                    if (notAttention) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read !topic.attention.get() ? View.VISIBLE : View.GONE
                attentionIconVisibility = ((notAttention) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableField<String> WatchNumObservableField = null;

                if (topic != null) {
                    // read topic.watchNum
                    WatchNumObservableField = topic.getWatchNum();
                }
                updateRegistration(2, WatchNumObservableField);

                if (WatchNumObservableField != null) {
                    // read topic.watchNum.get()
                    WatchNumObservableFieldGet = WatchNumObservableField.get();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                if (topic != null) {
                    // read topic.announcement
                    announcementObservableField = topic.getAnnouncement();
                }
                updateRegistration(3, announcementObservableField);

                if (announcementObservableField != null) {
                    // read topic.announcement.get()
                    announcementObservableFieldGet = announcementObservableField.get();
                }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableField<String> TalkNumObservableField = null;

                if (topic != null) {
                    // read topic.talkNum
                    TalkNumObservableField = topic.getTalkNum();
                }
                updateRegistration(4, TalkNumObservableField);

                if (TalkNumObservableField != null) {
                    // read topic.talkNum.get()
                    TalkNumObservableFieldGet = TalkNumObservableField.get();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                ObservableField<String> StateTextObservableField = null;

                if (topic != null) {
                    // read topic.stateText
                    StateTextObservableField = topic.getStateText();
                }
                updateRegistration(5, StateTextObservableField);

                if (StateTextObservableField != null) {
                    // read topic.stateText.get()
                    stateTextObservableFieldGet = StateTextObservableField.get();
                }
            }
            // 0x1848 combines the showAnnoun bit 0x40 with the announcement bit 0x8, because
            // announcement visibility depends on both values.
            if ((dirtyFlags & 0x1848L) != 0) {
                ObservableBoolean ShowAnnounObservableBoolean = null;

                if (topic != null) {
                    // read topic.showAnnoun
                    ShowAnnounObservableBoolean = topic.isShowAnnoun();
                }
                updateRegistration(6, ShowAnnounObservableBoolean);

                // A missing showAnnoun observable leaves showAnnounGet false, which hides the
                // announcement and shows the apply text.
                if (ShowAnnounObservableBoolean != null) {
                    // read topic.showAnnoun.get()
                    showAnnounGet = ShowAnnounObservableBoolean.get();
                }

                if ((dirtyFlags & 0x1848L) != 0) {
                    if (showAnnounGet) {
                        // 0x100000 records that the announcement should be shown, and the block at
                        // 509 reads it to compute announcementVisible.
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }

                // The apply text visibility depends only on showAnnoun (0x40), not on the
                // announcement. For example, showAnnoun true gives applyText GONE, and false gives
                // VISIBLE.
                if ((dirtyFlags & 0x1840L) != 0) {
                    // read !topic.showAnnoun.get()
                    boolean notShowAnnoun = !showAnnounGet;

                    if ((dirtyFlags & 0x1840L) != 0) {
                        if (notShowAnnoun) {
                            dirtyFlags |= 0x10000L;
                        }
                        else {
                            dirtyFlags |= 0x8000L;
                        }
                    }

                    // read !topic.showAnnoun.get() ? View.VISIBLE : View.GONE
                    applyTextVisibility = ((notShowAnnoun) ? (View.VISIBLE) : (View.GONE));
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableField<String> TopicImageObservableField = null;

                if (topic != null) {
                    // read topic.topicImage
                    TopicImageObservableField = topic.getTopicImage();
                }
                updateRegistration(7, TopicImageObservableField);

                if (TopicImageObservableField != null) {
                    // read topic.topicImage.get()
                    topicImageObservableFieldGet = TopicImageObservableField.get();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                ObservableField<String> AttentionTextObservableField = null;

                if (topic != null) {
                    // read topic.attentionText
                    AttentionTextObservableField = topic.getAttentionText();
                }
                updateRegistration(8, AttentionTextObservableField);

                if (AttentionTextObservableField != null) {
                    // read topic.attentionText.get()
                    AttentionTextObservableFieldGet = AttentionTextObservableField.get();
                }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                ObservableField<String> TopicTitleObservableField = null;

                if (topic != null) {
                    // read topic.topicTitle
                    TopicTitleObservableField = topic.getTopicTitle();
                }
                updateRegistration(9, TopicTitleObservableField);

                if (TopicTitleObservableField != null) {
                    // read topic.topicTitle.get()
                    topicTitleObservableFieldGet = TopicTitleObservableField.get();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                ObservableField<String> readNumObservableField = null;

                if (topic != null) {
                    // read topic.readNum
                    readNumObservableField = topic.getReadNum();
                }
                updateRegistration(10, readNumObservableField);

                if (readNumObservableField != null) {
                    // read topic.readNum.get()
                    readNumObservableFieldGet = readNumObservableField.get();
                }
            }
        }
        // Runs only when showAnnoun was read as true in this pass. It fetches the announcement
        // again and registers slot 3 again so the value is available even if the announcement bit
        // itself was not dirty.
        if ((dirtyFlags & 0x100000L) != 0) {

            if (topic != null) {
                // read topic.announcement
                announcementObservableField = topic.getAnnouncement();
            }
            updateRegistration(3, announcementObservableField);

            if (announcementObservableField != null) {
                // read topic.announcement.get()
                announcementObservableFieldGet = announcementObservableField.get();
            }

            // read !TextUtils.isEmpty(announcement)
            announcementVisible = !TextUtils.isEmpty(announcementObservableFieldGet);
        }
        // Combines the two inputs. If showAnnoun is false, the announcement stays GONE whatever
        // its text. If it is true, VISIBLE requires non-empty text from the block above.
        if ((dirtyFlags & 0x1848L) != 0) {

            // read topic.showAnnoun.get() ? !TextUtils.isEmpty(announcement) : false
            if (!showAnnounGet) {
                announcementVisible = false;
            }
            announcementTextVisibility = ((announcementVisible) ? (View.VISIBLE) : (View.GONE));
            if (announcementVisible) {
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // Reloads the topic image whenever its URL or the topic changes, passing
            // icon_topic_default as the drawable to use with a null or unloadable URL.
            ViewBindingAdapters.loadImageWithBorder(this.topicImage, topicImageObservableFieldGet, null, null, getDrawableFromResource(topicImage, R.drawable.icon_topic_default), false, (java.lang.Integer) null, (java.lang.Integer) null);
        }
        // Listeners are attached only on a full invalidation, which the constructor always
        // requests, so they are in place after the first pass.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.container.setOnClickListener(allClickListener);
            this.applyText.setOnClickListener(applyClickListener);
            this.watchLayout.setOnClickListener(watchClickListener);
        }
        // The announcement text is set even when its view is hidden, so it is already current when
        // showAnnoun later turns true.
        if ((dirtyFlags & 0x1808L) != 0) {

            TextViewBindingAdapter.setText(this.announcementText, announcementObservableFieldGet);
        }
        // Uses the same 0x1848 mask under which announcementTextVisibility was computed, so the
        // default 0 is never applied when that value was not worked out.
        if ((dirtyFlags & 0x1848L) != 0) {

            this.announcementText.setVisibility(announcementTextVisibility);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            TextViewBindingAdapter.setText(this.applyText, stateTextObservableFieldGet);
        }
        // Mask 0x1840 matches the branch that computed applyTextVisibility. A change to the
        // announcement alone leaves the apply text's visibility as it was.
        if ((dirtyFlags & 0x1840L) != 0) {

            this.applyText.setVisibility(applyTextVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.masterName, TopicMasterObservableFieldGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            TextViewBindingAdapter.setText(this.talkNumText, TalkNumObservableFieldGet);
        }
        // Mask 0x1c00 covers readNum (0x400), a new topic (0x800) and a full rebind (0x1000).
        if ((dirtyFlags & 0x1c00L) != 0) {

            TextViewBindingAdapter.setText(this.readNumText, readNumObservableFieldGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            TextViewBindingAdapter.setText(this.watchNumText, WatchNumObservableFieldGet);
        }
        // 0x1802 matches the block that computed attentionIconVisibility from the attention flag.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.attentionIcon.setVisibility(attentionIconVisibility);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, topicTitleObservableFieldGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            TextViewBindingAdapter.setText(this.attentionText, AttentionTextObservableFieldGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids: 1 is the whole container, 2 is the watch layout, and 3 is the apply text. A
        // click made while no topic is set is ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // topic != null
                boolean topicJavaLangObjectNull = false;
                TopicModel topic = null;

                // The topic field is copied into a local first, so a setTopic on another thread
                // between the null check and the call cannot make the call hit null.
                topic = this.topic;

                topicJavaLangObjectNull = (topic) != (null);
                if (topicJavaLangObjectNull) {


                    topic.onAllclick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // topic != null
                boolean topicJavaLangObjectNull = false;
                TopicModel topic = null;

                topic = this.topic;

                topicJavaLangObjectNull = (topic) != (null);
                if (topicJavaLangObjectNull) {


                    topic.onWatchclick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // topic != null
                boolean topicJavaLangObjectNull = false;
                TopicModel topic = null;

                topic = this.topic;

                topicJavaLangObjectNull = (topic) != (null);
                if (topicJavaLangObjectNull) {


                    topic.onApplyclick(callbackArg_0);
                }
                break;
            }
        }
    }

    @NonNull
    public static TopicHeadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/include_topic_head_0". Any other tag, or no tag,
        // throws a RuntimeException naming the tag found, instead of binding views of the wrong
        // layout.
        if (!"layout/include_topic_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopicHeadBinding(bindingComponent, view);
    }

}
