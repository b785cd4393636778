/*
 * Shows a navigation document's blocks. On first view creation it loads the block list from the
 * document's source loader and caches it, and later views reuse that cached list. Either way,
 * setupView hands the list to BlocksFragmentView, rebuilds and rethemes the block views, then
 * restores the block creators' state. Gallery picks and camera access go through activity-result
 * launchers, and each can be preceded by an explanatory dialog. Block creators supply typed input
 * for "send_data" actions, save their state, and are told about visibility and unregistration as
 * the fragment's lifecycle moves.
 */
package com.prirero.android.fragments

import android.Manifest
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import com.prirero.android.utils.ReloadTriggers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import o.DeviceUtils
import common.DialogBuilder
import o.PermissionPrompts
import app.PermissionUtils

class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {

    /**
     * Written to the saved state under URI_KEY and read back in onCreate; defaults to an empty
     * string.
     */
    private var pendingImageUri = ""
    /**
     * Set by requestCameraPermission and invoked only when every requested permission is granted;
     * it is not cleared afterwards.
     */
    internal var cameraCallback: (() -> Unit)? = null
    /**
     * Invoked once by the document-picker result and then set to null, so a later result cannot
     * reach an earlier caller.
     */
    private var imageCallback: ((uri: Uri?) -> Unit)? = null

    /**
     * Once non-null, onCreateView skips loading and rebuilds straight from this list when the view
     * is recreated on the same fragment instance.
     */
    internal var blocks: List<BlockInfo<*, *>>? = null

    // needs to be saved/restored in case of config changes.
    @JvmField var blockCreators: MutableList<BlockCreator<*, *, *>> = ArrayList()

