/*
 * Binds an ImageFields object's observable list of image address strings to nine square image
 * slots, filling the slots in order from list entries 0 to 8 and making a slot clickable only when
 * the list has an entry for it. Changes reach the binding in three ways: setImageFields, a change
 * inside the observed list, or invalidateAll. Each one sets a bit in mDirtyFlags and schedules a
 * rebind. executeBindings then takes and clears those bits and pushes fresh values into every
 * view. imageContainer is shown only when the list has more than six entries, and each slot's
 * listener carries a source id that _internalCallbackOnClick turns back into a list index for
 * ImageFields.onImageClick.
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
 * Implements OnClickListener.Listener so that each of the nine generated listeners can call back
 * into _internalCallbackOnClick with its own source id.
 */
public class ItemImageManyBinding extends ViewDataBinding implements OnClickListener.Listener {
  /**
   * Both tables are null, so mapBindings resolves views only from their binding tags, with no
   * included layouts and no id lookups.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIds = null;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final SquareImageView image1;
  /**
   * Shows list entry 8, the last entry handled. It is clickable only when the list holds at least
   * nine entries.
   */
  @NonNull
  private final SquareImageView image10;
  @NonNull
  private final SquareImageView image2;
  @NonNull
  private final SquareImageView image3;
  @NonNull
  private final SquareImageView image4;
  @NonNull
  private final SquareImageView image5;
  @NonNull
  private final SquareImageView image6;
  /**
   * Holds binding index 7, which is why there is no image7 field. It is VISIBLE only when the list
   * has more than six entries and GONE otherwise.
   */
  @NonNull
  private final LinearLayout imageContainer;
  /**
   * Despite its name, this slot shows list entry 6 and uses callback7. Likewise image9 shows entry
   * 7 with callback8, and image10 shows entry 8 with callback9.
   */
  @NonNull
  private final SquareImageView image8;
  @NonNull
  private final SquareImageView image9;
  // variables
  @Nullable
  private ImageFields imageFields;
  // dirty flags
  private long mDirtyFlags = -1L;
  // listeners
  @Nullable
  private final View.OnClickListener callback1;
  @Nullable
  private final View.OnClickListener callback2;
  @Nullable
  private final View.OnClickListener callback5;
  @Nullable
  private final View.OnClickListener callback8;
  @Nullable
  private final View.OnClickListener callback9;
  @Nullable
  private final View.OnClickListener callback3;
  @Nullable
  private final View.OnClickListener callback6;
  @Nullable
  private final View.OnClickListener callback4;
  @Nullable
  private final View.OnClickListener callback7;

