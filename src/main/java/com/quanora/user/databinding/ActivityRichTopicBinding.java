/*
 * Connects the rich-topic screen to a RichTopicModel: showToolbar decides the toolbar view,
 * searchList decides the search list, the two together decide the tips row, tips supplies the
 * row's text, and the model goes to the included header bar. Changes arrive either through
 * setRichTopicModel or through onFieldChange for the five observed slots, and each ORs a bit into
 * mDirtyFlags and schedules a rebind. executeBindings takes the bits under the lock, recomputes
 * only the values whose masks match, writes those views, then runs the header and empty-layout
 * bindings. Because the header bar holds bit 0x1 here, every model bit sits one place higher than
 * in the remind layout's masks.
 */
package com.quanora.user.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanora.user.R;
import com.quanora.user.richtext.model.RichTopicModel;

public class ActivityRichTopicBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Nine slots: 0 the root, 1 a FrameLayout, 2 to 5 tagged views, 6 the header include
        // inside the root, 7 the empty layout include inside slot 1, and 8 the recycler found by
        // id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"header_rich_bar"}, new int[]{6}, new int[]{R.layout.header_rich_bar});
        sIncludes.setIncludes(1, new String[]{"layout_empty"}, new int[]{7}, new int[]{R.layout.layout_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.aihayou.wanbei.R.id.recycler, 8);
    }

    @Nullable
    public final com.quanora.user.databinding.HeaderRichBarBinding headerRichBar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    @NonNull
    public final android.view.View toolbarView;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @Nullable
    public final com.quanora.common.databinding.LayoutEmptyBinding emptyLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView searchListView;

    @Nullable
    private com.quanora.user.richtext.model.RichTopicModel mRichTopicModel;
    // bits: 0x1 headerRichBar, 0x2 emptyLayout, 0x4 showToolbar, 0x8 searchList, 0x10 tips, 0x20 model, 0x40 rebind everything
    private long mDirtyFlags = -1L;


    public ActivityRichTopicBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 observable slots, 0 to 4, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.headerRichBar = (com.quanora.user.databinding.HeaderRichBarBinding) bindings[6];
        setContainedBinding(this.headerRichBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.toolbarView = (android.view.View) bindings[2];
        this.toolbarView.setTag(null);
        // Located by id, so unlike the tagged views it has no marker tag to clear.
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.searchListView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.searchListView.setTag(null);
        // Nested bindings are registered as children so their rebind requests pass through this
        // binding.
        this.emptyLayout = (com.quanora.common.databinding.LayoutEmptyBinding) bindings[7];
        setContainedBinding(this.emptyLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x40 is set in each mask that guards a write below, so this alone causes every
                // view to be rewritten on the next pass.
                mDirtyFlags = 0x40L;
        }
        // Both nested bindings are invalidated as well, since hasPendingBindings and
        // executeBindings consult them separately.
        headerRichBar.invalidateAll();
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerRichBar.hasPendingBindings()) {
            return true;
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 35 carries the topic model; any other id leaves state unchanged and returns
        // false.
        if (35 == variableId) {
            setRichTopicModel((com.quanora.user.richtext.model.RichTopicModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRichTopicModel(@Nullable com.quanora.user.richtext.model.RichTopicModel RichTopicModel) {
        // Stored before the dirty bit is set, so a pass started by this call sees the new model.
        this.mRichTopicModel = RichTopicModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells this binding's listeners that variable 35 changed, then schedules a pass.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateRegistration calls: 2 showToolbar, 3 searchList, 4 tips; 0 and
        // 1 are the header bar and the empty layout.
        switch (localFieldId) {
            case 0 :
                return onHeaderRichBarChanged((com.quanora.user.databinding.HeaderRichBarBinding) object, fieldId);
            case 1 :
                return onEmptyLayoutChanged((com.quanora.common.databinding.LayoutEmptyBinding) object, fieldId);
            case 2 :
                return onShowToolbarChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onSearchListChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onTipsChanged((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onHeaderRichBarChanged(com.quanora.user.databinding.HeaderRichBarBinding HeaderRichBar, int fieldId) {
        // Only a whole-object change marks a bit; a change reported for a single property id
        // returns false and requests nothing.
        if (fieldId == com.quanora.user.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEmptyLayoutChanged(com.quanora.common.databinding.LayoutEmptyBinding EmptyLayout, int fieldId) {
        if (fieldId == com.quanora.user.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowToolbarChanged(android.databinding.ObservableBoolean ShowToolbar, int fieldId) {
        if (fieldId == com.quanora.user.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSearchListChanged(android.databinding.ObservableBoolean SearchList, int fieldId) {
        if (fieldId == com.quanora.user.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTipsChanged(android.databinding.ObservableField<java.lang.String> Tips, int fieldId) {
        if (fieldId == com.quanora.user.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under one lock means a change made during the pass sets new bits
            // and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean searchListGet = false;
        RichTopicModel richtopicModel = mRichTopicModel;
        ObservableBoolean showToolbar = null;
        boolean showToolbarGet = false;
        int toolbarViewVisibility;
        String tipsGet;
        int searchListViewVisibility;
        boolean toolbarHidden;
        // 0x7c is every input except the two nested-binding bits 0x1 and 0x2; when only those are
        // set, no model value is read and no guarded view write happens.
        if ((dirtyFlags & 0x7cL) != 0) {
            // 0x64 combines showToolbar, model and rebind-all, the only inputs of the toolbar
            // view.
            if ((dirtyFlags & 0x64L) != 0) {
                if (richtopicModel != null) {
                    showToolbar = richtopicModel.getShowToolbar();
                }
                // Registering slot 2 each pass keeps the listener on the observable the current
                // model returns; null removes it.
                updateRegistration(2, showToolbar);
                if (showToolbar != null) {
                    showToolbarGet = showToolbar.get();
                } else {
                    showToolbarGet = false;
                }
                toolbarHidden = !showToolbarGet;
                if ((dirtyFlags & 0x64L) != 0) {
                    if (toolbarHidden) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // toolbarView shows when showToolbar is false or missing and is GONE when it is
                // true.
                toolbarViewVisibility = toolbarHidden ? View.VISIBLE : View.GONE;
            } else {
                toolbarViewVisibility = 0;
                // These defaults stand when the toolbar inputs are clean; the 0x1000 step below
                // fetches the real value if the tips row needs it.
                toolbarHidden = false;
                showToolbar = null;
            }
            // 0x6c adds the showToolbar bit because mboundView3 depends on showToolbar as well as
            // searchList.
            if ((dirtyFlags & 0x6cL) != 0) {
                ObservableBoolean searchList;
                if (richtopicModel != null) {
                    searchList = richtopicModel.getSearchList();
                } else {
                    searchList = null;
                }
                updateRegistration(3, searchList);
                if (searchList != null) {
                    searchListGet = searchList.get();
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    if (searchListGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x6cL) != 0) {
                    // 0x1000 records a true searchList, the only case where the toolbar state is
                    // read again below.
                    if (searchListGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    searchListViewVisibility = searchListGet ? View.VISIBLE : View.GONE;
                } else {
                    searchListViewVisibility = 0;
                }
            } else {
                searchListViewVisibility = 0;
            }
            // 0x70 combines tips, model and rebind-all; with no model or no field, tipsGet stays
            // null.
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<String> tips;
                if (richtopicModel != null) {
                    tips = richtopicModel.getTips();
                } else {
                    tips = null;
                }
                updateRegistration(4, tips);
                if (tips != null) {
                    tipsGet = tips.get();
                } else {
                    tipsGet = null;
                }
            } else {
                tipsGet = null;
            }
        } else {
            toolbarHidden = false;
            toolbarViewVisibility = 0;
            searchListGet = false;
            searchListViewVisibility = 0;
            tipsGet = null;
        }
        // Example: flags hold only 0x8 (searchList changed) and the list is now on. The toolbar
        // branch was skipped with toolbarHidden false, so showToolbar is fetched and re-registered
        // here; if it reads false, toolbarHidden becomes true, mboundView3 turns VISIBLE, and
        // toolbarView is left alone because 0x64 is clear.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (richtopicModel != null) {
                showToolbar = richtopicModel.getShowToolbar();
            }
            updateRegistration(2, showToolbar);
            // A present observable is read directly; showToolbarGet is used only when the model
            // supplies none.
            toolbarHidden = showToolbar != null ? !showToolbar.get() : !showToolbarGet;
            if ((dirtyFlags & 0x64L) != 0) {
                if (toolbarHidden) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // mboundView3 is shown only while the search list is on and the toolbar is hidden
        int mboundView3Visibility;
        if ((dirtyFlags & 0x6cL) != 0) {
            // With the search list off, the row is hidden whatever the toolbar state.
            if (!searchListGet) {
                toolbarHidden = false;
            }
            if ((dirtyFlags & 0x6cL) != 0) {
                if (toolbarHidden) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            mboundView3Visibility = toolbarHidden ? View.VISIBLE : View.GONE;
        } else {
            mboundView3Visibility = 0;
        }
        // The header bar is handed the model only on a model change or a full rebind, not on
        // changes to the model's fields.
        if ((dirtyFlags & 0x60L) != 0) {
            this.headerRichBar.setModel(richtopicModel);
        }
        if ((dirtyFlags & 0x6cL) != 0) {
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, tipsGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.toolbarView.setVisibility(toolbarViewVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.searchListView.setVisibility(searchListViewVisibility);
        }
        // These run last, so the header bar binds with any model set above in the same pass.
        executeBindingsOn(headerRichBar);
        executeBindingsOn(emptyLayout);
    }

    @NonNull
    public static ActivityRichTopicBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a root whose tag does not belong to this layout, including a missing tag, by
        // throwing.
        if (!"layout/activity_rich_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRichTopicBinding(bindingComponent, view);
    }


}
