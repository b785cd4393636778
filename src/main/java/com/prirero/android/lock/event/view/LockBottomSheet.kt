/*
 * Shows a scan result in a bottom sheet whose collapsed height fits a header card and which, when
 * the result carries a nav, cross-fades into a nav fragment as it expands. onCreateView reads the
 * ScanResult from the arguments, binds the views and registers listeners. The dialog's show
 * listener then fetches the BottomSheetBehavior, builds the header block, sets the peek height
 * once the header has a height, and, for results with a nav, installs the fade callback and loads
 * the nav. bottomSheetBehavior stays null until that show listener runs, so listeners that touch
 * it depend on the dialog having been shown.
 */
package com.prirero.android.lock.event.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirero.android.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory

import o.ErrorReporter
import o.FragmentNavTransaction
import o.LocaleProvider
import o.NavArguments
import o.NavTransaction
import o.SheetDialog
import o.PrireRoApplication

import org.apache.commons.lang3.NotImplementedException

class LockBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only when the arguments hold EXTRA_SCAN_RESULT; the show listener and resultHasNav read
     * it, so the fragment must be created with that argument.
     */
    lateinit private var scanResult: ScanResult
    lateinit private var headerLayout: FrameLayout
    lateinit private var navLayout: FrameLayout
    lateinit private var closeSheetButton: ImageButton

    /**
     * Null until the dialog's show listener runs; the header click checks for null, while the
     * close button assumes it is set.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    interface DismissListener

    var listener: DismissListener? = null

    companion object {
        const val EXTRA_SCAN_RESULT   = "ScannerBottomSheet#ScanResult"
        /**
         * Read as an Int defaulting to STATE_COLLAPSED and applied only after the header's height
         * is known.
         */
        const val EXTRA_STATE         = "ScannerBottomSheet#State"
        /**
         * Read as a Boolean defaulting to true and copied to isHideable, which decides whether the
         * close button can hide the sheet.
         */
        const val EXTRA_DISMISSABLE   = "ScannerBottomSheet#Dismissable"
    }

    /**
     * The empty onBackPressed keeps the back key from closing the sheet, and clearing
     * FLAG_DIM_BEHIND leaves the screen behind it undimmed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : SheetDialog(activity, theme) {
            override fun onBackPressed() {
                // Back presses are ignored
            }
        }
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (arguments != null && arguments!!.getSerializable(EXTRA_SCAN_RESULT) != null) {
            scanResult = arguments!!.getSerializable(EXTRA_SCAN_RESULT) as ScanResult
        }

        // With attachToRoot true and a non-null container, inflate returns the container rather
        // than the inflated layout, so the lookups below search that container.
        val rootView: ViewGroup = inflater.inflate(R.layout.bottom_sheet_scanner, container, true) as ViewGroup;
        headerLayout = rootView.findViewById(R.id.header)
        navLayout = rootView.findViewById(R.id.nav)
        closeSheetButton = rootView.findViewById(R.id.closeSheetButton)

        // onCreateDialog runs before onCreateView, so the dialog already exists when
        // initDialogListener registers its show listener.
        initListeners()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, after the fragment's view has been placed in the dialog, so the
        // touch_outside view can be found.
        disableDismissWhenTouchOutside()
    }

    private fun disableDismissWhenTouchOutside() {
        val touchOutside = dialog!!.window!!.decorView.findViewById<View>(R.id.touch_outside)
        // Removing the click listener means taps outside the sheet do not cancel the dialog.
        touchOutside.setOnClickListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initListeners() {
        initHeaderListener()
        initButtonListener()
        initDialogListener()
    }

    private fun initHeaderListener() {
        // Expanding is only useful when there is a nav to reveal, so taps on results without one
        // do nothing.
        headerLayout.setOnClickListener { view ->
            if (bottomSheetBehavior != null && resultHasNav()) {
                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    private fun initButtonListener() {
        // Steps the sheet down one state: expanded goes to collapsed, collapsed goes to hidden if
        // hideable, and dragging or settling states are ignored.
        closeSheetButton.setOnClickListener { v ->
            when (bottomSheetBehavior!!.state) {
                BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                BottomSheetBehavior.STATE_COLLAPSED -> if (bottomSheetBehavior!!.isHideable)
                    bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }
    }

    private fun initDialogListener() {
        // By show time the dialog contains design_bottom_sheet, so the behavior can be taken from
        // it.
        dialog!!.setOnShowListener { dialog ->
            val bottomSheetDialog = dialog as SheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet!!)
            val headerBlockCreator = scanResult.headerCardBlock.newBlockCreator.createNewBlockView(headerLayout, 1).registerReloadTriggers()
            headerBlockCreator.loadLazyBlockData { headerBlockCreator.setupBlockView().themeBlockView() }
            val blockView = headerBlockCreator.viewHolder.blockView
            // One-shot listener that waits for a non-zero height that differs from the previous
            // one. For example, a pass at height 0 is skipped, then 180 with an old height of 0
            // sets peekHeight to 180 and removes the listener.
            blockView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int,
                                            bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    if (v.height != 0 && v.height != oldBottom - oldTop) {
                        blockView.removeOnLayoutChangeListener(this)
                        bottomSheetBehavior!!.peekHeight = v.height
                        // The initial state is applied only here, so collapsing uses the header's
                        // real height.
                        bottomSheetBehavior!!.state = arguments!!.getInt(LockBottomSheet.EXTRA_STATE, BottomSheetBehavior.STATE_COLLAPSED)
                        bottomSheetBehavior!!.isHideable = arguments!!.getBoolean(LockBottomSheet.EXTRA_DISMISSABLE, true)
                    }
                }
            })
            // Added after the listener is registered, so the first layout of the block is
            // observed.
            headerLayout.addView(blockView)
            if (resultHasNav()) {

                val bottomSheetCallback = object: BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(view: View, i: Int) {
                        when (i) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                navLayout.bringToFront()
                                headerLayout.alpha = 0.0f
                                navLayout.alpha = 1.0f
                            }
                            BottomSheetBehavior.STATE_COLLAPSED -> {
                                headerLayout.alpha = 1.0f
                                navLayout.alpha = 0.0f
                                headerLayout.bringToFront()
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                dismiss();
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // slideOffset runs from 0 when collapsed to 1 when expanded; at 0.25 the
                        // header's alpha is 0.75 and the nav's is 0.25.
                        headerLayout.alpha = 1.0f - slideOffset;
                        navLayout.alpha = slideOffset;
                    }
                }
                // Replaces all previously registered callbacks
                bottomSheetBehavior!!.setBottomSheetCallback(bottomSheetCallback)
                loadNav(scanResult.getNav())
            }
        }
    }

    private fun resultHasNav(): Boolean = scanResult.nav != null

    @Suppress("UNCHECKED_CAST")
    private fun loadNav(nav: HashMap<String, Any>) {
        // Reads the application's target SDK through reflection on ActivityThread and passes it
        // into the dispatch arguments below.
        val targetSdkVersion = (Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                .invoke(null) as Context).applicationContext.applicationInfo.targetSdkVersion
        // Preloaded navs, keyed by script id
        val appScriptsMap = PrireRoApplication.dispatch(arrayOf<Any?>(PrireRoApplication.dispatchTarget),
                -290551818, 290551823, targetSdkVersion + 887519823) as Map<String?, Any>
        // The nav's "_id" selects its preloaded entry, and a missing id is looked up as null.
        val scriptID = nav["_id"] as String?

        if (appScriptsMap.containsKey(scriptID)) {
            val preloadedNav = appScriptsMap[scriptID] as Map<String, Any>
            // Copies the preloaded entries into a new HashMap, so displayNav does not receive the
            // shared map itself.
            val scanResultsMap = HashMap<String, Any>()
            scanResultsMap.putAll(preloadedNav)
            displayNav(scanResultsMap)
        } else {

            object : AsyncTask<Void, Any>() {

                override fun doInBackground(vararg params: Void): Map<String, Any> {
                    throw NotImplementedException("Need to execute appScripts with return value")
                }

                override fun onSuccess(result: Any) {
                    displayNav(result as Map<String, Any>)
                }

                override fun onError(e: Throwable) {
                    // Throwables that are not Exceptions are wrapped before being reported.
                    ErrorReporter.captureProductionIssue(e as? Exception ?: Exception(e), "Exception while loading nav for Scanner Bottom Sheet")
                }
            }.execute()

        }

    }

    /**
     * Converts the map into a NavDoc, instantiates the fragment class named by its
     * navDirectionsType and swaps it into the nav container. An IllegalStateException while
     * creating the fragment ends the call silently, and any other exception, including a null
     * class failing the !! check, is reported.
     */
    private fun displayNav(result: Map<String, Any>?) {
        try {
            val navDoc = ObjectMapperFactory.getMapper().convertValue(result, NavDoc::class.java)

            // The localized scan title replaces the nav's own title only when a target fragment is
            // set.
            if (this.getTargetFragment() != null) {
                navDoc.title = LocaleProvider.getInstance().localize("section_title.scan")
            }
            var fragment: NavFragment? = null
            try {
                val fragmentClass = navDoc?.navDirectionsType?.fragmentClass
                fragment = fragmentClass!!.newInstance() as NavFragment
                val args = NavArguments.createNavArguments(navDoc, false, false, false, false, 30)
                fragment.setArguments(args)
            } catch (ex: IllegalStateException) {
                return
            }

            // Uses childFragmentManager, so the nav fragment is owned by this sheet and goes away
            // with it.
            val transaction: NavTransaction = FragmentNavTransaction(childFragmentManager)
            transaction.replace(R.id.nav, fragment, null, 1)
            transaction.commit()
        } catch (e: Exception) {
            ErrorReporter.captureProductionIssue(e, "Exception while adding nav to Scanner Bottom Sheet")
        }

    }
}
