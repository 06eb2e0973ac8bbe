/*
 * Abstraction for a component that can supply an Android Context.
 */
package providers

import android.content.Context

interface ContextProvider {
    fun getContext(): Context
}
