/*
 * Shows the activity_main layout as this activity's content when it is created; it keeps no state
 * of its own.
 */
package app.torreza.allippium.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import master.girl.skins.rb.R

class MainActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
