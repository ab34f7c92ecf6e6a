/*
 * Binds a VideoDetailFields to a RelativeLayout that holds a cover ImageView. The layout is shown
 * only when the cover string is non-empty, and clicks on it are forwarded to the fields object.
 * The binding observes one ObservableField, registered as local field 0 from getCoverVideo, so a
 * change to the cover string re-runs the binding without another setVideoDetails call. Dirty bits:
 * 1 means the cover field changed, 2 means videoDetails was replaced and 4 means a full
 * invalidate. executeBindings rebuilds the image, visibility and tag from the current fields, and
 * attaches the click listener only when bit 4 is set.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanora.home.model.item.VideoDetailFields;

public class LayoutHomeDetailItemVideoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * A single listener with source id 1. Clicks arrive in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final ImageView coverImage;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * When this is null the cover string resolves to null, TextUtils.isEmpty(null) is true, and
     * the layout is set to GONE. Clicks are ignored.
     */
    @Nullable
    private VideoDetailFields videoDetails;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutHomeDetailItemVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 tells the base class that this binding tracks one observable, registered as local
        // field 0 in executeBindings.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created after the views are mapped. It is attached to rootLayout on a pass that has bit
        // 4 set.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the invalidate bit. The masks 0x7, 0x6 and 0x4 in executeBindings all include
            // it, so a full invalidate runs every step.
            this.dirtyFlags = 4;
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
        // 19 is the id of the videoDetails variable. Other ids return false.
        if (19 == variableId) {
            setVideoDetails((VideoDetailFields) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVideoDetails(@Nullable VideoDetailFields videoDetails) {
        // Stored before bit 2 is set, so the next pass reads the new object and re-registers its
        // cover field.
        this.videoDetails = videoDetails;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the cover field, is observed. Any other id is ignored.
        switch (localFieldId) {
            case 0: {
                return onCoverVideoChanged((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onCoverVideoChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            // ObservableField reports field id 0 when its value is set. Marking bit 1 and
            // returning true schedules a rebind.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The defaults are only used when one of bits 1, 2 or 4 is set. Otherwise nothing below is
        // applied.
        int coverVideoVISIBLEViewGONE = 0;
        java.lang.String videoDetailsVideoScaleJavaLangObjectObjectObject = null;
        com.quanora.home.model.item.VideoDetailFields videoDetails = this.videoDetails;
        java.lang.String coverVideoJavaLangObjectNull = null;
        android.databinding.ObservableField<java.lang.String> coverVideo = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The scale value is recomputed only for bit 2 or bit 4, not when just the cover
            // string changed (bit 1), so the tag set from it keeps its old value.
            if ((dirtyFlags & 0x6L) != 0) {

                if (videoDetails != null) {
                    // read videoDetails.videoScale
                    videoDetailsVideoScaleJavaLangObjectObjectObject = videoDetails.setVideoScale(rootLayout);
                }
            }


            if (videoDetails != null) {
                // read videoDetails.coverVideo
                coverVideo = videoDetails.getCoverVideo();
            }
            // Moves the observer from the previous cover field to this one, or drops it when
            // coverVideo is null. A replaced videoDetails therefore no longer triggers rebinds
            // from its old field.
            updateRegistration(0, coverVideo);


            // A null field leaves the cover string null, which is treated as empty below.
            if (coverVideo != null) {
                // read videoDetails.coverVideo.get()
                coverVideoJavaLangObjectNull = coverVideo.get();
            }


            // read !TextUtils.isEmpty(videoDetails.coverVideo.get())
            boolean coverVideoJavaLangObjectNullVideoDetailsCoverVideoGetJavaLangObjectNullInt1 = !TextUtils.isEmpty(coverVideoJavaLangObjectNull);
            if ((dirtyFlags & 0x7L) != 0) {
                if (coverVideoJavaLangObjectNullVideoDetailsCoverVideoGetJavaLangObjectNullInt1) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read !TextUtils.isEmpty(videoDetails.coverVideo.get())?View.VISIBLE:View.GONE
            coverVideoVISIBLEViewGONE = ((coverVideoJavaLangObjectNullVideoDetailsCoverVideoGetJavaLangObjectNullInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a cover string of "" gives isEmpty = true, so the visibility is GONE, while the
        // image loader is still called with that empty string. A non-empty string gives VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.coverImage, coverVideoJavaLangObjectNull, null, null, null, false, null, null);
            this.rootLayout.setVisibility(coverVideoVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is final, so attaching it once per full invalidate is enough.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The value returned by setVideoScale becomes the layout's tag, replacing the tag
            // cleared in the constructor.
            this.rootLayout.setTag(videoDetailsVideoScaleJavaLangObjectObjectObject);
        }
    }

    // Listener Callback
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // videoDetails
        com.quanora.home.model.item.VideoDetailFields videoDetails = this.videoDetails;
        // videoDetails != null
        boolean videoDetailsJavaLangObjectNull = false;



        // The field is read once into a local, so a concurrent setVideoDetails(null) cannot cause
        // a null dereference between the check and the call.
        videoDetailsJavaLangObjectNull = (videoDetails) != (null);
        if (videoDetailsJavaLangObjectNull) {




            // Passes the clicked view, which is rootLayout, to the fields object.
            videoDetails.onclickVideo(callbackArg_0);
        }
    }

    @NonNull
    public static LayoutHomeDetailItemVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view from another layout has a different tag and is rejected here with a
        // RuntimeException.
        if (!"layout/layout_home_detail_item_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutHomeDetailItemVideoBinding(component, view);
    }
}
