/*
 * Inflates a native-ad layout into this frame as soon as the frame is built, then fills that
 * layout's headline from a NativeAd; the gnt_template_type attribute picks the layout.
 */
package com.ValteRix.bluetoothmicvoicerecorder.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ValteRix.bluetoothmicvoicerecorder.R
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shows a native ad in the template that gnt_template_type names, the medium one by default.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0)
        val templateType = try {
            attributes.getResourceId(R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view)
        } finally {
            // recycle runs in finally, so the typed array is returned even if reading the
            // attribute throws.
            attributes.recycle()
        }
        // The layout is attached to this frame, so setNativeAd can later look up the headline view
        // by id.
        LayoutInflater.from(context).inflate(templateType, this)
    }

    fun setNativeAd(nativeAd: NativeAd) {
        findViewById<TextView>(R.id.headline).text = nativeAd.headline
    }
}
