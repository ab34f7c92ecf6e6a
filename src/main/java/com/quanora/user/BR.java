package com.quanora.user;

/** Variable ids of this package's layouts: the app's ids (see DataBinderMapper's InnerBrLookup). */
public class BR extends com.android.databinding.library.baseAdapters.BR {
}
