/*
 * Entry activity that hands its whole window to the Compose App content.
 */
package org.calsadex.app.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Everything visible comes from App from here on.
        setContent { App() }
    }
}
