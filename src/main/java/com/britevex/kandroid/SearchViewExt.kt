/*
 * Adapts one String callback to SearchView.OnQueryTextListener: ChangeListener calls it on every
 * text change, SubmitListener only on submit, and both return false so SearchView keeps its
 * default handling.
 */
package com.britevex.kandroid

import android.support.v7.widget.SearchView

class SearchViewExt {

	class ChangeListener(private val action: (String) -> Unit) : SearchView.OnQueryTextListener {

		override fun onQueryTextChange(q: String): Boolean {
			action(q)
			return false
		}

		override fun onQueryTextSubmit(q: String) = false
	}

	class SubmitListener(private val action: (String) -> Unit) : SearchView.OnQueryTextListener {

		override fun onQueryTextChange(q: String) = false

		override fun onQueryTextSubmit(q: String): Boolean {
			action(q)
			return false
		}
	}
}
