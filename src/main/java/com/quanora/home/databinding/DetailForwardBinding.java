/*
 * Binds a forwarded-post item layout to a DetailForwardModel. The constructor maps the inflated
 * view tree into typed fields, and the same model is passed to five included bindings: head, text,
 * video, long and tail. The binding also shows or hides one image from the model's observable
 * image string, and sends clicks on the card and that image back to the model. setModel,
 * invalidateAll and the image observable only set bits in dirtyFlags under a lock and request a
 * rebind. executeBindings later takes those bits, updates only the affected views, and then runs
 * the included bindings.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.R;
import com.quanora.home.model.item.DetailForwardModel;
import com.quanora.user.widget.EmojiTextView;

public class DetailForwardBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  static {
    // The array has 12 slots, matching the mapBindings call below. The root (slot 0) includes
    // head, text and tail at slots 5, 6 and 9. The media container (slot 2) includes video and
    // long at slots 7 and 8.
    includes = new ViewDataBinding.IncludedLayouts(12);
    includes.setIncludes(0, 
      new String[] {"item_home_detail_head", "layout_home_item_text", "item_home_detail_tail"},
      new int[] {5, 6, 9},
      new int[] {R.layout.item_home_detail_head,
        R.layout.layout_home_item_text,
        R.layout.item_home_detail_tail});
    includes.setIncludes(2, 
      new String[] {"layout_home_detail_item_video", "layout_home_item_long"},
      new int[] {7, 8},
      new int[] {R.layout.layout_home_detail_item_video,
        R.layout.layout_home_item_long});
    // These views have ids but no bound expressions. They are still given slots 10 and 11, so the
    // constructor can hand them out as titleText and contentText.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.aihayou.wanbei.R.id.forward_title, 10);
    viewsWithIds.put(com.aihayou.wanbei.R.id.forward_content, 11);
  }
  // views
  @NonNull
  public final EmojiTextView contentText;
  @NonNull
  public final EmojiTextView titleText;
  @NonNull
  public final FlexboxLayout tagLayout;
  @Nullable
  private final DetailHeadBinding headBinding;
  @NonNull
  private final LinearLayout containerLayout;
  @Nullable
  private final HomeItemTextBinding textBinding;
  @Nullable
  private final DetailTailBinding tailBinding;
  @NonNull
  private final CardView cardView;
  @NonNull
  private final LinearLayout mediaContainer;
  @Nullable
  private final LayoutHomeDetailItemVideoBinding videoBinding;
  @Nullable
  private final ItemLongBinding longBinding;
  @NonNull
  private final ImageView imageView;
  // variables
  @Nullable
  private DetailForwardModel model;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener forwardClickListener;
  @Nullable
  private final android.view.View.OnClickListener oneClickListener;

  // dirty flag
  private long dirtyFlags = -1;
  public DetailForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the number of observable slots this binding can track; executeBindings only uses
    // slot 0, for the model's image field.
    super(bindingComponent, root, 1);
    // Each index read below must match the slot numbers in the includes and viewsWithIds tables,
    // or the casts will fail.
    final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, viewsWithIds);
    this.contentText = (EmojiTextView) bindings[11];
    this.titleText = (EmojiTextView) bindings[10];
    this.tagLayout = (FlexboxLayout) bindings[4];
    // Clears the tag that mapBindings used to find this view, leaving the tag free;
    // executeBindings later stores the bindImagesControl result here.
    this.tagLayout.setTag(null);
    this.headBinding = (DetailHeadBinding) bindings[5];
    // Registers each included binding as a child of this one; its views are bound separately
    // through its own setter.
    setContainedBinding(this.headBinding);
    this.containerLayout = (LinearLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.textBinding = (HomeItemTextBinding) bindings[6];
    setContainedBinding(this.textBinding);
    this.tailBinding = (DetailTailBinding) bindings[9];
    setContainedBinding(this.tailBinding);
    this.cardView = (CardView) bindings[1];
    this.cardView.setTag(null);
    this.mediaContainer = (LinearLayout) bindings[2];
    this.mediaContainer.setTag(null);
    this.videoBinding = (LayoutHomeDetailItemVideoBinding) bindings[7];
    setContainedBinding(this.videoBinding);
    this.longBinding = (ItemLongBinding) bindings[8];
    setContainedBinding(this.longBinding);
    this.imageView = (ImageView) bindings[3];
    this.imageView.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // listeners
    this.forwardClickListener = new OnClickListener(this, 1);
    this.oneClickListener = new OnClickListener(this, 2);
    // Sets the full-rebind bit so the first executeBindings attaches listeners and binds every
    // view.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because bit 0x4 makes both the 0x6 and 0x7 masks non-zero and
        // so covers any pending model or image bits.
        dirtyFlags = 0x4L;
    }
    headBinding.invalidateAll();
    textBinding.invalidateAll();
    videoBinding.invalidateAll();
    longBinding.invalidateAll();
    tailBinding.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work exists if this binding has any dirty bit, or if any included binding still
      // has pending work.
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
    if (videoBinding.hasPendingBindings()) {
        return true;
    }
    if (longBinding.hasPendingBindings()) {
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
      // Only variable id 21 is accepted; any other id returns false so the caller knows it was not
      // applied.
      if (21 == variableId) {
          setModel((DetailForwardModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setModel(@Nullable DetailForwardModel model) {
    this.model = model;
    synchronized(this) {
        // Bit 0x2 marks a new model: it causes the tag, the included bindings and the image to be
        // rebound, but not the listeners.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable, the model's image field; other slots report no
    // change.
    switch (localFieldId) {
      case 0 :
        return onImageChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onImageChanged(ObservableField<String> Image, int fieldId) {
    // field id 0 means the whole observable changed
    if (fieldId == 0) {
      synchronized(this) {
        // Returning true makes the base class request a rebind, which will refresh only the image
        // visibility and the loaded picture, since 0x1 falls outside the 0x6 mask.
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
      // Copying and clearing under the lock means a change that arrives during this pass sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableField<String> modelImage = null;
    DetailForwardModel model = this.model;
    String modelImageGet = null;
    int imageVisibility;
    String imagesControlTag;

    if ((dirtyFlags & 0x7L) != 0) {
        if (model != null) {
            // read model.image
            modelImage = model.getImage();
        }
        // Re-registering on every pass moves the listener to the current model's field. A null
        // field (for example, no model) drops the old listener.
        updateRegistration(0, modelImage);
        if (modelImage != null) {
            modelImageGet = modelImage.get();
        }
        // TextUtils.isEmpty is true for both null and "", so a null model, a null field or an
        // empty string all set the image to GONE.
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
        // bindImagesControl runs only for a new model or a full rebind. For example, dirtyFlags of
        // 0x1 alone gives 0x1 & 0x6 == 0, so the tag is cleared to null here, but the tag is not
        // written below.
        if ((dirtyFlags & 0x6L) != 0 && model != null) {
            // read model.bindImagesControl(tagLayout)
            imagesControlTag = model.bindImagesControl(tagLayout);
        }
        else {
            imagesControlTag = null;
        }
    }
    else {
        // These defaults are never applied to views, because every block that uses them checks the
        // same masks.
        imagesControlTag = null;
        imageVisibility = View.VISIBLE;
    }

    if ((dirtyFlags & 0x6L) != 0) {
        tagLayout.setTag(imagesControlTag);
        // The included bindings receive the same model object, null included, and each rebinds on
        // its own pass below.
        this.headBinding.setModel(model);
        this.textBinding.setTextFields(model);
        this.tailBinding.setModel(model);
        this.videoBinding.setVideoDetails(model);
        this.longBinding.setLongFields(model);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Listeners are attached only on a full rebind; the model is read at click time, so a later
      // setModel needs no reattachment.
      this.cardView.setOnClickListener(forwardClickListener);
      this.imageView.setOnClickListener(oneClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.imageView.setVisibility(imageVisibility);
      // Passes the possibly null image string with the error-image drawable, so a missing image
      // still gets a defined fallback from the adapter.
      ViewBindingAdapters.loadImageWithBorder(imageView, modelImageGet, null, null,
          getDrawableFromResource(imageView, R.drawable.icon_error_image), false, (Integer) null, (Integer) null);
    }
    // The children run after their setters were called above, so they bind the new model in this
    // same pass.
    executeBindingsOn(headBinding);
    executeBindingsOn(textBinding);
    executeBindingsOn(videoBinding);
    executeBindingsOn(longBinding);
    executeBindingsOn(tailBinding);
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        DetailForwardModel model = this.model;
        // A click that arrives while no model is set is ignored.
        if (model != null) {
            model.onClickForward(view);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        DetailForwardModel model = this.model;
        if (model != null) {
            model.onClickOne(view);
        }
        break;
      }
    }
  }
  @NonNull
  public static DetailForwardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The root must carry this exact layout tag; any other view, or an untagged one, throws before
    // construction.
    if (!"layout/item_home_detail_forward_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DetailForwardBinding(bindingComponent, view);
  }
}
