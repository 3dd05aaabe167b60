package com.vpnapp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.coroutine.WindowStepLambda
import app.navigation.ComposeContentTwo
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposeContentTwo.content as @Composable () -> Unit)
        // Makes the window background transparent shortly after the start.
        lifecycleScope.launch { WindowStepLambda(this@MainActivity).invoke(this) }
    }
}
