package com.prirero.android

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.activation.accountlogin.resetpassword.ActivationAccountResetPasswordFragment
import com.prirero.android.databinding.ActivityPrireroBinding
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.functions.FunctionReceiver
import com.prirero.android.intents.AccountLoginPasswordRecoveryIntent
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.intents.ResetAppLockIntent
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import o.ActivityDestinationChangedListener
import o.AppLockManager
import o.Injection
import o.PrireRoApplication

/**
 * The launcher and deep-link activity. Every screen is a fragment of the main graph (nav_graph) in the nav host
 * of main_constraint_layout; the bottom bar has its own container.
 */
class PrireRoActivity : AppCompatActivity() {
    /** Set when a content update came that the shown screen did not take. */
    var updatesAvailable = false


    lateinit var binding: ActivityPrireroBinding
    private lateinit var navHostFragment: NavHostFragment

    /** The main graph's controller; fragments navigate through it by action or destination id. */
    lateinit var navigator: NavController

    /** Opens a destination of the main graph by its id, in place of a screen. */
    val fragmentNavigator = FragmentNavigator()

    /** The page's answer to a file chooser of a web view, sent when the chooser (request code 1004) returns. */
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** The file a camera capture writes to, sent when the chooser returns without data. */
    var pendingUpload: Uri? = null

    private var loadingIndicator: View? = null
    private var onPermissionsResult: ((Boolean) -> Unit)? = null

    /** Runs the functions that scripts, blocks and pushes broadcast, while the activity lives. */
    private val functionReceiver = FunctionReceiver(this)

    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            onPermissionsResult?.invoke(results.isNotEmpty() && results.values.all { it })
            onPermissionsResult = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrireroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val host = supportFragmentManager.findFragmentById(R.id.main_constraint_layout) as? NavHostFragment
        navHostFragment = host ?: PrireRoNavHostFragment().also {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_constraint_layout, it)
                .setPrimaryNavigationFragment(it)
                .commitNow()
        }
        navigator = navHostFragment.navController
        navigator.addOnDestinationChangedListener(ActivityDestinationChangedListener(this))
        navigator.setGraph(R.navigation.nav_graph)
        Injection.localBroadcaster().registerReceiver(functionReceiver, IntentFilter(FunctionReceiver.ACTION))
        if (savedInstanceState == null) openLink(intent)
    }

    override fun onStart() {
        super.onStart()
        // The nav host's view comes without layout params, which its ConstraintLayout would take as wrap_content.
        navHostFragment.view?.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroy() {
        Injection.localBroadcaster().unregisterReceiver(functionReceiver)
        super.onDestroy()
    }

    /** A notification or a link reuses the activity on top (singleTop); the intent replaces the old one. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openLink(intent)
    }

    /**
     * A prirero:// link opens its screen: an activation code the sync of its event, an invitation the event list
     * with the invited account, an app lock reset the new lock, a password reset the page that sets the new one.
     */
    private fun openLink(intent: Intent) {
        when (PrireRoIntent(intent).type) {
            PrireRoIntent.PrireRoIntentType.ACTIVATION -> navigator.navigate(
                SyncFragment.syncFragmentDirections(ActivationIntent(intent).activationCode, null, null, null, null, true)
            )
            PrireRoIntent.PrireRoIntentType.INVITATION -> {
                val invitation = InvitationIntent(intent)
                lifecycleScope.launch {
                    Injection.eventRepository().insertAccount(
                        DBAccount(
                            id = invitation.email,
                            type = DBAccount.Type.Email,
                            branding = PrireRoApplication.instance.brandName,
                            token = invitation.invitationToken,
                        ),
                    )
                    navigator.navigate(
                        EventListFragment.navDirection(showBackIcon = false, openedFromEventActivation = true),
                        NavOptions.Builder().setPopUpTo(R.id.nav_graph, inclusive = true).build(),
                    )
                }
            }
            PrireRoIntent.PrireRoIntentType.RESET_APP_LOCK ->
                AppLockManager.getInstance().handleResetIntent(ResetAppLockIntent(intent), supportFragmentManager)
            PrireRoIntent.PrireRoIntentType.PASSWORD_RECOVERY -> navigator.navigate(
                R.id.fragment_password_reset,
                bundleOf(ActivationAccountResetPasswordFragment.TOKEN_ARG to AccountLoginPasswordRecoveryIntent(intent).resetToken)
            )
            else -> Unit
        }
    }

    /** Each destination asks through its arguments for the toolbar, and whether it fills the screen without the bottom bar. */
    fun onDestinationChanged(destination: NavDestination, arguments: Bundle?) {
        if (arguments?.getBoolean("with_toolbar", true) == false) supportActionBar?.hide() else supportActionBar?.show()
        binding.flBottomNavigation.visibility = if (arguments?.getBoolean("fullscreen") == true) View.GONE else View.VISIBLE
    }

    fun applyNav(nav: JsonNode?) {
        val color = nav?.path("navigation_bar")?.path("background_color")?.asText()
        if (!color.isNullOrEmpty()) {
            window.statusBarColor = runCatching { Color.parseColor(color) }.getOrDefault(window.statusBarColor)
        }
    }

    /** Drops the toolbar that a screen set as the support action bar. */
    fun resetToolbar() {
        setSupportActionBar(null)
    }

    fun setLoading(loading: Boolean) = setLoadingIndicatorEnabled(loading)

    fun setLoadingIndicatorEnabled(enabled: Boolean) {
        if (enabled && loadingIndicator == null) {
            loadingIndicator = ProgressBar(this).also {
                binding.root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else if (!enabled) {
            loadingIndicator?.let { binding.root.removeView(it) }
            loadingIndicator = null
        }
    }

    fun setFullscreen(fullscreen: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (fullscreen) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
            supportActionBar?.hide()
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
            supportActionBar?.show()
        }
    }

    fun removeBottomBar() {
        supportFragmentManager.findFragmentById(R.id.flBottomNavigation)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        binding.flBottomNavigation.visibility = View.GONE
    }

    /** The app lock was passed: the screen under it gets its toolbar back. */
    fun onLockDismissed() {
        supportActionBar?.show()
    }

    /** The event lock was closed without being passed. */
    fun onLockHidden() {
        supportActionBar?.show()
    }

    @Deprecated("The web view's file chooser starts with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1004) {
            val uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                ?: pendingUpload?.takeIf { resultCode == RESULT_OK }?.let { arrayOf(it) }
            filePathCallback?.onReceiveValue(uris)
            filePathCallback = null
            pendingUpload = null
        }
    }

    private fun requestFileChooserPermissions(callback: (Boolean) -> Unit) {
        onPermissionsResult = callback
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionRequest.launch(permissions)
    }

    inner class FragmentNavigator {
        fun replace(destinationId: Int, arguments: Bundle?, navOptions: NavOptions?) =
            navigator.navigate(destinationId, arguments, navOptions)
    }

    companion object {
        /** Hidden call of a web view's file chooser: args are the activity and the callback for the permission result. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatch(args: Array<out Any?>, key: Int, check: Int, salt: Int): Any? {
            (args[0] as PrireRoActivity).requestFileChooserPermissions(args[1] as (Boolean) -> Unit)
            return null
        }
    }
}
