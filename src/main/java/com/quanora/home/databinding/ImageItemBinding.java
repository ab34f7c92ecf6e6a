/*
 * Binds an ImageFields model to a fixed set of nineteen views in a list item. One URL shows a
 * single large image; more URLs show rows of square thumbnails. Setting the model or changing its
 * images list raises bits in mDirtyFlags. executeBindings later takes and clears those bits, reads
 * the list once, and sets each view's visibility, clickable flag and image URL from the list size.
 * Fourteen click listeners, each built with a fixed id, route taps through
 * _internalCallbackOnClick to onImageClick with a list index. mDirtyFlags is only read or written
 * while holding this binding's own monitor.
 */
package com.quanora.home.databinding;

import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Implements the callback Listener so that each of the fourteen OnClickListener objects built in
 * the constructor can call back into _internalCallbackOnClick with its own id.
 */
public class ImageItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Shown only when the list holds exactly one URL. Its click listener is attached only on a
     * full rebind, because the listener object never changes.
     */
    @NonNull
    private final android.widget.ImageView firstImage;
    /**
     * secondImage through ninthImage show list indexes 1 to 8 in order. Each is clickable only
     * when the list is long enough to hold that index.
     */
    @NonNull
    private final com.quanora.user.widget.SquareImageView secondImage;
    @NonNull
    private final com.quanora.user.widget.SquareImageView thirdImage;
    @NonNull
    private final com.quanora.user.widget.SquareImageView fourthImage;
    @NonNull
    private final com.quanora.user.widget.SquareImageView fifthImage;
    @NonNull
    private final com.quanora.user.widget.SquareImageView sixthImage;
    /**
     * Visible only when the list holds more than six URLs, the same test that makes seventhImage
     * clickable.
     */
    @NonNull
    private final android.widget.LinearLayout containerSix;
    @NonNull
    private final com.quanora.user.widget.SquareImageView seventhImage;
    @NonNull
    private final com.quanora.user.widget.SquareImageView eighthImage;
    @NonNull
    private final com.quanora.user.widget.SquareImageView ninthImage;
    /**
     * Visible only for list sizes 2, 3 and 4, using the combined test built near the end of
     * executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout containerTwo;
    /**
     * firstThumb to fourthThumb show indexes 0 to 3. fifthThumb shows index 0 again.
     */
    @NonNull
    private final com.quanora.user.widget.SquareImageView firstThumb;
    @NonNull
    private final com.quanora.user.widget.SquareImageView secondThumb;
    /**
     * Visible whenever the list holds more than two URLs.
     */
    @NonNull
    private final android.widget.LinearLayout containerThree;
    @NonNull
    private final com.quanora.user.widget.SquareImageView thirdThumb;
    @NonNull
    private final com.quanora.user.widget.SquareImageView fourthThumb;
    /**
     * Visible whenever the list holds more than four URLs.
     */
    @NonNull
    private final android.widget.LinearLayout containerFour;
    @NonNull
    private final com.quanora.user.widget.SquareImageView fifthThumb;
    /**
     * The number passed in the constructor, not the field's position, decides which index a tap
     * reports. For example, id 11 leads to onImageClick(5).
     */
    @Nullable
    private final android.view.View.OnClickListener clickCallback11;
    @Nullable
    private final android.view.View.OnClickListener clickCallback5;
    @Nullable
    private final android.view.View.OnClickListener clickCallback12;
    @Nullable
    private final android.view.View.OnClickListener clickCallback6;
    @Nullable
    private final android.view.View.OnClickListener clickCallback3;
    @Nullable
    private final android.view.View.OnClickListener clickCallback4;
    @Nullable
    private final android.view.View.OnClickListener clickCallback10;
    @Nullable
    private final android.view.View.OnClickListener clickCallback1;
    @Nullable
    private final android.view.View.OnClickListener clickCallback2;
    @Nullable
    private final android.view.View.OnClickListener clickCallback13;
    @Nullable
    private final android.view.View.OnClickListener clickCallback7;
    @Nullable
    private final android.view.View.OnClickListener clickCallback14;
    @Nullable
    private final android.view.View.OnClickListener clickCallback9;
    @Nullable
    private final android.view.View.OnClickListener clickCallback8;
    /**
     * May be null. A null model is bound exactly like an empty list: size 0 and every index null.
     */
    @Nullable
    private com.quanora.home.model.item.ImageFields mImageFields;
    // dirty flags: 0x1 images list changed, 0x2 imageFields variable set, 0x4 full rebind
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to the base class is the number of observable slots this binding tracks. Slot 0
     * is the images list registered in executeBindings. mapBindings returns 19 views by index, and
     * the casts below rely on that index order.
     */
    public ImageItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each view's tag after lookup drops the markers mapBindings used. setRootTag
        // then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        this.firstImage = (android.widget.ImageView) bindings[1];
        this.firstImage.setTag(null);
        this.secondImage = (com.quanora.user.widget.SquareImageView) bindings[10];
        this.secondImage.setTag(null);
        this.thirdImage = (com.quanora.user.widget.SquareImageView) bindings[11];
        this.thirdImage.setTag(null);
        this.fourthImage = (com.quanora.user.widget.SquareImageView) bindings[12];
        this.fourthImage.setTag(null);
        this.fifthImage = (com.quanora.user.widget.SquareImageView) bindings[13];
        this.fifthImage.setTag(null);
        this.sixthImage = (com.quanora.user.widget.SquareImageView) bindings[14];
        this.sixthImage.setTag(null);
        this.containerSix = (android.widget.LinearLayout) bindings[15];
        this.containerSix.setTag(null);
        this.seventhImage = (com.quanora.user.widget.SquareImageView) bindings[16];
        this.seventhImage.setTag(null);
        this.eighthImage = (com.quanora.user.widget.SquareImageView) bindings[17];
        this.eighthImage.setTag(null);
        this.ninthImage = (com.quanora.user.widget.SquareImageView) bindings[18];
        this.ninthImage.setTag(null);
        this.containerTwo = (android.widget.LinearLayout) bindings[2];
        this.containerTwo.setTag(null);
        this.firstThumb = (com.quanora.user.widget.SquareImageView) bindings[3];
        this.firstThumb.setTag(null);
        this.secondThumb = (com.quanora.user.widget.SquareImageView) bindings[4];
        this.secondThumb.setTag(null);
        this.containerThree = (android.widget.LinearLayout) bindings[5];
        this.containerThree.setTag(null);
        this.thirdThumb = (com.quanora.user.widget.SquareImageView) bindings[6];
        this.thirdThumb.setTag(null);
        this.fourthThumb = (com.quanora.user.widget.SquareImageView) bindings[7];
        this.fourthThumb.setTag(null);
        this.containerFour = (android.widget.LinearLayout) bindings[8];
        this.containerFour.setTag(null);
        this.fifthThumb = (com.quanora.user.widget.SquareImageView) bindings[9];
        this.fifthThumb.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback11 = new android.databinding.generated.callback.OnClickListener(this, 11);
        this.clickCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.clickCallback12 = new android.databinding.generated.callback.OnClickListener(this, 12);
        this.clickCallback6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        this.clickCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.clickCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.clickCallback10 = new android.databinding.generated.callback.OnClickListener(this, 10);
        this.clickCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.clickCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.clickCallback13 = new android.databinding.generated.callback.OnClickListener(this, 13);
        this.clickCallback7 = new android.databinding.generated.callback.OnClickListener(this, 7);
        this.clickCallback14 = new android.databinding.generated.callback.OnClickListener(this, 14);
        this.clickCallback9 = new android.databinding.generated.callback.OnClickListener(this, 9);
        this.clickCallback8 = new android.databinding.generated.callback.OnClickListener(this, 8);
        // Runs the first bind with the full-rebind bit. Every view, including firstImage's
        // listener, is therefore set even before a model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 35 :
                setImageFields((com.quanora.home.model.item.ImageFields) variable);
                return variableSet;
        }
        return false;
    }

    /**
     * Stores the model before raising bit 0x2, then notifies observers of property 35 and
     * schedules a rebind. The old list stays registered until executeBindings swaps the
     * registration.
     */
    public void setImageFields(@Nullable com.quanora.home.model.item.ImageFields imageFields) {
        this.mImageFields = imageFields;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImagesChanged((android.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 raises bit 0x1 and returns true. Any other id returns false and leaves the
     * flags untouched.
     */
    private boolean onImagesChanged(android.databinding.ObservableArrayList<java.lang.String> imageFieldsImages, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one model even if setImageFields runs
        // meanwhile.
        com.quanora.home.model.item.ImageFields imageFields = mImageFields;
        android.databinding.ObservableArrayList<java.lang.String> imageFieldsImages = null;
        int imageFieldsImagesSize = 0;
        java.lang.String imageFieldsImagesGetIndex0 = null;
        java.lang.String imageFieldsImagesGetIndex1 = null;
        java.lang.String imageFieldsImagesGetIndex2 = null;
        java.lang.String imageFieldsImagesGetIndex3 = null;
        java.lang.String imageFieldsImagesGetIndex4 = null;
        java.lang.String imageFieldsImagesGetIndex5 = null;
        java.lang.String imageFieldsImagesGetIndex6 = null;
        java.lang.String imageFieldsImagesGetIndex7 = null;
        java.lang.String imageFieldsImagesGetIndex8 = null;
        boolean imageFieldsImagesSizeIsOne = false;
        boolean imageFieldsImagesSizeAbove0 = false;
        boolean imageFieldsImagesSizeAbove1 = false;
        boolean imageFieldsImagesSizeAbove2 = false;
        boolean imageFieldsImagesSizeAbove3 = false;
        boolean imageFieldsImagesSizeAbove4 = false;
        boolean imageFieldsImagesSizeAbove5 = false;
        boolean imageFieldsImagesSizeAbove6 = false;
        boolean imageFieldsImagesSizeAbove7 = false;
        boolean imageFieldsImagesSizeAbove8 = false;
        boolean imageFieldsImagesSizeBelow5 = false;
        boolean imageFieldsImagesSizeAbove1Below5 = false;
        int imageFieldsImagesSizeIsOneVisibility = 0;
        int imageFieldsImagesSizeAbove2Visibility = 0;
        int imageFieldsImagesSizeAbove4Visibility = 0;
        int imageFieldsImagesSizeAbove6Visibility = 0;
        int imageFieldsImagesSizeAbove1Below5Visibility = 0;

        // Bits 0x1, 0x2 and 0x4 all lead to the same recomputation from the list. With a null
        // model or null list the size stays 0 and all nine index locals stay null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (imageFields != null) {
                    // read imageFields.images
                    imageFieldsImages = imageFields.getImages();
                }
                // Called even when the list is null. Switching models therefore drops the listener
                // on the previous list and hooks the new one. Later edits to the list come back
                // through onImagesChanged as bit 0x1.
                updateRegistration(0, imageFieldsImages);

                if (imageFieldsImages != null) {
                    // read imageFields.images.get(0..8); indexes past the end read as null
                    imageFieldsImagesGetIndex0 = getFromList(imageFieldsImages, 0);
                    imageFieldsImagesGetIndex8 = getFromList(imageFieldsImages, 8);
                    imageFieldsImagesGetIndex5 = getFromList(imageFieldsImages, 5);
                    imageFieldsImagesGetIndex6 = getFromList(imageFieldsImages, 6);
                    // read imageFields.images.size()
                    imageFieldsImagesSize = imageFieldsImages.size();
                    imageFieldsImagesGetIndex3 = getFromList(imageFieldsImages, 3);
                    imageFieldsImagesGetIndex4 = getFromList(imageFieldsImages, 4);
                    imageFieldsImagesGetIndex1 = getFromList(imageFieldsImages, 1);
                    imageFieldsImagesGetIndex2 = getFromList(imageFieldsImages, 2);
                    imageFieldsImagesGetIndex7 = getFromList(imageFieldsImages, 7);
                }

                // read imageFields.images.size() > 6
                imageFieldsImagesSizeAbove6 = (imageFieldsImagesSize) > (6);
                // read imageFields.images.size() > 1
                imageFieldsImagesSizeAbove1 = (imageFieldsImagesSize) > (1);
                // read imageFields.images.size() == 1
                imageFieldsImagesSizeIsOne = (imageFieldsImagesSize) == (1);
                // read imageFields.images.size() > 4
                imageFieldsImagesSizeAbove4 = (imageFieldsImagesSize) > (4);
                // read imageFields.images.size() > 7
                imageFieldsImagesSizeAbove7 = (imageFieldsImagesSize) > (7);
                // read imageFields.images.size() > 2
                imageFieldsImagesSizeAbove2 = (imageFieldsImagesSize) > (2);
                // read imageFields.images.size() > 5
                imageFieldsImagesSizeAbove5 = (imageFieldsImagesSize) > (5);
                // read imageFields.images.size() > 0
                imageFieldsImagesSizeAbove0 = (imageFieldsImagesSize) > (0);
                // read imageFields.images.size() > 8
                imageFieldsImagesSizeAbove8 = (imageFieldsImagesSize) > (8);
                // read imageFields.images.size() > 3
                imageFieldsImagesSizeAbove3 = (imageFieldsImagesSize) > (3);
                // Bits 0x8 through 0x4000 record which way each size test went. Within this method
                // only 0x40 (size > 1) is read again, to decide whether the size < 5 test must
                // run.
                if ((dirtyFlags & 0x7L) != 0) {
                    if(imageFieldsImagesSizeAbove6) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(imageFieldsImagesSizeAbove1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(imageFieldsImagesSizeIsOne) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(imageFieldsImagesSizeAbove4) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(imageFieldsImagesSizeAbove2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read imageFields.images.size() == 1 ? View.VISIBLE : View.GONE
                imageFieldsImagesSizeIsOneVisibility = (imageFieldsImagesSizeIsOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read imageFields.images.size() > 4 ? View.VISIBLE : View.GONE
                imageFieldsImagesSizeAbove4Visibility = (imageFieldsImagesSizeAbove4) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read imageFields.images.size() > 2 ? View.VISIBLE : View.GONE
                imageFieldsImagesSizeAbove2Visibility = (imageFieldsImagesSizeAbove2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read imageFields.images.size() > 6 ? View.VISIBLE : View.GONE
                imageFieldsImagesSizeAbove6Visibility = (imageFieldsImagesSizeAbove6) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // size < 5 is computed only when size > 1. Otherwise it stays false, and the ternary below
        // never reads it in that case anyway.
        if ((dirtyFlags & 0x40L) != 0) {
            // read imageFields.images.size() < 5
            imageFieldsImagesSizeBelow5 = (imageFieldsImagesSize) < (5);
        }
        // Worked cases. Size 3 gives above1 true and below5 true, so containerTwo is VISIBLE. Size
        // 5 makes below5 false, so GONE. Size 1 skips the < 5 test and yields false, so GONE. Size
        // 0 also yields GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            // read imageFields.images.size() > 1 ? imageFields.images.size() < 5 : false
            imageFieldsImagesSizeAbove1Below5 = (imageFieldsImagesSizeAbove1) ? (imageFieldsImagesSizeBelow5) : (false);
            if ((dirtyFlags & 0x7L) != 0) {
                if(imageFieldsImagesSizeAbove1Below5) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            imageFieldsImagesSizeAbove1Below5Visibility = (imageFieldsImagesSizeAbove1Below5) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Uses a plain setOnClickListener, which leaves firstImage clickable at any list size. Its
        // visibility, set just below, follows size == 1.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstImage.setOnClickListener(clickCallback1);
        }
        // Each square view gets its listener plus a clickable flag of size > i, where i is the
        // index it shows, so slots past the end of the list ignore taps. For example, with 3 URLs,
        // fourthImage (index 3) and ninthImage (index 8) get a null URL and are not clickable.
        if ((dirtyFlags & 0x7L) != 0) {
            this.firstImage.setVisibility(imageFieldsImagesSizeIsOneVisibility);
            // Passes the URL for index 0, which may be null, together with fixed null and false
            // arguments. How a null URL is drawn is decided inside that adapter.
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.firstImage, imageFieldsImagesGetIndex0, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.secondImage, clickCallback7, imageFieldsImagesSizeAbove1);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.secondImage, imageFieldsImagesGetIndex1, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.thirdImage, clickCallback8, imageFieldsImagesSizeAbove2);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.thirdImage, imageFieldsImagesGetIndex2, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.fourthImage, clickCallback9, imageFieldsImagesSizeAbove3);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.fourthImage, imageFieldsImagesGetIndex3, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.fifthImage, clickCallback10, imageFieldsImagesSizeAbove4);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.fifthImage, imageFieldsImagesGetIndex4, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.sixthImage, clickCallback11, imageFieldsImagesSizeAbove5);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.sixthImage, imageFieldsImagesGetIndex5, null, null, null, false, null, null);
            // With exactly 7 URLs this row shows, seventhImage (index 6) is tappable, and
            // eighthImage and ninthImage get null URLs and stay unclickable.
            this.containerSix.setVisibility(imageFieldsImagesSizeAbove6Visibility);
            ViewBindingAdapter.setOnClick(this.seventhImage, clickCallback12, imageFieldsImagesSizeAbove6);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.seventhImage, imageFieldsImagesGetIndex6, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.eighthImage, clickCallback13, imageFieldsImagesSizeAbove7);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.eighthImage, imageFieldsImagesGetIndex7, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.ninthImage, clickCallback14, imageFieldsImagesSizeAbove8);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.ninthImage, imageFieldsImagesGetIndex8, null, null, null, false, null, null);
            // Uses the combined 2-to-4 test from above rather than a single comparison. For
            // example, a 6-URL list hides this container.
            this.containerTwo.setVisibility(imageFieldsImagesSizeAbove1Below5Visibility);
            ViewBindingAdapter.setOnClick(this.firstThumb, clickCallback2, imageFieldsImagesSizeAbove0);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.firstThumb, imageFieldsImagesGetIndex0, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.secondThumb, clickCallback3, imageFieldsImagesSizeAbove1);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.secondThumb, imageFieldsImagesGetIndex1, null, null, null, false, null, null);
            // Shown for any size above 2, so for 5 or more URLs it stays visible while
            // containerTwo is hidden.
            this.containerThree.setVisibility(imageFieldsImagesSizeAbove2Visibility);
            ViewBindingAdapter.setOnClick(this.thirdThumb, clickCallback4, imageFieldsImagesSizeAbove2);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.thirdThumb, imageFieldsImagesGetIndex2, null, null, null, false, null, null);
            ViewBindingAdapter.setOnClick(this.fourthThumb, clickCallback5, imageFieldsImagesSizeAbove3);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.fourthThumb, imageFieldsImagesGetIndex3, null, null, null, false, null, null);
            this.containerFour.setVisibility(imageFieldsImagesSizeAbove4Visibility);
            // Loads index 0 and is clickable whenever the list is non-empty, the same test used
            // for firstThumb. Its callback id 6 also reports index 0.
            ViewBindingAdapter.setOnClick(this.fifthThumb, clickCallback6, imageFieldsImagesSizeAbove0);
            com.quanora.common.adapter.ViewBindingAdapters.loadImageWithBorder(this.fifthThumb, imageFieldsImagesGetIndex0, null, null, null, false, null, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps each listener id to the index it reports: ids 1, 2 and 6 give 0; 3 and 7 give 1; 4
        // and 8 give 2; 5 and 9 give 3; 10 to 14 give 4 to 8. Any other id does nothing.
        switch(sourceId) {
            // Id 11 belongs to sixthImage, which shows index 5.
            case 11: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                // The null check uses the local copy, so the check and the onImageClick call below
                // see the same reference even if the model is replaced in between. A tap with no
                // model set does nothing.
                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(5);
                }
                break;
            }
            // Id 5 belongs to fourthThumb, which shows index 3.
            case 5: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(3);
                }
                break;
            }
            // Id 12 belongs to seventhImage, which shows index 6.
            case 12: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(6);
                }
                break;
            }
            // Id 6 belongs to fifthThumb, which loads index 0, and this case reports 0 to match.
            case 6: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(0);
                }
                break;
            }
            // Id 3 belongs to secondThumb, which shows index 1.
            case 3: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(1);
                }
                break;
            }
            // Id 4 belongs to thirdThumb, which shows index 2.
            case 4: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(2);
                }
                break;
            }
            // Id 10 belongs to fifthImage, which shows index 4.
            case 10: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(4);
                }
                break;
            }
            // Id 1 belongs to firstImage, the single-image view, so it reports index 0.
            case 1: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(0);
                }
                break;
            }
            // Id 13 belongs to eighthImage, which shows index 7.
            case 13: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(7);
                }
                break;
            }
            // Id 7 belongs to secondImage, which shows index 1. Its report matches secondThumb's
            // id 3.
            case 7: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(1);
                }
                break;
            }
            // Id 14 belongs to ninthImage, which shows index 8, the highest index this layout can
            // report.
            case 14: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(8);
                }
                break;
            }
            // Id 9 belongs to fourthImage, which shows index 3.
            case 9: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(3);
                }
                break;
            }
            // Id 8 belongs to thirdImage, which shows index 2.
            case 8: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(2);
                }
                break;
            }
            // Id 2 belongs to firstThumb, which shows index 0.
            case 2: {
                // localize variables for thread safety
                // imageFields
                com.quanora.home.model.item.ImageFields imageFields = mImageFields;
                // imageFields != null
                boolean imageFieldsJavaLangObjectNull = false;



                imageFieldsJavaLangObjectNull = (imageFields) != (null);
                if (imageFieldsJavaLangObjectNull) {



                    imageFields.onImageClick(0);
                }
                break;
            }
        }
    }

    /**
     * Accepts only a root view whose tag equals the string checked below. Any other tag, including
     * null, throws a RuntimeException before the constructor can cast views. The binding component
     * may be null.
     */
    @NonNull
    public static ImageItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_home_item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageItemBinding(bindingComponent, view);
    }
    // statics
    static {
        // No included layouts and no views found by id alone, so mapBindings finds all 19 views
        // through their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
