/*
 * Binds a search-history layout to a MainSearchModel, showing the history container only when the
 * model's observable history count is above zero and the unfold container only when it is above
 * two. setModel, a change to that count and invalidateAll each set a bit in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the object lock and
 * updates only the views that depend on them. Two click listeners built in the constructor come
 * back through _internalCallbackOnClick with a source id, and that method calls unfoldClick or
 * clearHistory on whatever model is current at click time.
 */
package com.quanora.search.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihayou.wanbei.R;
import com.quanora.search.model.MainSearchModel;

public class SearchHistoryBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 4 is reserved for unfold_iv, so mapBindings puts that ImageView at bindings[4] and
        // unfoldIcon can reach it by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unfold_iv, 4);
    }

    @NonNull
    private final TextView clearButton;
    @NonNull
    private final LinearLayout historyContainer;
    @NonNull
    public final LinearLayout historyRoot;
    @NonNull
    private final LinearLayout unfoldContainer;
    @NonNull
    public final ImageView unfoldIcon;
    @Nullable
    private MainSearchModel model;
    // dirty bits: 0x1 history count, 0x2 model, 0x4 full rebind
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener unfoldClickListener;
    @Nullable
    private final android.view.View.OnClickListener clearClickListener;

    public SearchHistoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot; slot 0 is the history count, registered in
        // executeBindings and dispatched in onFieldChange.
        super(bindingComponent, root, 1);
        // Five views fill bindings[0..4]; the order used here must match the slot numbers, or the
        // casts below will fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.historyRoot = (LinearLayout) bindings[2];
        this.historyRoot.setTag(null);
        this.historyContainer = (LinearLayout) bindings[0];
        this.historyContainer.setTag(null);
        this.clearButton = (TextView) bindings[1];
        this.clearButton.setTag(null);
        this.unfoldContainer = (LinearLayout) bindings[3];
        this.unfoldContainer.setTag(null);
        this.unfoldIcon = (ImageView) bindings[4];
        setRootTag(root);
        // listeners
        unfoldClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        clearClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings both computes visibility and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending 0x1 or 0x2 bits; this is harmless
            // because the 0x4 bit alone triggers every update they would.
            mDirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 35 is accepted, and anything other than a MainSearchModel or null fails
        // the cast; other ids return false.
        if (35 == variableId) {
            setModel((MainSearchModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MainSearchModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x2 makes the next pass reread the count and recompute the history root tag.
            mDirtyFlags |= 0x2;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHistoryCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onHistoryCountChanged(ObservableInt HistoryCount, int fieldId) {
        // Field id 0 is the whole-object change that ObservableInt.set sends; other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock, so a change that arrives during binding
        // sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasMore = false;
        boolean hasHistory = false;
        ObservableInt historyCount = null;
        MainSearchModel model = this.model;
        int historyCountGet = 0;
        String modelBindHistoryRootHistoryRoot = null;
        int historyVisibility = 0;
        int unfoldVisibility = 0;
        // Any of the three bits recomputes visibility, because a new model, a new count or a full
        // rebind can each change it.
        if ((dirtyFlags & 0x7L) != 0) {
            if (model != null) {
                // read model.HistoryCount
                historyCount = model.getHistoryCount();
            }
            // Moves the slot-0 listener to the current count object, or unregisters it when that
            // object is null, so counts from a replaced model stop triggering rebinds.
            updateRegistration(0, historyCount);
            // read model.HistoryCount.get()
            historyCountGet = historyCount != null ? historyCount.get() : 0;
            // read model.HistoryCount.get() > 2
            hasMore = ((historyCountGet > 2) ? true : false);
            // read model.HistoryCount.get() > 0
            hasHistory = ((historyCountGet > 0) ? true : false);
            if ((dirtyFlags & 0x7L) != 0) {
                if (hasMore) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (hasHistory) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read hasMore ? View.VISIBLE : View.GONE
            unfoldVisibility = ((hasMore) ? (View.VISIBLE) : (View.GONE));
            // read hasHistory ? View.VISIBLE : View.GONE
            historyVisibility = ((hasHistory) ? (View.VISIBLE) : (View.GONE));

            // The tag is recomputed only when the model is set or on a full rebind, not when only
            // the count changes.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (model != null) {
                        // read model.bindHistoryRoot(historyRoot)
                        modelBindHistoryRootHistoryRoot = model.bindHistoryRoot(historyRoot);
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Sets the tag to the string that bindHistoryRoot returns for historyRoot; with no
            // model the tag is cleared to null.
            this.historyRoot.setTag(modelBindHistoryRootHistoryRoot);
        }
        // Example: a count of 3 shows both containers, a count of 1 shows history but hides the
        // unfold container, and a count of 0 or no model hides both.
        if ((dirtyFlags & 0x7L) != 0) {

            this.historyContainer.setVisibility(historyVisibility);
            this.unfoldContainer.setVisibility(unfoldVisibility);
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clearButton.setOnClickListener(clearClickListener);
            this.unfoldContainer.setOnClickListener(unfoldClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MainSearchModel model = this.model;


                // Reads the model into a local once, so a setModel(null) between the check and the
                // call cannot cause a null dereference.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.unfoldClick(view);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                MainSearchModel model = this.model;


                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.clearHistory();
                }
                break;
            }
        }
    }
    @NonNull
    public static SearchHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, by throwing RuntimeException
        // before any casts run.
        if (!"layout/layout_search_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHistoryBinding(bindingComponent, view);
    }
}