  /**
   * Passes 1 to the base class as the number of observables this binding watches: the images list,
   * registered later as local field 0 in executeBindings.
   */
  public ItemImageManyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    // Collects the 11 tagged views, root included, into an array indexed by the number in each
    // view's binding tag. The casts below depend on that numbering in the layout.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the binding tag once the view is captured, freeing the view's tag.
    this.rootLayout.setTag(null);
    this.image1 = (SquareImageView) bindings[1];
    this.image1.setTag(null);
    this.image10 = (SquareImageView) bindings[10];
    this.image10.setTag(null);
    this.image2 = (SquareImageView) bindings[2];
    this.image2.setTag(null);
    this.image3 = (SquareImageView) bindings[3];
    this.image3.setTag(null);
    this.image4 = (SquareImageView) bindings[4];
    this.image4.setTag(null);
    this.image5 = (SquareImageView) bindings[5];
    this.image5.setTag(null);
    this.image6 = (SquareImageView) bindings[6];
    this.image6.setTag(null);
    this.imageContainer = (LinearLayout) bindings[7];
    this.imageContainer.setTag(null);
    this.image8 = (SquareImageView) bindings[8];
    this.image8.setTag(null);
    this.image9 = (SquareImageView) bindings[9];
    this.image9.setTag(null);
    // Stores this binding on the root view so that the binding can later be found from the view.
    setRootTag(root);
    // listeners
    callback1 = new OnClickListener(this, 1);
    // Source ids 1 to 9 are the keys _internalCallbackOnClick switches on. Id N always reports
    // list index N-1, whichever slot the listener is attached to.
    callback2 = new OnClickListener(this, 2);
    callback5 = new OnClickListener(this, 5);
    callback8 = new OnClickListener(this, 8);
    callback9 = new OnClickListener(this, 9);
    callback3 = new OnClickListener(this, 3);
    callback6 = new OnClickListener(this, 6);
    callback4 = new OnClickListener(this, 4);
    callback7 = new OnClickListener(this, 7);
    // Schedules the first bind. With no ImageFields set yet, that pass hides imageContainer,
    // passes a null address to every slot and marks every slot not clickable.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags rather than OR-ing into them. Bit 0x4 alone is enough because
        // executeBindings recomputes everything when any of the low three bits is set.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit set by setImageFields, a list change or invalidateAll has not yet been
    // taken by executeBindings.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 35 is accepted, and its value is cast to ImageFields, so a value of another
    // type throws ClassCastException. Any other id leaves the binding untouched and returns false.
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
     * Bit 0x2 marks the ImageFields object as replaced. The next executeBindings re-reads the list
     * from it and re-registers that list. A null argument empties every slot and hides
     * imageContainer.
     */
    public void setImageFields(@Nullable ImageFields ImageFields) {
        this.imageFields = ImageFields;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        // The rebind is only scheduled here; the views change when executeBindings next runs.
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable changes. Local field 0 is the images
     * list, and a true result tells the base class that a rebind is needed.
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
     * A list change arrives with field id 0 and sets bit 0x1. Any other field id returns false, so
     * no rebind follows.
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
    // The flags are copied and cleared under the lock. A change arriving during this pass sets
    // fresh bits and leads to another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        ImageFields imageFields = this.imageFields;
        ObservableArrayList<String> imageFieldsImages = null;
        String imageFieldsImagesOne = null;
        String imageFieldsImagesEight = null;
        String imageFieldsImagesZero = null;
        String imageFieldsImagesFive = null;
        boolean imageContainerCount6 = false;
        String imageFieldsImagesSix = null;
        String imageFieldsImagesThree = null;
        String imageFieldsImagesFour = null;
        String imageFieldsImagesTwo = null;
        int imageContainerVisibility = 0;
        boolean imageFieldsImagesZeroCount1 = false;
        boolean imageFieldsImagesOneCount1 = false;
        boolean imageFieldsImagesEightCount9 = false;
        int imageFieldsImagesCount = 0;
        String imageFieldsImagesSeven = null;
        boolean imageFieldsImagesFiveCount6 = false;
        boolean imageFieldsImagesTwoCount3 = false;
        boolean imageFieldsImagesFourCount5 = false;
        boolean imageFieldsImagesThreeCount4 = false;
        boolean imageFieldsImagesSevenCount8 = false;
    // Bits 0x1, 0x2 and 0x4 all lead to the same full recompute, because this layout reads nothing
    // but the one list.
    if ((dirtyFlags & 0x7L) != 0) {



                if (imageFields != null) {
                    // read imageFields.images
                    imageFieldsImages = imageFields.getImages();
                }
                // Re-registers local field 0 against whatever list is current, so change events
                // come from the new list. A null list leaves no list observed.
                updateRegistration(0, imageFieldsImages);


                // getFromList returns null for an index past the end. A list of three entries
                // therefore leaves entries 3 to 8 null with a size of 3, and a null list leaves
                // every entry null with a size of 0.
                if (imageFieldsImages != null) {
                    // read imageFields.images[0]
                    imageFieldsImagesZero = getFromList(imageFieldsImages, 0);
                    // read imageFields.images[8]
                    imageFieldsImagesEight = getFromList(imageFieldsImages, 8);
                    // read imageFields.images[5]
                    imageFieldsImagesFive = getFromList(imageFieldsImages, 5);
                    // read imageFields.images[6]
                    imageFieldsImagesSix = getFromList(imageFieldsImages, 6);
                    // read imageFields.images.size()
                    imageFieldsImagesCount = imageFieldsImages.size();
                    // read imageFields.images[3]
                    imageFieldsImagesThree = getFromList(imageFieldsImages, 3);
                    // read imageFields.images[4]
                    imageFieldsImagesFour = getFromList(imageFieldsImages, 4);
                    // read imageFields.images[1]
                    imageFieldsImagesOne = getFromList(imageFieldsImages, 1);
                    // read imageFields.images[2]
                    imageFieldsImagesTwo = getFromList(imageFieldsImages, 2);
                    // read imageFields.images[7]
                    imageFieldsImagesSeven = getFromList(imageFieldsImages, 7);
                }


                // read imageFields.images.size() > 6
                imageContainerCount6 = (imageFieldsImagesCount) > (6);
                // read imageFields.images.size() > 1
                imageFieldsImagesOneCount1 = (imageFieldsImagesCount) > (1);
                // read imageFields.images.size() > 4
                imageFieldsImagesFourCount5 = (imageFieldsImagesCount) > (4);
                // read imageFields.images.size() > 7
                imageFieldsImagesSevenCount8 = (imageFieldsImagesCount) > (7);
                // read imageFields.images.size() > 2
                imageFieldsImagesTwoCount3 = (imageFieldsImagesCount) > (2);
                // read imageFields.images.size() > 5
                imageFieldsImagesFiveCount6 = (imageFieldsImagesCount) > (5);
                // read imageFields.images.size() > 0
                imageFieldsImagesZeroCount1 = (imageFieldsImagesCount) > (0);
                // read imageFields.images.size() > 8
                imageFieldsImagesEightCount9 = (imageFieldsImagesCount) > (8);
                // read imageFields.images.size() > 3
                imageFieldsImagesThreeCount4 = (imageFieldsImagesCount) > (3);
            if((dirtyFlags & 0x7L) != 0) {
                if(imageContainerCount6) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read imageFields.images.size() > 6 ? View.VISIBLE : View.GONE
            imageContainerVisibility = ((imageContainerCount6) ? (View.VISIBLE) : (View.GONE));
    }
        // Each slot's clickable flag is "size greater than its entry index". With 7 entries,
        // image1 to image6 and image8 show entries 0 to 6 and can be clicked, image9 and image10
        // get null addresses and are not clickable, and imageContainer is VISIBLE because 7 > 6.
        if ((dirtyFlags & 0x7L) != 0) {

                // setOnClick attaches the listener on every pass and then sets clickable from the
                // flag, so an empty slot keeps its listener but is marked not clickable.
                ViewBindingAdapter.setOnClick(this.image1, callback1, imageFieldsImagesZeroCount1);
                // Only the address argument differs between the nine loadImageWithBorder calls;
                // the other seven arguments are the same null and false constants in every call.
                ViewBindingAdapters.loadImageWithBorder(this.image1, imageFieldsImagesZero, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image10, callback9, imageFieldsImagesEightCount9);
                ViewBindingAdapters.loadImageWithBorder(this.image10, imageFieldsImagesEight, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image2, callback2, imageFieldsImagesOneCount1);
                ViewBindingAdapters.loadImageWithBorder(this.image2, imageFieldsImagesOne, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image3, callback3, imageFieldsImagesTwoCount3);
                ViewBindingAdapters.loadImageWithBorder(this.image3, imageFieldsImagesTwo, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image4, callback4, imageFieldsImagesThreeCount4);
                ViewBindingAdapters.loadImageWithBorder(this.image4, imageFieldsImagesThree, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image5, callback5, imageFieldsImagesFourCount5);
                ViewBindingAdapters.loadImageWithBorder(this.image5, imageFieldsImagesFour, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image6, callback6, imageFieldsImagesFiveCount6);
                ViewBindingAdapters.loadImageWithBorder(this.image6, imageFieldsImagesFive, null, null, null, false, null, null);
                // The container's visibility and image8's clickable flag come from the same size >
                // 6 test.
                this.imageContainer.setVisibility(imageContainerVisibility);
                ViewBindingAdapter.setOnClick(this.image8, callback7, imageContainerCount6);
                ViewBindingAdapters.loadImageWithBorder(this.image8, imageFieldsImagesSix, null, null, null, false, null, null);
                ViewBindingAdapter.setOnClick(this.image9, callback8, imageFieldsImagesSevenCount8);
                ViewBindingAdapters.loadImageWithBorder(this.image9, imageFieldsImagesSeven, null, null, null, false, null, null);
        }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // The listener's source id N selects list index N-1, which is passed to onImageClick. A click
    // while no ImageFields is set does nothing.
    switch(sourceId) {
      case 1: {
        // imageFields.imageClick 0
        int imageFieldsImageClick0 = 0;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        // imageFields is read once into a local, so the null test and the call use the same object
        // even if setImageFields runs in between.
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
      case 5: {
        // imageFields.imageClick 4
        int imageFieldsImageClick4 = 4;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            imageFields.onImageClick(imageFieldsImageClick4);
        }
        break;
      }
      case 6: {
        // imageFields.imageClick 5
        int imageFieldsImageClick5 = 5;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            imageFields.onImageClick(imageFieldsImageClick5);
        }
        break;
      }
      case 7: {
        // imageFields.imageClick 6
        int imageFieldsImageClick6 = 6;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            // Source id 7 belongs to image8, so this reports index 6.
            imageFields.onImageClick(imageFieldsImageClick6);
        }
        break;
      }
      case 8: {
        // imageFields.imageClick 7
        int imageFieldsImageClick7 = 7;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            // Source id 8 belongs to image9, so this reports index 7.
            imageFields.onImageClick(imageFieldsImageClick7);
        }
        break;
      }
      case 9: {
        // imageFields.imageClick 8
        int imageFieldsImageClick8 = 8;
        // imageFields
        ImageFields imageFields = this.imageFields;
        // imageFields != null
        boolean imageFieldsJavaLangObjectNull = false;



        imageFieldsJavaLangObjectNull = (imageFields) != (null);
        if (imageFieldsJavaLangObjectNull) {









            // Source id 9 belongs to image10, so this reports index 8.
            imageFields.onImageClick(imageFieldsImageClick8);
        }
        break;
      }
    }
  }
  @NonNull
  public static ItemImageManyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Accepts only a root whose tag is this layout's binding tag. Any other view, including one
    // with no tag, throws RuntimeException before a binding is built.
    if (!"layout/layout_home_item_image_many_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemImageManyBinding(bindingComponent, view);
  }
}
