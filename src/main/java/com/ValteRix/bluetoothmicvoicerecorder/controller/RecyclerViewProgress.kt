package com.ValteRix.bluetoothmicvoicerecorder.controller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView with a view to show while it has no item and one to show while it is loading.
 */
class RecyclerViewProgress(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var emptyView: View? = null
    var progressView: View? = null

    fun onDataChanged() {
        emptyView?.visibility = if ((adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }
}
