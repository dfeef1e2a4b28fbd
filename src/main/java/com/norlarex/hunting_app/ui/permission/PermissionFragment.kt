/*
 * Shows a permission prompt whose icons, title, description and button behaviour all come from the
 * PermissionType passed as a navigation argument. After the layout is inflated, the type fills in
 * the views, and the fragment then forwards Allow and Don't Allow clicks, runtime permission
 * results and activity results to that same type, passing itself along.
 */
package com.norlarex.hunting_app.ui.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.norlarex.hunting_app.R
import com.norlarex.hunting_app.ui.base.BaseFragment

class PermissionFragment : BaseFragment() {

    private val navArgs: PermissionFragmentArgs by navArgs()
    /**
     * Lazy, so the navigation arguments are read on first use in onViewCreated rather than at
     * construction.
     */
    private val permissionType: PermissionType by lazy { navArgs.permissionType }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_permissions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both steps call requireView, so they must run here, after onCreateView has returned the
        // view.
        initViews()
        initViewListeners()
    }

    private fun initViews() {
        val imgLeft = requireView().findViewById<ImageView>(R.id.imgPermTypeLeft)
        val imgRight = requireView().findViewById<ImageView>(R.id.imgPermTypeRight)
        permissionType.initIcons(imgLeft, imgRight)

        val title = requireView().findViewById<TextView>(R.id.txtTitle)
        permissionType.initTitle(title)

        val desc = requireView().findViewById<TextView>(R.id.txtDesc)
        permissionType.initDescription(desc)
    }

    private fun initViewListeners() {
        requireView().findViewById<Button>(R.id.btnAllow).setOnClickListener {
            permissionType.handleAllowPermissionClick(this)
        }

        requireView().findViewById<Button>(R.id.btnDontAllow).setOnClickListener {
            permissionType.handleDenyPermissionClick(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the request code and grant results are forwarded; the permission names are dropped.
        permissionType.handlePermissionRequestResult(this, requestCode, grantResults)
    }

    /**
     * Public so that activity results reach the type together with this fragment.
     */
    fun handleOnActivityResult(resultCode: Int) = permissionType.handleOnActivityResult(this, resultCode)
}
