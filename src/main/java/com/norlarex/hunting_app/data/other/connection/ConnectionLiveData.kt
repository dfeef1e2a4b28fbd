/*
 * Publishes whether the device has a network connection as a LiveData<Boolean>. It only listens
 * while it has active observers. onActive registers a connectivity broadcast receiver below API
 * 24, or a default-network callback from API 24 on. onInactive removes the same listener. The
 * receiver path posts a fresh isConnectedToInternet() result, while the callback posts true or
 * false directly. postValue lets these listener threads update observers on the main thread.
 * onActive posts no value itself.
 */
package com.norlarex.hunting_app.data.other.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData

class ConnectionLiveData(private val appCtx: Context) : LiveData<Boolean>() {
    /**
     * Checks the current state on demand. Below API 23 it asks the legacy activeNetworkInfo. From
     * API 23 it reads the active network's capabilities. A missing network or missing capabilities
     * gives false.
     */
    fun isConnectedToInternet(): Boolean {
        val connectivityManager =
            appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) isConnectedBelowM(
            connectivityManager,
        ) else {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(activeNetwork)
                networkCapabilities != null && isConnectedOnM(networkCapabilities)
            } else false
        }
    }

    private fun isConnectedBelowM(connectivityManager: ConnectivityManager): Boolean =
        connectivityManager.activeNetworkInfo?.isConnected ?: false

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isConnectedOnM(networkCapabilities: NetworkCapabilities): Boolean =
        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))

    override fun onActive() {
        super.onActive()
        // onInactive must use the same SDK split, so the listener it unregisters is the one
        // registered here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) registerCallbackBeforeN() else registerCallbackOnN()
    }

    private fun registerCallbackBeforeN() {
        val intentFilter =
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        appCtx.registerReceiver(networkReceiver, intentFilter)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun registerCallbackOnN() {
        val connectivityManager =
            appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) unregisterCallbackBeforeN() else unregisterCallbackOnN()
    }

    private fun unregisterCallbackBeforeN() {
        appCtx.unregisterReceiver(networkReceiver)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun unregisterCallbackOnN() {
        val connectivityManager =
            appCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * The broadcast only says that something changed, so the state is re-read in full rather than
     * taken from the intent.
     */
    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            postValue(isConnectedToInternet())
        }
    }

    /**
     * The callback skips the transport check. Any default network, such as Ethernet, posts true
     * here, even though isConnectedToInternet() would return false for it.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            postValue(true)
        }

        override fun onLost(network: Network) {
            postValue(false)
        }
    }
}
