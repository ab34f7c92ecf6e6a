/*
 * Binds an image-post item layout to a DetailImageModel. It passes the model to the included head,
 * text and tail bindings, stores the model's bindImagesControl result as a tag on a flex
 * container, and shows one image from the model's observable image string. Dirty bits are 0x1
 * (image changed), 0x2 (new model) and 0x4 (full rebind). They are set by the observable callback,
 * setModel and invalidateAll, and consumed by executeBindings, which then runs the included
 * bindings. A single click listener on the image calls the model's onClickOne.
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
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.R;
import com.quanora.home.model.item.DetailImageModel;

public class DetailImageBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // Six slots: the root (slot 0) includes head, text and tail at slots 3, 4 and 5. Slots 1 and 2
    // are the image and the flex container.
    includes = new ViewDataBinding.IncludedLayouts(6);
    includes.setIncludes(0, 
      new String[] {"item_home_detail_head", "layout_home_item_text", "item_home_detail_tail"},
      new int[] {3, 4, 5},
      new int[] {R.layout.item_home_detail_head,
        R.layout.layout_home_item_text,
        R.layout.item_home_detail_tail});
    viewsWithIds = null;
  }
  // views
  @NonNull
  public final FlexboxLayout imageLayout;
  @Nullable
  private final DetailHeadBinding headBinding;
  @NonNull
  private final LinearLayout rootLayout;
  @Nullable
  private final HomeItemTextBinding textBinding;
  @Nullable
  private final DetailTailBinding tailBinding;
  @NonNull
  private final ImageView imageView;
  // variables
  @Nullable
  private DetailImageModel model;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener imageClickListener;

  // dirty flag
  private long dirtyFlags = -1;
  public DetailImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observable slot, used only for the model's image field.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
    this.imageLayout = (FlexboxLayout) bindings[2];
    this.imageLayout.setTag(null);
    this.headBinding = (DetailHeadBinding) bindings[3];
    setContainedBinding(this.headBinding);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textBinding = (HomeItemTextBinding) bindings[4];
    setContainedBinding(this.textBinding);
    this.tailBinding = (DetailTailBinding) bindings[5];
    setContainedBinding(this.tailBinding);
    this.imageView = (ImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    // listeners
    imageClickListener = new OnClickListener(this, 1);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both the 0x6 and 0x7 masks, so one assignment covers every rebind step,
        // including attaching the click listener.
        dirtyFlags = 0x4L;
    }
    headBinding.invalidateAll();
    textBinding.invalidateAll();
    tailBinding.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True if this binding or any of the three included bindings still has work pending.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (headBinding.hasPendingBindings()) {
        return true;
    }
    if (textBinding.hasPendingBindings()) {
        return true;
    }
    if (tailBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 24 is accepted; any other id returns false.
      if (24 == variableId) {
          setModel((DetailImageModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setModel(@Nullable DetailImageModel model) {
    this.model = model;
    synchronized(this) {
        // Bit 0x2 rebinds the tag, the included bindings and the image, but leaves the listener as
        // it is.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered observable; a change there sets 0x1, which refreshes only
        // the image.
        return onImageChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onImageChanged(ObservableField<String> Image, int fieldId) {
    // field id 0 means the whole observable changed
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copy and clear under the lock so changes made during this pass trigger another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String imagesControlTag = null;
    String modelImageGet = null;
    ObservableField<String> modelImage = null;
    DetailImageModel model = this.model;
    int imageVisibility;

    if ((dirtyFlags & 0x7L) != 0) {
        // The tag is computed only for a new model or a full rebind; for an image-only change
        // (0x1) it stays null and is not written.
        if ((dirtyFlags & 0x6L) != 0 && model != null) {
            // read model.bindImagesControl(imageLayout)
            imagesControlTag = model.bindImagesControl(imageLayout);
        }
        if (model != null) {
            // read model.image
            modelImage = model.getImage();
        }
        // Re-registering moves the listener to the current model's image field, or drops it when
        // the model or field is null.
        updateRegistration(0, modelImage);
        if (modelImage != null) {
            modelImageGet = modelImage.get();
        }
        else {
            modelImageGet = null;
        }
        // A null or empty string hides the image (GONE); any non-empty value shows it.
        boolean hasImage = !TextUtils.isEmpty(modelImageGet);
        if ((dirtyFlags & 0x7L) != 0) {
            if (hasImage) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        imageVisibility = hasImage ? View.VISIBLE : View.GONE;
    }
    else {
        imagesControlTag = null;
        imageVisibility = View.VISIBLE;
    }

    if ((dirtyFlags & 0x6L) != 0) {
        // The included bindings get the same model, null included, and bind it when executed at
        // the end of this method.
        imageLayout.setTag(imagesControlTag);
        this.headBinding.setModel(model);
        this.textBinding.setTextFields(model);
        this.tailBinding.setModel(model);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Attached only on a full rebind; the model is read at click time, so a model change needs
      // no reattachment.
      this.imageView.setOnClickListener(imageClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.imageView.setVisibility(imageVisibility);
      // The possibly null image string is loaded with the error-image drawable as its fallback.
      ViewBindingAdapters.loadImageWithBorder(imageView, modelImageGet, null, null,
          getDrawableFromResource(imageView, R.drawable.icon_error_image), false, (Integer) null, (Integer) null);
    }
    // Runs the children after their setters above, so they bind the new model in this same pass.
    executeBindingsOn(headBinding);
    executeBindingsOn(textBinding);
    executeBindingsOn(tailBinding);
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
    // localize variables for thread safety
    DetailImageModel model = this.model;
    // Only one listener exists, so the source id is not checked; a click with no model set is
    // ignored.
    if (model != null) {
        model.onClickOne(view);
    }
  }
  @NonNull
  public static DetailImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry this exact layout tag, or a RuntimeException is thrown.
    if (!"layout/item_home_detail_image_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DetailImageBinding(bindingComponent, view);
  }
}
