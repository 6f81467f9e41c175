/*
 * Inflates the given layout, using this ViewGroup for layout params without attaching the
 * resulting view.
 */
package b.c.a.a.a.k

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
