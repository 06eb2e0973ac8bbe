/*
 * Back callback, enabled from creation, that finishes the hosting activity.
 */
package main

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Back on the main list leaves the app.
 */
class MainBackHandler(private val fragment: Fragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.requireActivity().finish()
    }
}
