/*
 * Abstraction for a component that can supply a navigation NavController.
 */
package providers

import androidx.navigation.NavController

interface NavControllerProvider {
    fun getNavController(): NavController
}
