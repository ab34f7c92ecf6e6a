/*
 * Builds and drives the view binding for the comment editing screen: it finds the screen's views
 * once, then keeps their visibility in step with a CommentModel. A change to the model, to its
 * amplification flag, or a full invalidation sets bits in dirtyFlags and requests a rebind. The
 * later executeBindings pass reads and clears those bits and applies only the affected updates.
 * The included toolbar and rich bar bindings are invalidated, checked and executed together with
 * this one, and the rich bar receives the same model.
 */
package com.quanora.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanora.common.databinding.LayoutToolbarBinding;
import com.quanora.user.R;
import com.quanora.user.richtext.model.CommentModel;
import com.quanora.user.widget.EmojiRichEditText;

public class CommentEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final ImageView amplification;
    @NonNull
    public final EmojiRichEditText editBig;
    @NonNull
    public final EmojiRichEditText editSmall;
    @NonNull
    public final View normalPanel;
    @NonNull
    public final TextView issue;
    /**
     * Bits of pending work: 0x1 means the model's amplification observable changed, 0x2 means a
     * new model was set, and 0x4 means a full refresh from invalidateAll; guarded by
     * synchronized(this).
     */
    private long dirtyFlags;
    @Nullable
    private final RichBarBinding richBar;
    @NonNull
    private final LinearLayout richTextContainer;
    @NonNull
    private final LinearLayout smallEditPanel;
    @Nullable
    private final LayoutToolbarBinding toolbar;
    @NonNull
    private final RelativeLayout bottomPanel;

    static {
        // Ten binding slots. The toolbar include sits inside the view in slot 1 and fills slot 4.
        // The rich bar include sits inside the root in slot 0 and fills slot 5.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(1, new String[]{"layout_toolbar"}, new int[]{4}, new int[]{R.layout.layout_toolbar});
        includedLayouts.setIncludes(0, new String[]{"layout_user_rich_bar"}, new int[]{5}, new int[]{R.layout.layout_user_rich_bar});
        // Views with no binding expression are found by resource id and placed in slots 6 to 9.
        // The constructor reads them from those slots.
        viewIds = new SparseIntArray();
        viewIds.put(com.aihayou.wanbei.R.id.edit_big, 6);
        viewIds.put(com.aihayou.wanbei.R.id.edit_small, 7);
        viewIds.put(com.aihayou.wanbei.R.id.amplification, 8);
        viewIds.put(com.aihayou.wanbei.R.id.issue, 9);
    }

    @Nullable
    private CommentModel commentModel;

    public CommentEditBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 is the number of observable local fields this binding tracks, which matches the
        // single case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Starts with every bit set; invalidateAll then replaces this with the full-refresh bit
        // 0x4.
        this.dirtyFlags = -1L;
        // Walks the root's view tree once and returns the 10-slot array. The slot numbers used
        // below must match the static tables above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, CommentEditBinding.includedLayouts, CommentEditBinding.viewIds);
        this.amplification = (ImageView) bindings[8];
        this.editBig = (EmojiRichEditText) bindings[6];
        this.editSmall = (EmojiRichEditText) bindings[7];
        this.normalPanel = (View) bindings[2];
        // Clears the tag that mapBindings used to locate this view; the same is done for every
        // tagged view.
        this.normalPanel.setTag((Object) null);
        this.issue = (TextView) bindings[9];
        this.richTextContainer = (LinearLayout) bindings[0];
        this.richTextContainer.setTag((Object) null);
        this.richBar = (RichBarBinding) bindings[5];
        // Registers the rich bar as a contained binding of this one, and the toolbar is registered
        // the same way further down.
        this.setContainedBinding((ViewDataBinding) this.richBar);
        this.smallEditPanel = (LinearLayout) bindings[1];
        this.smallEditPanel.setTag((Object) null);
        this.toolbar = (LayoutToolbarBinding) bindings[4];
        this.setContainedBinding((ViewDataBinding) this.toolbar);
        this.bottomPanel = (RelativeLayout) bindings[3];
        this.bottomPanel.setTag((Object) null);
        // Stores this binding on the root view so the view can be mapped back to it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because a full refresh already covers every narrower
            // bit. The included bindings are invalidated too, so they also redraw completely.
            this.dirtyFlags = 4L;
        }
        this.toolbar.invalidateAll();
        this.richBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock, and the included bindings are checked after it
            // is released. Any pending child makes the whole binding pending.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings() || this.richBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // 35 is the binding id of the comment model variable
        if (35 == variableId) {
            this.setCommentModel((CommentModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCommentModel(@Nullable final CommentModel commentModel) {
        this.commentModel = commentModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read amplification from the new model and hand the
            // model to the rich bar.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean variableChanged = false;
        switch (localFieldId) {
            case 0: {
                variableChanged = this.onAmplificationChanged((ObservableBoolean) object, fieldId);
                break;
            }
        }
        return variableChanged;
    }

    private boolean onAmplificationChanged(final ObservableBoolean observable, final int fieldId) {
        // Only a whole-value change (field id 0) of the observed ObservableBoolean marks the
        // visibility as dirty. Other field ids are ignored and reported as no change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        int commentModelAmplificationSmallEditPanelAndroidVisibility = 0;
        int commentModelAmplificationNormalPanelAndroidVisibility = 0;
        // Snapshots and clears the flags atomically. Changes arriving while views are being
        // updated then set fresh bits for another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CommentModel commentModel = this.commentModel;
        ObservableBoolean commentModelAmplification = null;
        // 0x7 covers all three bits, so any of them re-reads amplification and updates the three
        // panels.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            if (commentModel != null) {
                commentModelAmplification = commentModel.getAmplification();
            }
            // Points local field 0 at the current observable, so its changes reach
            // onAmplificationChanged. Passing null, as happens when the model is null, stops
            // watching the previous one.
            this.updateRegistration(0, (android.databinding.Observable) commentModelAmplification);
            // A null model or null observable counts as not amplified.
            final boolean amplification = commentModelAmplification != null && commentModelAmplification.get();
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (amplification) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE. With amplification true, the small edit
            // panel shows while the normal and bottom panels hide; with false or no model, it is
            // the reverse.
            commentModelAmplificationSmallEditPanelAndroidVisibility = (amplification ? 0 : 8);
            commentModelAmplificationNormalPanelAndroidVisibility = (amplification ? 8 : 0);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            this.normalPanel.setVisibility(commentModelAmplificationNormalPanelAndroidVisibility);
            this.smallEditPanel.setVisibility(commentModelAmplificationSmallEditPanelAndroidVisibility);
            // The bottom panel always shares the normal panel's visibility.
            this.bottomPanel.setVisibility(commentModelAmplificationNormalPanelAndroidVisibility);
        }
        // Only a new model or a full refresh (0x6) passes the model to the rich bar. A change to
        // amplification alone does not.
        if ((0x6L & dirtyFlags) != 0x0L) {
            this.richBar.setRichBarModel(commentModel);
        }
        // The included bindings run their own pending updates after this binding's views are set.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.richBar);
    }

    @NonNull
    public static CommentEditBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; any other tag throws with the tag
        // in the message.
        if (!"layout/activity_comment_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommentEditBinding(bindingComponent, view);
    }
}
