/*
 * Binds the short-edit screen to a model whose two observable booleans drive the visibility of the
 * image grid and the video cover. setModel sets bit 0x4, and onFieldChange turns changes of the
 * observed booleans into bit 0x1 (slot 0) or 0x2 (slot 1). executeBindings copies the flags and
 * registers each boolean it reads, so later changes come back through onFieldChange. It then sets
 * visibility and hands the model to the included rich bar on a new model or a full pass.
 * invalidateAll and hasPendingBindings also cover the rich bar's binding.
 */
package com.quanora.user.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.R;

/**
 * Binds activity_short_edit. model (id 35) is passed to the rich bar as its model; model.isImage
 * shows the image grid and model.isVideo the video cover.
 */
public class ActivityShortEditBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        // The root includes layout_user_rich_bar, and that layout's binding fills slot 3 of the
        // bindings array.
        sIncludes.setIncludes(0,
            new String[] {"layout_user_rich_bar"},
            new int[] {3},
            new int[] {R.layout.layout_user_rich_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The editor is found by its id and fills slot 4.
        sViewsWithIds.put(com.aihayou.wanbei.R.id.rich, 4);
    }
    @NonNull
    public final com.quanora.user.widget.EmojiRichEditText etContent;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout images;
    @Nullable
    private final com.quanora.user.databinding.RichBarBinding richBar;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout videoRv;
    @Nullable
    private com.quanora.user.richtext.model.ShortEditModel model;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quanora.user.richtext.model.ShortEditModel model = this.model;
        android.databinding.ObservableBoolean modelIsImage = null;
        android.databinding.ObservableBoolean modelIsVideo = null;
        // Both default to VISIBLE (0), but each is applied only in the branch that computed it.
        int imagesVisibility = 0;
        int videoRvVisibility = 0;

        // 0xd = isImage changed (0x1), new model (0x4) or full refresh (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
            if (model != null) {
                modelIsImage = model.isImage();
            }
            // Registers the current model's isImage in slot 0, or null when there is no model, so
            // changes to it arrive as local field 0.
            updateRegistration(0, modelIsImage);
            // A null model or a null field counts as false and hides the grid. Setting a model
            // whose isImage is true gives flags 0x4, so both branches run and the grid becomes
            // VISIBLE.
            boolean isImage = modelIsImage != null && modelIsImage.get();
            imagesVisibility = isImage ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0xe = isVideo changed (0x2), new model (0x4) or full refresh (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
            if (model != null) {
                modelIsVideo = model.isVideo();
            }
            updateRegistration(1, modelIsVideo);
            boolean isVideo = modelIsVideo != null && modelIsVideo.get();
            videoRvVisibility = isVideo ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.images.setVisibility(imagesVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.videoRv.setVisibility(videoRvVisibility);
        }
        // 0xc = new model (0x4) or full refresh (0x8). The rich bar receives the same model.
        if ((dirtyFlags & 0xcL) != 0) {
            // A change to isImage or isVideo alone does not resend the model; only a new model or
            // a full pass does.
            this.richBar.setRichBarModel(model);
        }
        // The rich bar's pending work runs on every pass, even when only a visibility bit was set
        // here.
        executeBindingsOn(richBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /*flag mapping
        flag 0 (0x1L): model.isImage
        flag 1 (0x2L): model.isVideo
        flag 2 (0x4L): model
        flag 3 (0x8L): null
      flag mapping end*/
    public ActivityShortEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observable slots: model.isImage and model.isVideo.
        super(bindingComponent, root, 2);
        // Five slots: root 0, grid 1, video cover 2, rich bar 3, editor 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.images = (com.google.android.flexbox.FlexboxLayout) bindings[1];
        this.images.setTag(null);
        this.videoRv = (android.widget.RelativeLayout) bindings[2];
        this.videoRv.setTag(null);
        this.richBar = (com.quanora.user.databinding.RichBarBinding) bindings[3];
        setContainedBinding(this.richBar);
        this.etContent = (com.quanora.user.widget.EmojiRichEditText) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The rich bar is invalidated together with this binding, so a full pass redraws it too.
        richBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the rich bar counts as pending here.
        if (richBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setModel((com.quanora.user.richtext.model.ShortEditModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x4 is set here; the new model's booleans are read and registered during the next
     * executeBindings.
     */
    public void setModel(@Nullable com.quanora.user.richtext.model.ShortEditModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Nullable
    public com.quanora.user.richtext.model.ShortEditModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are the ones given to updateRegistration in executeBindings; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsImage((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelIsVideo((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsImage(ObservableBoolean ModelIsImage, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean reports; any other id returns
        // false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsVideo(ObservableBoolean ModelIsVideo, int fieldId) {
        // Follows the same rule for the video flag, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @NonNull
    public static ActivityShortEditBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged as activity_short_edit passes; anything else throws with the tag it
        // found.
        if (!"layout/activity_short_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShortEditBinding(bindingComponent, view);
    }
}
