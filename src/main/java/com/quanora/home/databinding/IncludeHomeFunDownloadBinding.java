/*
 * Binds a DownloadFunModel to a small layout showing a title, a total, a download area and a gold
 * amount. The model setter and four observable callbacks (has-file flag, title, total, gold) set
 * bits in dirtyFlags and request a rebind. executeBindings takes a snapshot of the bits, clears
 * them, re-reads and re-registers only the affected observables, and updates the matching views.
 * The download area is visible only while the model reports no file, and the gold text only while
 * the gold amount is positive.
 */
package com.quanora.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanora.common.adapter.ViewBindingAdapters;
import com.quanora.home.model.function.DownloadFunModel;

/**
 * Bits 0x1–0x8 follow local ids 0–3 (has-file, title, total, gold). 0x10 marks a new model and
 * 0x20 a full invalidation. 0x40–0x200 live only in executeBindings' local copy and record the
 * no-file and positive-gold outcomes.
 */
public class IncludeHomeFunDownloadBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView totalText;
    @NonNull
    private final LinearLayout downloadLayout;
    @NonNull
    private final TextView goldText;
    @Nullable
    private DownloadFunModel downloadModel;
    // one bit per observable and per derived value that still needs to be bound
    private long dirtyFlags = -1;

    public IncludeHomeFunDownloadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable registration slots, one per model field handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Both lookup tables are null: there are no includes and no id-only views, so all five
        // slots are filled from binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, idToIndex);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.totalText = (TextView) bindings[2];
        this.totalText.setTag(null);
        this.downloadLayout = (LinearLayout) bindings[3];
        this.downloadLayout.setTag(null);
        this.goldText = (TextView) bindings[4];
        this.goldText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is inside every mask used in executeBindings, so the next pass binds every view
            // and also sets the drawable size.
            dirtyFlags = 0x20L;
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
        // 35 is the only variable id accepted here; any other id returns false.
        if (35 == variableId) {
            setDownloadModel((DownloadFunModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDownloadModel(@Nullable DownloadFunModel DownloadModel) {
        this.downloadModel = DownloadModel;
        synchronized (this) {
            // 0x10 appears in each per-view mask, so a new model re-reads and re-registers all
            // four observables.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHasFileChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onTotalChanged((ObservableField<String>) object, fieldId);
            case 3:
                return onGoldChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onHasFileChanged(ObservableBoolean HasFile, int fieldId) {
        // Only fieldId 0, the whole-value change notice, sets a bit. The title, total and gold
        // handlers follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTotalChanged(ObservableField<String> Total, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onGoldChanged(ObservableInt Gold, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so concurrent changes are kept for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int downloadLayoutVisibility = 0;
        ObservableBoolean hasFile = null;
        DownloadFunModel downloadModel = this.downloadModel;
        String title = null;
        String goldString;
        int goldVisibility;
        String total;

        // 0x3f covers every source bit; when none is set, the defaults below are used and no view
        // is touched.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is has-file, new model or full invalidation.
            if ((dirtyFlags & 0x31L) != 0) {
                if (downloadModel != null) {
                    // read downloadModel.getHasFile()
                    hasFile = downloadModel.getHasFile();
                }
                updateRegistration(0, hasFile);

                // read !downloadModel.getHasFile().get(); a missing flag counts as no file
                boolean noFile = hasFile != null ? !hasFile.get() : true;
                // A missing flag counts as no file. A null model or a false flag keeps the
                // download area visible (0), while a true flag hides it (8).
                if ((dirtyFlags & 0x31L) != 0) {
                    if (noFile) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // View.VISIBLE while there is no file, else View.GONE
                downloadLayoutVisibility = noFile ? (0) : (8);
            }

            // The title text is re-read only for its own bit, a new model or a full invalidation;
            // with no field, null text is bound.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<String> titleField = null;
                if (downloadModel != null) {
                    // read downloadModel.getTitle()
                    titleField = downloadModel.getTitle();
                }
                updateRegistration(1, titleField);

                if (titleField != null) {
                    title = titleField.get();
                }
            }

            // The total follows the same rule as the title under mask 0x34.
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<String> totalField = null;
                if (downloadModel != null) {
                    // read downloadModel.getTotal()
                    totalField = downloadModel.getTotal();
                }
                updateRegistration(2, totalField);

                if (totalField != null) {
                    total = totalField.get();
                } else {
                    total = null;
                }
            } else {
                total = null;
            }

            // Gold 25 gives goldString "25" with the text visible. Gold 0, or no gold field, gives
            // "0" with the text set to GONE.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableInt gold = null;
                if (downloadModel != null) {
                    // read downloadModel.getGold()
                    gold = downloadModel.getGold();
                }
                updateRegistration(3, gold);

                int goldValue;
                if (gold != null) {
                    goldValue = gold.get();
                } else {
                    goldValue = 0;
                }

                goldString = "" + goldValue;

                // read downloadModel.getGold().get() > 0
                boolean hasGold = goldValue > 0;
                // These outcome bits go only into the local copy, never back into the field.
                if ((dirtyFlags & 0x38L) != 0) {
                    if (hasGold) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }

                // View.VISIBLE when there is gold, else View.GONE
                goldVisibility = hasGold ? (0) : (8);
            } else {
                // These placeholders are never applied, because the gold view updates use the same
                // 0x38 mask.
                goldString = null;
                goldVisibility = 0;
            }
        } else {
            total = null;
            goldVisibility = 0;
            title = null;
            goldString = null;
            downloadLayoutVisibility = 0;
        }

        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }

        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, total);
        }

        if ((dirtyFlags & 0x31L) != 0) {
            this.downloadLayout.setVisibility(downloadLayoutVisibility);
        }

        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.goldText, goldString);
            // Text and visibility are updated together, so the shown amount and its visibility
            // always come from the same read.
            this.goldText.setVisibility(goldVisibility);
        }

        if ((dirtyFlags & 0x20L) != 0) {
            // Constant arguments, so this runs only on a full invalidation.
            ViewBindingAdapters.setDrawableSize(this.goldText, 30.0F, false);
        }
    }

    @NonNull
    public static IncludeHomeFunDownloadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag is rejected.
        if (!"layout/include_home_fun_download_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeHomeFunDownloadBinding(bindingComponent, view);
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray idToIndex = null;

}
