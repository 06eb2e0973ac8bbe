/*
 * Extension that shows a string resource as a short toast.
 */
package app.torreza.allippium.ui.addon

import android.content.Context
import android.widget.Toast

fun Context.sendToast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
