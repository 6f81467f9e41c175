/*
 * Extends the standard player with a centre-cropped cover image and a white title text, both added
 * as children when it is built; loadCover fills the cover through Glide, showing the placeholder
 * until the image arrives.
 */
package com.syvotix.early_education.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * A video player with a cover image under its controls and a title over the cover.
 */
class SampleCoverVideo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    private val cover = ImageView(context)
    val tvThumbTitle = TextView(context)

    init {
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        // Index 0 makes the cover the first child, so every other child, including the controls,
        // draws over it.
        addView(cover, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        tvThumbTitle.setTextColor(Color.WHITE)
        addView(tvThumbTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
    }

    fun loadCover(url: String?, placeholder: Int) {
        Glide.with(cover).load(url).placeholder(placeholder).into(cover)
    }
}
