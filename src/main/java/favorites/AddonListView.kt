/*
 * What a list screen gives its presenter: a way to show addons, a context and navigation.
 */
package favorites

import android.content.Context
import androidx.navigation.NavController
import model.Addon

interface AddonListView {
    fun showAddons(addons: List<Addon>)
    fun provideContext(): Context
    fun findNavController(): NavController
}
