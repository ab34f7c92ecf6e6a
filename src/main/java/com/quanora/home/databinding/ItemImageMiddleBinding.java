/*
 * Binds an ImageFields object's observable list of image address strings to four square image
 * slots, filling them in order from list entries 0 to 3 and making each slot clickable only when
 * the list reaches it. setImageFields, a change inside the list, and invalidateAll each set a bit
 * in mDirtyFlags and schedule a rebind. executeBindings takes and clears the bits, re-reads the
 * list and refreshes every view. imageContainer is shown only when the list has more than two
 * entries, and clicks return to ImageFields.onImageClick with the slot's list index.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.model.item.ImageFields;
import com.quanora.user.widget.SquareImageView;

/**
 * Implements OnClickListener.Listener so that the four generated listeners can call back into
 * _internalCallbackOnClick with their source ids.
 */
public class ItemImageMiddleBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIds = null;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final SquareImageView image1;
  @NonNull
  private final SquareImageView image2;
  /**
   * Holds binding index 3, between image2 and image3. It is VISIBLE only when the list has more
   * than two entries.
   */
  @NonNull
  private final LinearLayout imageContainer;
  @NonNull
  private final SquareImageView image3;
  @NonNull
  private final SquareImageView image4;
  // variables
  @Nullable
  private ImageFields imageFields;
  // dirty flags
  private long mDirtyFlags = -1L;
  // listeners
  @Nullable
  private final View.OnClickListener callback1;
  @Nullable
  private final View.OnClickListener callback4;
  @Nullable
  private final View.OnClickListener callback2;
  @Nullable
  private final View.OnClickListener callback3;

  /**
   * Passes 1 to the base class as the count of watched observables, the images list, which
   * executeBindings registers as local field 0.
   */
  public ItemImageMiddleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    // Gathers the six tagged views, root included, by the number in each binding tag. image3 and
    // image4 sit at indexes 4 and 5 because the container takes index 3.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.image1 = (SquareImageView) bindings[1];
    this.image1.setTag(null);
    this.image2 = (SquareImageView) bindings[2];
    this.image2.setTag(null);
    this.imageContainer = (LinearLayout) bindings[3];
    this.imageContainer.setTag(null);
    this.image3 = (SquareImageView) bindings[4];
    this.image3.setTag(null);
    this.image4 = (SquareImageView) bindings[5];
    this.image4.setTag(null);
    // Stores this binding on the root so that it can later be found from the view.
    setRootTag(root);
    // listeners
    callback1 = new OnClickListener(this, 1);
    // Source id N always reports list index N-1 in _internalCallbackOnClick. Ids 1 to 4 serve
    // image1 to image4.
    callback4 = new OnClickListener(this, 4);
    callback2 = new OnClickListener(this, 2);
    callback3 = new OnClickListener(this, 3);
    // The first bind runs with no ImageFields, so the container is hidden and all four slots get
    // null addresses and are not clickable.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any earlier flags. Bit 0x4 alone forces the full recompute in
        // executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while a bit from setImageFields, a list change or invalidateAll is still waiting for
    // executeBindings.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 35 is applied, with its value cast to ImageFields. Other ids return false and change
    // nothing.
    boolean variableSet = true;
      // 35 is the binding id of imageFields
      if (35 == variableId) {
            setImageFields((ImageFields) variable);
      } else {
        variableSet = false;
    }
    return variableSet;
  }

    /**
     * Bit 0x2 makes the next executeBindings re-read the list from the new object and move the
     * list registration to it. A null object empties all four slots.
     */
    public void setImageFields(@Nullable ImageFields ImageFields) {
        this.imageFields = ImageFields;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Local field 0 is the images list. A true result from the handler tells the base class to
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onImagesChanged((ObservableArrayList<String>) object, fieldId);
        }
        return false;
    }
    /**
     * List changes arrive with field id 0 and set bit 0x1. Other field ids return false and cause
     * no rebind.
     */
    private boolean onImagesChanged(ObservableArrayList<String> ImageFieldsImages, int fieldId) {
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
    // Takes and clears the flags under the lock, so a change that lands mid-pass schedules another
    // pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        ImageFields imageFields = this.imageFields;
        ObservableArrayList<String> imageFieldsImages = null;
        boolean imageFieldsImagesOneCount1 = false;
        String imageFieldsImagesZero = null;
        String imageFieldsImagesThree = null;
        int imageFieldsImagesCount = 0;
        String imageFieldsImagesTwo = null;
        String imageFieldsImagesOne = null;
        int imageContainerVisibility = 0;
        boolean imageContainerCount2 = false;
        boolean imageFieldsImagesZeroCount1 = false;
        boolean imageFieldsImagesThreeCount4 = false;
    if ((dirtyFlags & 0x7L) != 0) {


                if (imageFields != null) {
                    // read imageFields.images
                    imageFieldsImages = imageFields.getImages();
                }
                // Moves the observer onto the current list, or drops it when the list is null, so
                // later list edits mark bit 0x1.
                updateRegistration(0, imageFieldsImages);


                // getFromList yields null past the end of the list. A two-entry list leaves
                // entries 2 and 3 null, and a null list leaves all entries null with a size of 0.
                if (imageFieldsImages != null) {
                    // read imageFields.images[0]
                    imageFieldsImagesZero = getFromList(imageFieldsImages, 0);
                    // read imageFields.images.size()
                    imageFieldsImagesCount = imageFieldsImages.size();
                    // read imageFields.images[3]
                    imageFieldsImagesThree = getFromList(imageFieldsImages, 3);
                    // read imageFields.images[1]
                    imageFieldsImagesOne = getFromList(imageFieldsImages, 1);
                    // read imageFields.images[2]
                    imageFieldsImagesTwo = getFromList(imageFieldsImages, 2);
                }


                // read imageFields.images.size() > 1
                imageFieldsImagesOneCount1 = (imageFieldsImagesCount) > (1);
                // read imageFields.images.size() > 2
                imageContainerCount2 = (imageFieldsImagesCount) > (2);
                // read imageFields.images.size() > 0
                imageFieldsImagesZeroCount1 = (imageFieldsImagesCount) > (0);
                // read imageFields.images.size() > 3
                imageFieldsImagesThreeCount4 = (imageFieldsImagesCount) > (3);
            if((dirtyFlags & 0x7L) != 0) {
                if(imageContainerCount2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read imageFields.images.size() > 2 ? View.VISIBLE : View.GONE
            imageContainerVisibility = ((imageContainerCount2) ? (View.VISIBLE) : (View.GONE));
    }
        // With 3 entries: image1 to image3 show entries 0 to 2 and are clickable, the container is
        // VISIBLE because 3 > 2, and image4 gets a null address and is not clickable because 3 is
        // not greater than 3.
        if ((dirtyFlags & 0x7L) != 0) {

                // setOnClick always attaches the listener and sets clickable from the size test,
                // so an empty slot stays marked not clickable.
                ViewBindingAdapter.setOnClick(this.image1, callback1, imageFieldsImagesZeroCount1);
                ViewBindingAdapters.loadImageWithBorder(this.image1, imageFieldsImagesZero, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image2, callback2, imageFieldsImagesOneCount1);
                ViewBindingAdapters.loadImageWithBorder(this.image2, imageFieldsImagesOne, null, null, null, false, null, null);
                // The container's visibility and image3's clickable flag both come from the size >
                // 2 test.
                this.imageContainer.setVisibility(imageContainerVisibility);
                ViewBindingAdapter.setOnClick(this.image3, callback3, imageContainerCount2);
                ViewBindingAdapters.loadImageWithBorder(this.image3, imageFieldsImagesTwo, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image4, callback4, imageFieldsImagesThreeCount4);
                ViewBindingAdapters.loadImageWithBorder(this.image4, imageFieldsImagesThree, null, null, null, false, null, null);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Maps source ids 1 to 4 to list indexes 0 to 3. A click while no ImageFields is set does
    // nothing.
    switch(sourceId) {
      case 1: {
        // imageFields.imageClick 0
        int imageFieldsImageClick0 = 0;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        // The field is read once into a local, so the null test and the call see the same object.
        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            imageFields.onImageClick(imageFieldsImageClick0);
        }
        break;
      }
      case 2: {
        // imageFields.imageClick 1
        int imageFieldsImageClick1 = 1;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            imageFields.onImageClick(imageFieldsImageClick1);
        }
        break;
      }
      case 3: {
        // imageFields.imageClick 2
        int imageFieldsImageClick2 = 2;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            imageFields.onImageClick(imageFieldsImageClick2);
        }
        break;
      }
      case 4: {
        // imageFields.imageClick 3
        int imageFieldsImageClick3 = 3;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            imageFields.onImageClick(imageFieldsImageClick3);
        }
        break;
      }
    }
  }
  @NonNull
  public static ItemImageMiddleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged with this layout's binding tag is accepted; anything else throws
    // RuntimeException.
    if (!"layout/layout_home_item_image_middle_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemImageMiddleBinding(bindingComponent, view);
  }
}
