package com.vpnapp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.coroutine.WindowStepLambda
import app.navigation.AdvertViewModel
import app.navigation.ComposeContentTwo
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {
    // The ads' view model wires ad loading to the connection and billing state as it is made.
    private val advertViewModel: AdvertViewModel by viewModel()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        advertViewModel
        setContent(content = ComposeContentTwo.content as @Composable () -> Unit)
        // Makes the window background transparent shortly after the start.
        lifecycleScope.launch { WindowStepLambda(this@MainActivity).invoke(this) }
    }
}
