/*
 * Binds a CommentModel to a comment bar: a comment-count line, praise and forward labels, tag and
 * pile layouts, four click targets and an included topic layout. Setters and observable callbacks
 * only set bits in dirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits, clears them, and refreshes only the views whose bits are set. Seven observables are
 * registered under local ids 0–6, so their changes come back through onFieldChange. All four click
 * listeners route through _internalCallbackOnClick to the model's onClick, and the included topic
 * binding is invalidated, checked and executed together with this one.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.R;
import com.quanora.home.model.function.TopicFunModel;
import com.quanora.home.model.include.CommentModel;

/**
 * Bits 0x1–0x40 of dirtyFlags follow local ids 0–6: praise text, topic include, comment text,
 * forward text, comment count, forward count and praise count. 0x80 marks a new comment variable
 * and 0x100 a full invalidation. 0x200–0x4000 are set only in executeBindings' local copy and
 * record whether the forward, comment and praise counts are zero or positive.
 */
public class IncludeHomeCommentBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idToIndex;

    static {
        // Twelve binding slots. Slot 0, the root container, hosts one include whose binding lands
        // in slot 10 and is inflated from include_home_fun_topic.
        includedLayouts =
                new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0,
                new String[]{"include_home_fun_topic"},
                new int[]{10},
                new int[]{R.layout.include_home_fun_topic});
        idToIndex = new SparseIntArray();
        // The praise icon is located by view id rather than by a binding tag and placed in slot
        // 11, which is why the constructor does not clear its tag.
        idToIndex.put(com.aihayou.wanbei.R.id.praise_iv, 11);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView commentButton;
    @Nullable
    public final HomeFunTopicBinding topicInclude;
    @NonNull
    public final FlexboxLayout pileLayout;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    private final LinearLayout containerLayout;
    @Nullable
    private CommentModel comment;
    @NonNull
    private final TextView commentCountText;
    @NonNull
    private final TextView pileText;
    @NonNull
    private final TextView forwardText;
    @NonNull
    public final ImageView praiseIcon;
    @NonNull
    public final LinearLayout forwardLayout;
    @NonNull
    public final LinearLayout tagLayout;
    @Nullable
    private final View.OnClickListener commentClickListener;
    @Nullable
    private final View.OnClickListener forwardClickListener;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;
    @Nullable
    private final android.view.View.OnClickListener countClickListener;
    // one bit per observable and per derived value that still needs to be bound
    private long dirtyFlags = -1;

    public IncludeHomeCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the number of observable registration slots, matching the local ids 0–6
        // dispatched in onFieldChange.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, idToIndex);
        this.rootLayout = (RelativeLayout) bindings[2];
        // Once a view sits in the bindings array its binding tag has served its purpose, so it is
        // cleared. Later tag values come from executeBindings for pileLayout and tagLayout.
        this.rootLayout.setTag(null);
        this.commentButton = (TextView) bindings[5];
        this.commentButton.setTag(null);
        this.pileLayout = (FlexboxLayout) bindings[3];
        this.pileLayout.setTag(null);
        this.commentLayout = (LinearLayout) bindings[8];
        this.commentLayout.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.tagLayout = (LinearLayout) bindings[1];
        this.tagLayout.setTag(null);
        this.commentCountText = (TextView) bindings[4];
        this.commentCountText.setTag(null);
        this.pileText = (TextView) bindings[7];
        this.pileText.setTag(null);
        this.forwardText = (TextView) bindings[9];
        this.forwardText.setTag(null);
        this.praiseIcon = (ImageView) bindings[11];
        this.forwardLayout = (LinearLayout) bindings[6];
        this.forwardLayout.setTag(null);
        this.topicInclude = (HomeFunTopicBinding) bindings[10];
        // Registers the include as a child of this binding. Its change reports arrive as local id
        // 1 and set bit 0x2.
        setContainedBinding(this.topicInclude);
        setRootTag(root);
        // listeners
        commentClickListener = new OnClickListener(this, 2);
        // Source ids pick the case in _internalCallbackOnClick: 1 is the root layout, 2 the
        // comment button, 3 the forward layout and 4 the comment-count layout, as wired in
        // executeBindings.
        forwardClickListener = new OnClickListener(this, 3);
        rootClickListener = new OnClickListener(this, 1);
        countClickListener = new OnClickListener(this, 4);
        // Marks everything dirty so the first pass binds every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 falls inside every mask tested in executeBindings, so the next pass recomputes
            // every value. Assigning instead of OR-ing is harmless because any pending bit is
            // covered anyway.
            dirtyFlags = 0x100L;
        }
        // The include keeps its own flags, so it must be invalidated separately.
        topicInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the include still counts, even when this binding's own flags are
        // clear.
        if (topicInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9 is the id this binding accepts for the comment. Any other id returns false so the
        // caller knows the value was not applied.
        if (9 == variableId) {
            setComment((CommentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setComment(@Nullable CommentModel Comment) {
        this.comment = Comment;
        synchronized (this) {
            // 0x80 is part of every per-view mask, so a new comment re-reads all of its
            // observables and moves each registration slot onto the new model's fields.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPraiseTextChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onTopicChanged((HomeFunTopicBinding) object, fieldId);
            case 2:
                return onCommentTextChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onForwardTextChanged((ObservableField<String>) object, fieldId);
            case 4:
                return onCommentSizeChanged((ObservableLong) object, fieldId);
            case 5:
                return onForwardSizeChanged((ObservableLong) object, fieldId);
            case 6:
                return onPraiseSizeChanged((ObservableLong) object, fieldId);
        }
        return false;
    }

    private boolean onPraiseTextChanged(ObservableField<String> PraiseText, int fieldId) {
        // Only fieldId 0, the whole-value change these observables report, sets the bit. Any other
        // id returns false and requests no rebind; the six handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTopicChanged(HomeFunTopicBinding Topic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // 0x2 lies outside 0x1fd, so an include change alone skips all value computation
                // here and only leads to executeBindingsOn at the end of the pass.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onCommentTextChanged(ObservableField<String> CommentText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onForwardTextChanged(ObservableField<String> ForwardText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onCommentSizeChanged(ObservableLong CommentSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // The comment count affects only the root layout's visibility, through mask 0x190.
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onForwardSizeChanged(ObservableLong ForwardSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onPraiseSizeChanged(ObservableLong PraiseSize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock. A change arriving while binding runs sets fresh
            // bits for the next pass instead of being wiped out at the end of this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<String> commentTextField = null;
        CommentModel comment = this.comment;
        TopicFunModel topicFunModel;
        String pileLayoutTag;
        boolean hasPraises;
        int rootLayoutVisibility;
        boolean hasForwards;
        String commentCountString;
        String tagLayoutTag;

        // 0x1fd is every source bit except 0x2. When none is set, the defaults below are used, and
        // no view is touched because every per-view mask is clear too.
        if ((dirtyFlags & 0x1fdL) != 0) {

            // 0x184 is comment text, new comment or full invalidation. For example, comment text
            // "12" is shown as "12" followed by the string_home_total_comment resource text.
            if ((dirtyFlags & 0x184L) != 0) {
                if (comment != null) {
                    // read comment.getCommentText()
                    commentTextField = comment.getCommentText();
                }
                // Points slot 2 at the field read now, so set() on that field reaches
                // onCommentTextChanged, and a field from an earlier comment is replaced in the
                // slot.
                updateRegistration(2, commentTextField);

                // read comment.getCommentText().get() + @string/string_home_total_comment
                commentCountString = (commentTextField != null ? commentTextField.get() : null)
                        + commentCountText.getResources().getString(R.string.string_home_total_comment);
            } else {
                commentCountString = null;
            }

            // Runs only for a new comment or a full invalidation, not on counter changes. Each
            // bind call receives the layout itself, and the String it returns becomes that
            // layout's tag.
            if ((dirtyFlags & 0x180L) != 0 && comment != null) {
                // read comment.bindTagLinear(tagLayout)
                tagLayoutTag = comment.bindTagLinear(tagLayout);
                // read comment.bindPileLayout(pileLayout)
                pileLayoutTag = comment.bindPileLayout(pileLayout);
                // read comment.getTopicFunModel()
                topicFunModel = comment.getTopicFunModel();
            } else {
                topicFunModel = null;
                pileLayoutTag = null;
                tagLayoutTag = null;
            }

            // The comment count is tested against zero, and a missing count is treated as 0, which
            // hides the root layout.
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableLong commentSize = null;
                if (comment != null) {
                    // read comment.getCommentSize()
                    commentSize = comment.getCommentSize();
                }
                updateRegistration(4, commentSize);

                // read comment.getCommentSize().get() > 0
                boolean hasComments = (commentSize != null ? commentSize.get() : 0L) > 0L;
                if ((dirtyFlags & 0x190L) != 0) {
                    if (hasComments) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // View.VISIBLE when there are comments, else View.GONE
                rootLayoutVisibility = hasComments ? (0) : (8);
            } else {
                // This default is never applied, because setVisibility is gated by the same 0x190
                // mask.
                rootLayoutVisibility = 0;
            }

            // 0x1a8 includes the forward text bit 0x8, because the label choice depends on the
            // count. A text change therefore re-tests the count before the text is used.
            if ((dirtyFlags & 0x1a8L) != 0) {
                ObservableLong forwardSize = null;
                if (comment != null) {
                    // read comment.getForwardSize()
                    forwardSize = comment.getForwardSize();
                }
                updateRegistration(5, forwardSize);

                // read comment.getForwardSize().get() > 0
                hasForwards = (forwardSize != null ? forwardSize.get() : 0L) > 0L;
                if ((dirtyFlags & 0x1a8L) != 0) {
                    if (hasForwards) {
                        // 0x400 is the bit that later gates reading the forward text. The text
                        // observable is read and registered only when the forward count is
                        // positive.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                hasForwards = false;
            }

            // The same scheme applies to praise: 0x1c1 combines the praise count 0x40 with the
            // praise text 0x1.
            if ((dirtyFlags & 0x1c1L) != 0) {
                ObservableLong praiseSize = null;
                if (comment != null) {
                    // read comment.getPraiseSize()
                    praiseSize = comment.getPraiseSize();
                }
                updateRegistration(6, praiseSize);

                // read comment.getPraiseSize().get() > 0
                hasPraises = (praiseSize != null ? praiseSize.get() : 0L) > 0L;
                if ((dirtyFlags & 0x1c1L) != 0) {
                    // 0x4000 gates the praise text read further down. A zero count sets 0x2000
                    // instead, and the default string is used.
                    if (hasPraises) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                hasPraises = false;
            }
        } else {
            // Placeholders only: with no source bit set, every gated view update below is skipped.
            commentCountString = null;
            topicFunModel = null;
            hasForwards = false;
            rootLayoutVisibility = 0;
            hasPraises = false;
            pileLayoutTag = null;
            tagLayoutTag = null;
        }

        String praiseTextValue = null;
        // Praise count 5 sets 0x4000 in this pass, so the praise text is fetched and shown. Count
        // 0 skips the read and pileText shows string_home_pile instead.
        if ((dirtyFlags & 0x4000L) != 0) {
            ObservableField<String> praiseTextField = null;
            if (comment != null) {
                // read comment.getPraiseText()
                praiseTextField = comment.getPraiseText();
            }
            updateRegistration(0, praiseTextField);

            if (praiseTextField != null) {
                praiseTextValue = praiseTextField.get();
            }
        }

        String forwardTextValue = null;
        // Forward count 3 sets 0x400 and the forward text is read. Count 0 leaves forwardTextValue
        // null, and forwardLabel falls back to string_home_forward.
        if ((dirtyFlags & 0x400L) != 0) {
            ObservableField<String> forwardTextField = null;
            if (comment != null) {
                // read comment.getForwardText()
                forwardTextField = comment.getForwardText();
            }
            updateRegistration(3, forwardTextField);

            if (forwardTextField != null) {
                forwardTextValue = forwardTextField.get();
            }
        }

        // forwardSize > 0 ? forward text : @string/string_home_forward
        String forwardLabel = (dirtyFlags & 0x1a8L) != 0
                ? (hasForwards ? forwardTextValue : forwardText.getResources().getString(R.string.string_home_forward))
                : null;

        // praiseSize > 0 ? praise text : @string/string_home_pile
        String praiseLabel = (dirtyFlags & 0x1c1L) != 0
                ? (hasPraises ? praiseTextValue : pileText.getResources().getString(R.string.string_home_pile))
                : null;

        // Listeners and the drawable size never change, so they are applied only on a full
        // invalidation.
        if ((dirtyFlags & 0x100L) != 0) {
            this.rootLayout.setOnClickListener(rootClickListener);
            this.commentButton.setOnClickListener(commentClickListener);
            ViewBindingAdapters.setDrawableSize(this.commentButton, 33.0F, false);
            this.commentLayout.setOnClickListener(countClickListener);
            this.forwardLayout.setOnClickListener(forwardClickListener);
        }

        if ((dirtyFlags & 0x190L) != 0) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the bar disappears when the comment count
            // is not positive.
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }

        if ((dirtyFlags & 0x180L) != 0) {
            this.pileLayout.setTag(pileLayoutTag);
            this.tagLayout.setTag(tagLayoutTag);
            // A null comment hands the include a null model.
            this.topicInclude.setFunModel(topicFunModel);
        }

        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.commentCountText, commentCountString);
        }

        if ((dirtyFlags & 0x1c1L) != 0) {
            TextViewBindingAdapter.setText(this.pileText, praiseLabel);
        }

        if ((dirtyFlags & 0x1a8L) != 0) {
            TextViewBindingAdapter.setText(this.forwardText, forwardLabel);
        }
        // Runs last so the include binds the model handed to it by setFunModel in this same pass.
        executeBindingsOn(topicInclude);
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        CommentModel commentModel = comment;

        // All four cases delegate to the same onClick and pass the clicked view, leaving the model
        // to tell them apart. Clicks are ignored while no comment is set.
        switch (sourceId) {
            case 1: {
                boolean commentNotNull = false;
                commentNotNull = (commentModel) != (null);
                if (commentNotNull) {
                    commentModel.onClick(view);
                }
                break;
            }
            case 2: {
                boolean commentNotNull = false;
                commentNotNull = (commentModel) != (null);
                if (commentNotNull) {
                    commentModel.onClick(view);
                }
                break;
            }
            case 3: {
                boolean commentNotNull = false;
                commentNotNull = (commentModel) != (null);
                if (commentNotNull) {
                    commentModel.onClick(view);
                }
                break;
            }
            case 4: {
                boolean commentNotNull = false;
                commentNotNull = (commentModel) != (null);
                if (commentNotNull) {
                    commentModel.onClick(view);
                }
                break;
            }
        }
    }

    @NonNull
    public static IncludeHomeCommentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag written for this layout identifies it; any other view is rejected before
        // construction.
        if (!"layout/include_home_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeHomeCommentBinding(bindingComponent, view);
    }
}