    /**
     * Registered in a property initializer so registration happens before the fragment is created.
     * The picker opens only if the result map is non-empty and all entries are true; an empty map
     * counts as denial.
     */
    private val storagePermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.isNotEmpty() && results.values.all { it }) {
                // Restricts the picker to documents with an image MIME type.
                pickMediaRequest.launch(arrayOf("image/*"))
            } else {
                Toast.makeText(
                    requireContext(), getTrHelper().translate("permission_error"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * A cancelled pick still reaches the callback, with a null uri.
     */
    internal val pickMediaRequest = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        imageCallback?.invoke(uri)
        imageCallback = null
    }

    /**
     * Follows the same all-granted rule as the storage request, but runs the stored camera
     * callback instead of opening a picker.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.isNotEmpty() && results.values.all { it }) {
                cameraCallback?.invoke()
            } else {
                Toast.makeText(
                    requireContext(), getTrHelper().translate("permission_error"),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Only restored when the system recreates the fragment; a fresh instance keeps the
            // empty default.
            pendingImageUri = savedInstanceState.getString(URI_KEY, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_blocks_nav) as ViewGroup
        navView = BlocksFragmentView(this, navDoc, view)

        val currentBlocks = blocks
        // A null list means nothing has loaded yet, so the load runs now and setupView is deferred
        // to the observer.
        if (currentBlocks == null) {
            // Launch the source load to get data for the blocks.
            // Once loaded, update the view with the new blocks and set it up with [setupView]
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Without a source loader the coroutine ends and no blocks are set up.
                val sourceLoader = navDoc!!.sourceLoader ?: return@launchWhenCreated

                // Delay the loading of home if needed
                if (isHome && sourceLoader.delayedPreloadManager.shouldDelayPreload()) {
                    // The wait applies only to the home screen, and only when the preload manager
                    // asks for it.
                    delay(sourceLoader.configurationManager.getPreloadDelay())
                }

                // Trigger the source load
                val resultFlow = sourceLoader.load<List<BlockInfo<*, *>>>()
                    ?.catch { emit(emptyList()) } // if load fails, move on with empty array

                // Observe the result and update the views if our source was valid
                resultFlow?.asLiveData()?.observe(viewLifecycleOwner) { loadedBlocks ->
                    this@BlocksNavFragment.blocks = loadedBlocks
                    // Every emission replaces the cached list and reruns setupView with the bundle
                    // captured at view creation, so creator state is restored again on each
                    // emission.
                    setupView(loadedBlocks, savedInstanceState)
                }
            }
        } else {
            setupView(currentBlocks, savedInstanceState)
        }

        // The root view comes from BlocksFragmentView rather than from the inflated layout
        // directly.
        return navView!!.navView
    }

    /**
     * Update the [BlocksFragmentView] attached to this fragment with a list of [blocks],
     * ask for the view to inflate the block views and restore
     * any previous state in case of recreation of this instance
     * @param blocks the list of data to create views from
     * @param savedInstanceState any previous state to be restored
     */
    internal fun setupView(blocks: List<BlockInfo<*, *>>, savedInstanceState: Bundle?) {
        // update the views with the data source
        navView!!.blockInfos = blocks

        // inflate the block views
        navView!!.rebuildBlocks()

        // once the view is updated, set it up
        navView!!.reTheme()

        // restore the previous state of the block creators
        if (savedInstanceState != null) {
            (navView!!.fragment?.blockCreators ?: emptyList()).forEach { blockCreator ->
                blockCreator.restoreFromBundle(savedInstanceState)
            }
        }
        // Toolbar styling runs after the blocks are rebuilt and rethemed, and is skipped when
        // there is no toolbar.
        toolbar?.let { Themer.styleToolbar(it) }
    }

    /**
     * Add parameters to the different navigation action sent
     * In this case, if this is a "send_data" action, we need to add
     * the data for the different blocks - we use the blockCreators to get
     * the data the user typed
     */
    override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {

        super.addParamsToNavigationAction(actionKey, params)

        // For "send_data", each creator with a non-empty key adds its value under that key. A
        // later creator with the same key overwrites an earlier one, and a null value throws.
        if ("send_data" == actionKey) {
            blockCreators.forEach {
                val blockInputKey = it.getBlockInputKey()

                if (!blockInputKey.isNullOrEmpty() && !TextUtils.isEmpty(blockInputKey)) {
                    val blockInputValue = it.getBlockInputValue()
                    params[blockInputKey] = blockInputValue!!
                }
            }
        }
    }

    /**
     * Save any intermediate state when the user/system is
     * about to destroy this fragment
     * @param outState the bundle with saved data
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving happens for every save, even when the uri is still the empty default.
        outState.putString(URI_KEY, pendingImageUri)

        blockCreators.forEach {
            it.getBlockInputKey()?.let { key ->
                if (!TextUtils.isEmpty(key)) {
                    // Each creator's bundle is stored under a prefixed key, e.g. key "email"
                    // becomes "blocks_nav_email"; creators without a key are skipped.
                    outState.putBundle("blocks_nav_$key", it.getBundleToRestore())
                }
            }
        }
    }

    override fun onDestroyView() {
        if (navView != null) {
            // Block views are cleared before the superclass tears down the view.
            navView!!.clearBlockViews()
        }
        super.onDestroyView()
    }

    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        // Creators are reached through navView's fragment, so nothing is unregistered before a
        // view has been created.
        if (navView != null) {
            (navView!!.fragment?.blockCreators ?: emptyList()).forEach { blockCreator ->
                blockCreator.unregisterFromChanges()
            }
        }
    }

    override fun getReloadTriggers(): ReloadTriggers = super.getReloadTriggers()

    override fun onReloadTriggered() {
        // Asks the source loader to reload; no-op when the document has no loader.
        reloadBlockInfo()
    }

    override fun onResume() {
        // Requires navView from onCreateView; each creator is told it is visible on every resume.
        super.onResume()
        (navView!!.fragment?.blockCreators ?: emptyList()).forEach { blockCreator ->
            blockCreator.onBlockVisible()
        }
    }

    override fun onPause() {
        // Mirrors onResume, telling each creator it is hidden.
        super.onPause()
        (navView!!.fragment?.blockCreators ?: emptyList()).forEach { blockCreator ->
            blockCreator.onBlockHidden()
        }
    }

    private fun reloadBlockInfo() {
        navDoc!!.sourceLoader?.reload()
    }

    /**
     * The callback is stored before the dialog check so it survives while the dialog waits.
     * Android 13 and later requests media permissions, older versions storage permissions.
     */
    fun requestMediaFromGallery(callback: (uri: Uri?) -> Unit) {
        imageCallback = callback

        if (showStoragePrePermissionRequestDialog()) return

        if (DeviceUtils.isAtLeastT()) {
            storagePermissionRequest.launch(PermissionUtils.mediaPermissions)
        } else {
            storagePermissionRequest.launch(PermissionUtils.storagePermissions)
        }
    }

    /**
     * Android 10 and later asks for camera and audio; older versions also ask for external storage
     * writes.
     */
    fun requestCameraPermission(callback: () -> Unit) {
        cameraCallback = callback
        if (showCameraPrePermissionRequestDialog()) return
        cameraPermissionRequest.launch(
            if (DeviceUtils.isAtLeastQ()) {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
            } else
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
        )
    }

    /**
     * Releases all three launchers when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        storagePermissionRequest.unregister()
        pickMediaRequest.unregister()
        cameraPermissionRequest.unregister()
    }

    /**
     * Returns true when a dialog was shown; its Continue button launches the request itself, while
     * Cancel leaves the callback stored but unused. Returns false when prompts are off or all
     * permissions are already held, so the caller launches directly.
     */
    private fun showCameraPrePermissionRequestDialog(): Boolean {

        val permissions: Array<String> = if (DeviceUtils.isAtLeastQ()) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        } else
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        // The permission list must match the one requestCameraPermission builds, since both decide
        // on the same Android version check.
        return if (PermissionPrompts.shouldShowPrePermissionDialog()) {
            if (!PermissionUtils.hasPermissions(*permissions)) {
                val builder = DialogBuilder(requireContext(), R.style.CustomDialogTheme)
                builder.setTitle(PermissionPrompts.Texts.Camera.title())
                    .setPositiveButton(
                        getTrHelper().translate("general.continue")
                    ) { _: DialogInterface, _: Int ->
                        cameraPermissionRequest.launch(permissions)
                    }
                    .setNegativeButton(getTrHelper().translate("general.cancel"), null).setMessage(
                        PermissionPrompts.Texts.Camera.message()
                    ).create().show()
                true
            } else { false }
        } else { false }
    }

    /**
     * Same contract as the camera variant, using the storage or media permission set chosen by
     * Android version.
     */
    private fun showStoragePrePermissionRequestDialog(): Boolean {

        val permissions: Array<String> = if (DeviceUtils.isAtLeastT()) {
            PermissionUtils.mediaPermissions
        } else
            PermissionUtils.storagePermissions

        return if(PermissionPrompts.shouldShowPrePermissionDialog()) {
            if (!PermissionUtils.hasPermissions(*permissions)) {
                val builder = DialogBuilder(requireContext(), R.style.CustomDialogTheme)
                builder.setTitle(PermissionPrompts.Texts.Storage.title())
                    .setPositiveButton(
                        getTrHelper().translate("general.continue")
                    ) { _: DialogInterface, _: Int ->
                        storagePermissionRequest.launch(permissions)
                    }
                    .setNegativeButton(getTrHelper().translate("general.cancel"), null).setMessage(
                        PermissionPrompts.Texts.Storage.message()
                    ).create().show()
                true
            } else { false }
        } else { false }
    }
    companion object {
        /**
         * Log tag identifying this fragment.
         */
        protected val TAG = "BlocksNavFragment"

        /**
         * Bundle key shared by onCreate and onSaveInstanceState for the pending uri.
         */
        private const val URI_KEY = "BlocksNavFragment.pendingUri"
    }

}
