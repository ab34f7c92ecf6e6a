/*
 * Binds a video item: a cover image inside a clickable root layout, driven by a VideoFields
 * variable set under id 19. Each relevant pass reads the cover string from an observable field on
 * the variable, loads it into the image, and shows the root only when that string is non-empty.
 * The string returned by the variable's setVideoScale is stored as the root's tag. Clicks on the
 * root go through a callback listener to _internalCallbackOnClick, which uses whatever variable is
 * current at click time. The dirty bits are: 1 for a cover field change, 2 for the variable being
 * set and 4 for full invalidation.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.model.item.VideoFields;

public class HomeItemVideoBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIntArray;
    @NonNull
    private final ImageView coverImage;
    @Nullable
    private VideoFields videoFields;
    /**
     * This listener is created once with source id 1. It calls back into this binding instead of
     * holding the variable, so replacing videoFields needs no new listener.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    public final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        includedLayouts = null;
        sparseIntArray = null;
    }

    public HomeItemVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The single local field, index 0, is the cover observable.
        super(bindingComponent, root, 1);
        // The slots are: 0 root, 1 cover image.
        Object[] os = mapBindings(bindingComponent, root, 2, includedLayouts, sparseIntArray);
        this.coverImage = (ImageView) os[1];
        this.coverImage.setTag(null);
        this.rootLayout = (RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The listener is created after mapping, and it is attached to the root only on a pass
        // where bit 4 is set.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls in every mask used in executeBindings, so a full invalidation rebinds
            // the cover, the visibility, the scale tag and the listener.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 19 is accepted; other ids return false.
        if (19 == variableId) {
            setVideoFields((VideoFields) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVideoFields(@Nullable VideoFields videoFields) {
        this.videoFields = videoFields;
        synchronized (this) {
            // Bit 2 falls in masks 7 and 6 but not 4, so the cover and scale tag are rebound and
            // the listener is not attached again.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCoverChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onCoverChanged(ObservableField<String> videoFieldsVideoCover, int fieldId) {
        // Bit 1 falls in mask 7 but not 6. A cover change therefore reloads the image and
        // visibility without calling setVideoScale again.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int rootLayoutVISIBLEVISIBLEGONE = 0;
        String videoFieldsSetVideoScaleRootLayout = null;
        String videoFieldsVideoCoverGet = null;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoFields videoFields = this.videoFields;
        if ((dirtyFlags & 7) != 0) {
            // setVideoScale runs only when the variable is set or everything is invalidated, and
            // never on a null variable. For a pass with only bit 1 set, 1 & 6 = 0, so both this
            // call and the tag write below are skipped.
            if ((dirtyFlags & 6) != 0 && videoFields != null) {
                videoFieldsSetVideoScaleRootLayout = videoFields.setVideoScale(this.rootLayout);
            }
            ObservableField<String> videoFieldsVideoCover = null;
            if (videoFields != null) {
                videoFieldsVideoCover = videoFields.getVideoCover();
            }
            // Re-registering slot 0 follows the current cover field, so changes on a replaced
            // variable stop triggering rebinds.
            updateRegistration(0, videoFieldsVideoCover);
            if (videoFieldsVideoCover != null) {
                videoFieldsVideoCoverGet = videoFieldsVideoCover.get();
            }
            // This is true when the cover string is non-empty. A null variable yields a null
            // cover, which makes the root GONE.
            boolean videoFieldsVideoCoverGetJavaLangStringIsEmpty = !TextUtils.isEmpty(videoFieldsVideoCoverGet);
            if ((dirtyFlags & 7) != 0) {
                if (videoFieldsVideoCoverGetJavaLangStringIsEmpty) {
                    dirtyFlags |= 16; /* 0x10 */
                } else {
                    dirtyFlags |= 8;
                }
            }
            rootLayoutVISIBLEVISIBLEGONE = videoFieldsVideoCoverGetJavaLangStringIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 7) != 0) {
            ViewBindingAdapters.loadImageWithBorder(this.coverImage, videoFieldsVideoCoverGet, null, null, null, false, (Integer) null, (Integer) null);
            this.rootLayout.setVisibility(rootLayoutVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 4) != 0) {
            // The listener is attached only on full invalidation, since it never needs to change.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            // The root's tag becomes the string setVideoScale returned, or null when the variable
            // is null.
            this.rootLayout.setTag(videoFieldsSetVideoScaleRootLayout);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean videoFieldsJavaLangObjectNull = false;
        VideoFields videoFields = this.videoFields;
        // The click does nothing when no variable is set.
        videoFieldsJavaLangObjectNull = (videoFields) != null;
        if (videoFieldsJavaLangObjectNull) {
            videoFields.playVideo(callbackArg_0);
        }
    }

    @NonNull
    public static HomeItemVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws before the constructor casts slots to image and layout types.
        if ("layout/layout_home_item_video_0".equals(view.getTag())) {
            return new HomeItemVideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
