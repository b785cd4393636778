/*
 * Drives the screen for one live or recorded session: a video player on top and a swipeable area
 * below with up to three tabs (web view, questions, viewers), plus clapping, a question input and
 * poll dialogs. onCreate resolves the stream id and nav doc and gets an activity-scoped view model
 * keyed by that id. onViewCreated binds the view, applies the orientation layout, wires listeners,
 * recolours for contrast mode and then subscribes to the view model's live data, whose session
 * emissions decide what is visible and what the player loads. Back presses and the toolbar's
 * navigation button enter picture-in-picture rather than leaving, and the picture-in-picture
 * callback hides or restores the interactive views. Every use of _binding must fall between
 * onViewCreated and onDestroyView.
 */
package com.prirero.android.ui.virtualsessions

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View

import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager

import com.google.android.material.snackbar.Snackbar
import com.prirero.android.databinding.FragmentVirtualSessionBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.domain.model.livestream.LiveStream as VirtualSession
import com.ey.eyvirtualevents.R
import app.ViewUtils
import o.DeviceUtils
import o.Injection
import o.StreamPlayer as PlayerController
import o.UriNavigation

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

class VirtualSessionFragment
: CoreFragment(R.layout.fragment_virtual_session) {
    companion object {

        /**
         * The same key is used for the navigation arguments and for the saved instance state, so
         * onCreate can read the id from either with one lookup.
         */
        const val LIVE_STREAM_ID_KEY = "VirtualSessionNavFragment.LIVE_STREAM_ID_KEY"

        @JvmStatic
        internal fun virtualSessionArgs(navDoc: WebViewNavDoc?) = virtualSessionArgs(navDoc, null)

        /**
         * The id in navDoc wins over the explicit liveStreamId; if both are null the id falls back
         * to an empty string. The nav doc and a fullscreen flag travel in the same bundle.
         */
        @JvmStatic
        internal fun virtualSessionArgs(navDoc: WebViewNavDoc?, liveStreamId: String?) =
            bundleOf(
                LIVE_STREAM_ID_KEY to (navDoc?.liveStreamId ?: liveStreamId ?: ""),
                "nav_doc" to navDoc,
                "fullscreen" to true
            )
    }

    // Holds the polling-loading snackbar so that a poll dialog can dismiss it before showing.
    private var snackbar: Snackbar? = null

    private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper

    private lateinit var viewModel: VirtualSessionViewModel
    // Created on first access, which happens when the first session emission attaches it to the
    // pager.
    private val adapter: VirtualSessionFragmentAdapter by lazy {
        VirtualSessionFragmentAdapter(
            childFragmentManager
        )
    }

    // Flipped only once by getAndSet in play, so an unsupported stream URL opens an external tab
    // at most once for each fragment instance, however many session emissions arrive.
    private val thirdPartyOpened = AtomicBoolean(false)

    private var pollDialog: PollDialog? = null

    private var playerListener: VirtualSessionFragmentPlayerListener? = null

    private var binding: FragmentVirtualSessionBinding? = null

    // Throws NullPointerException outside the interval from onViewCreated to onDestroyView,
    // because binding is null there.
    private val _binding: FragmentVirtualSessionBinding
        get() = binding!!

    private var navDoc: WebViewNavDoc? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injection.pictureInPictureTracker().setActivities(PictureInPictureActivities.VideoCall)
        hasToolbar = false

        // Saved state is checked before the arguments, so a recreated fragment keeps the nav doc
        // it saved.
        navDoc = savedInstanceState?.getSerializable("nav_doc") as? WebViewNavDoc
            ?: arguments?.getSerializable("nav_doc") as? WebViewNavDoc

        // Resolved in this order: saved state, arguments, the nav doc's own id, then an empty
        // string. It must be set before the view model lookup below, which keys on it.
        liveStreamId =
            savedInstanceState?.getString(LIVE_STREAM_ID_KEY)
                ?: arguments?.getString(LIVE_STREAM_ID_KEY)
                ?: navDoc?.liveStreamId
                ?: ""
        // The view model is scoped to the activity and keyed by the stream id, so state such as
        // unmuted survives view recreation, and each stream id gets its own instance.
        viewModel =
            ViewModelProvider(
                requireActivity(), VirtualSessionViewModel.Factory(liveStreamId)
            ).get(liveStreamId, VirtualSessionViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentVirtualSessionBinding.bind(view)

        // Runs before setupViews because applyOrientation reads _binding and isInPictureInPicture
        // to choose the constraint set.
        applyOrientation(resources.configuration.orientation)
        setupViews()
        themeViewsForContrastMode()
        subscribe()
    }

    private fun setupViews() {
        // The callback is bound to the view lifecycle, so it is removed with the view; while it is
        // registered, back never pops the fragment and goes through enterPipMode.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, enabled = true) { enterPipMode() }


        // Stored in a field so onResume can attach it again after onStop has cleared it from the
        // player view.
        playerListener = object : VirtualSessionFragmentPlayerListener {
            override fun onToggle(show: Boolean) {
                ViewUtils.setVisible(_binding.toolbar, show)
            }

            override fun onPlayerRequest() {
                PlayerController[this].url?.let {
                    findNavController().navigate(
                        R.id.to_fragment_player,
                        PlayerFragment.playerArgs(it, liveStreamId),
                        null,
                        null
                    )
                }
            }
        }
        _binding.livePlayerView.setListener(playerListener)

        _binding.livePlayerView.setShowControls(true)

        _binding.tabLayout.setupWithViewPager(_binding.viewPager)

        // Reads the current session at the moment of the focus change; with no session yet it does
        // nothing. With focus, clapping is hidden and the send button and (if enabled) the
        // anonymous checkbox come up; without focus and with clapping on, the clapping view takes
        // the send button's place.
        _binding.textInput.setOnFocusChangeListener { _, hasFocus ->
            val session = viewModel.sessionLiveData.value ?: return@setOnFocusChangeListener
            ViewUtils.setVisible(
                _binding.clappingView,
                !isInPictureInPicture && !hasFocus && session.clapping
            )
            ViewUtils.setVisibleOrInvisible(_binding.buttonSendQuestion, hasFocus || !session.clapping)
            ViewUtils.setVisible(_binding.checkBoxAnonymous, hasFocus && session.anonymousEnabled)
        }

        // A blank question is not sent, but the keyboard is still hidden and the input still
        // cleared.
        _binding.buttonSendQuestion.setOnClickListener {
            val question = _binding.textInput.text.toString()
            if (!question.isBlank()) {
                viewModel.createQuestion(question, _binding.checkBoxAnonymous.isChecked)
            }
            DeviceUtils.hideCurrentKeyboard(activity)
            _binding.textInput.text.clear()
        }

        _binding.checkBoxAnonymous.text = getTrHelper().getString("qna.input.anonymous")
        _binding.textInput.hint = getTrHelper().getString("qna.input.hint")

        _binding.toolbar.setNavigationOnClickListener {
            DeviceUtils.hideSoftInput(activity, it)
            enterPipMode()
        }

        // Converts 8 dp to pixels with the system density; on a density of 2.0 this gives a 16 px
        // gap between pages.
        _binding.viewPager.pageMargin =
            (Resources.getSystem().displayMetrics.density * 8).toInt()

        // viewModel.unmuted outlives the view, so once the user has unmuted, recreated views start
        // without the prompt.
        ViewUtils.setVisible(_binding.tapToUnmute, !viewModel.unmuted)
        _binding.tapToUnmute.text = getTrHelper().getString("player.controls.tap_to_unmute")
        _binding.tapToUnmute.setOnClickListener {
            viewModel.unmuted = true
            PlayerController[_binding].setMuted(false)
            it.visibility = View.GONE
        }
    }

    private fun themeViewsForContrastMode() {
        // Default appearance keeps the layout colours; any other appearance recolours the views
        // once, at view creation.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        _binding.tabLayout.setSelectedTabIndicatorColor(contrastModeHelper.getColor(ContrastModeColor.Primary))
        _binding.tabLayout.setTabTextColors(
            contrastModeHelper.getColor(ContrastModeColor.Foreground2),
            contrastModeHelper.getColor(ContrastModeColor.Foreground1)
        )
        _binding.tabLayout.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))
        _binding.tapToUnmute.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))
        _binding.tapToUnmute.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        _binding.viewPager.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
        _binding.bottomBar.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
        val cardBackground = contrastModeHelper.getColor(ContrastModeColor.Background2)
        val cardForeground = contrastModeHelper.getColor(ContrastModeColor.Foreground1)
        _binding.highlightedQuestionCard.binding.apply {
            root.setBackgroundColor(cardBackground)
            participantName.setTextColor(cardForeground)
            questionText.setTextColor(cardForeground)
            answeringNowText.setTextColor(cardForeground)
        }
        _binding.checkBoxAnonymous.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        _binding.textInput.background.setTint(contrastModeHelper.getColor(ContrastModeColor.Background2))
        _binding.textInput.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
        _binding.textInput.setHintTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
    }

    private fun subscribe() {
        // Each session emission recomputes the whole screen state, so the steps below must stay
        // idempotent: visibility flags, clapping start or stop, pager adapter (attached once),
        // countdown, playback, third-party and streamless overrides, then tabs.
        viewModel.sessionLiveData.observe(viewLifecycleOwner) { session ->
            _binding.apply {
                ViewUtils.setVisible(textInput, session.qna)
                ViewUtils.setVisible(clappingView, !isInPictureInPicture && session.clapping)
                ViewUtils.setVisible(whoIsWatchingTv, !isInPictureInPicture && session.whoIsWatching)

                // The unmute prompt has no purpose for a URL the embedded player cannot play.
                if (!PlayerController.isSupported(session.url)) {
                    tapToUnmute.visibility = View.GONE
                }

                if (!isInPictureInPicture && session.clapping) {
                    clappingView.setVirtualSession(session)
                    clappingView.start()
                } else {
                    clappingView.stop()
                }
                ViewUtils.setVisibleOrInvisible(buttonSendQuestion, !session.clapping)
                ViewUtils.setVisible(bottomBar, session.qna)

                if (viewPager.adapter == null) viewPager.adapter = adapter

                // Countdown visibility is decided in layers: hidden once started or published,
                // then for third-party sessions visible only while not live, then forced visible
                // after a third-party session finishes.
                if (session.alreadyStarted || session.isPublished) {
                    countdownTimerView.visibility = View.GONE
                }
                play(session)
                countdownTimerView.setSession(session)
                if (session.is3rdParty) {
                    ViewUtils.setVisible(countdownTimerView, !session.isLive)
                }
                // A finished third-party session clears and stops the player so nothing resumes on
                // the next onResume.
                if (session.is3rdParty && session.isFinished) {
                    countdownTimerView.visibility = View.VISIBLE
                    PlayerController[this].apply {
                        url = null
                        stop()
                    }
                }
                // Runs on every emission, so a streamless session keeps the player views hidden
                // even after the visibility steps above.
                setupStreamLessQna()

                // Streams that can't be played here leave the tabs untouched
                if (navDoc == null && !session.url.isNullOrBlank() &&
                    !PlayerController.isSupported(session.url)
                ) return@observe

                // Tabs are rebuilt from scratch in a fixed order of web view, Q&A, viewers; the
                // list is created once with room for three and reused afterwards.
                val pagerAdapter = viewPager.adapter as VirtualSessionFragmentAdapter
                pagerAdapter.navDoc = navDoc
                pagerAdapter.session = session
                val tabs = pagerAdapter.tabs
                    ?: ArrayList<VirtualSessionFragmentAdapter.Tabs>(3).also { pagerAdapter.tabs = it }
                tabs.clear()
                if (pagerAdapter.navDoc != null) tabs.add(VirtualSessionFragmentAdapter.Tabs.WEB_VIEW)
                if (session.qna) tabs.add(VirtualSessionFragmentAdapter.Tabs.QNA)
                if (session.whoIsWatching) tabs.add(VirtualSessionFragmentAdapter.Tabs.VIEWERS)
                pagerAdapter.notifyDataSetChanged()

                // The tab strip appears only with two or more pages; for example a nav doc plus
                // Q&A gives two tabs and shows it, Q&A alone hides it.
                ViewUtils.setVisible(tabLayout, pagerAdapter.count > 1)
            }
        }
        // This flag and the session observer both set the countdown's visibility; whichever emits
        // last wins.
        viewModel.liveStateLiveData.observe(viewLifecycleOwner) { isLive ->
            ViewUtils.setVisible(_binding.countdownTimerView, !isLive)
        }
        // In picture-in-picture the whole task is closed, because the small window only shows the
        // player; otherwise the countdown view comes back in place of the stopped stream.
        viewModel.sessionEndedLiveData.observe(viewLifecycleOwner) {
            PlayerController[this].apply {
                url = null
                stop()
            }
            if (PlayerController[this].isInPictureInPicture) {
                activity?.finishAndRemoveTask()
            } else {
                PlayerController[this].apply {
                    url = null
                    stop()
                }
                _binding.countdownTimerView.visibility = View.VISIBLE
            }
        }
        // The card shows only outside picture-in-picture, with a question present, and while the
        // session is live; a null question hides it and keeps the last bound content.
        viewModel.highlightedQuestionLiveData.observe(viewLifecycleOwner) { question ->
            ViewUtils.setVisible(
                _binding.highlightedQuestionCard,
                !isInPictureInPicture && question != null &&
                        viewModel.sessionLiveData.value?.isLive == true
            )
            if (question != null) {
                _binding.highlightedQuestionCard.setQuestion(question)
            }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { message ->
            Snackbar.make(_binding.textInput, message, Snackbar.LENGTH_SHORT).show()
        }
        // Uses the viewers' length when it is present and falls back to count otherwise.
        viewModel.interactionLiveData.observe(viewLifecycleOwner) { interaction ->
            _binding.whoIsWatchingTv.text =
                interaction.viewers?.length?.toString() ?: interaction.viewers?.count.toString()
        }

        // Any navigation event from the view model goes through the same path as back, so
        // third-party or streamless sessions close the task and others shrink into
        // picture-in-picture.
        viewModel.navigationLiveData.observe(viewLifecycleOwner) { enterPipMode() }

        subscribeToPolling()
    }

    private fun subscribeToPolling() {
        // A dialog is kept while the poll execution id stays the same and is rebound on each
        // emission; a different id closes the old dialog and makes a new one. In
        // picture-in-picture the dialog is bound but not shown, and onPictureInPictureModeChanged
        // shows it when the window grows back.
        viewModel.pollLiveData.observe(viewLifecycleOwner) { poll ->
            if (poll == null) return@observe

            // A new poll execution gets a fresh dialog
            if (pollDialog == null ||
                poll.pollExecution?.id != pollDialog?.poll?.pollExecution?.id
            ) {
                pollDialog?.close()
                pollDialog = PollDialog(requireContext())
            }
            pollDialog?.bind(viewModel, poll)

            if (isInPictureInPicture) return@observe

            // Shown only if the user has not voted yet or the execution asks for results to be
            // shown; the loading snackbar is dismissed first so the two never overlap.
            pollDialog
                ?.takeIf { !it.hasVoted || poll.pollExecution?.showResults == true }
                ?.let {
                    snackbar?.dismiss()
                    snackbar = null
                    it.show()
                }
        }

        viewModel.pollingLoadingLiveData.observe(viewLifecycleOwner) {
            val text = getTrHelper().getString("live-stream.polling.loading")
            // Shown for 10,000 ms unless a poll dialog dismisses it sooner.
            snackbar = Snackbar.make(_binding.root, text, 10_000).apply { show() }
        }

        // Dropping the reference makes the next poll emission create a fresh dialog.
        viewModel.pollClosedLiveData.observe(viewLifecycleOwner) {
            pollDialog?.close()
            pollDialog = null
        }
    }

    // Does nothing without a URL or while the session is neither live nor published. Supported
    // URLs go to the embedded player; anything else opens once in an external tab.
    private fun play(session: VirtualSession) {

        val url = session.url
        if (url == null) {
            return
        }
        if (!(session.isLive || session.isPublished)) return

        if (PlayerController.isSupported(url)) {
            PlayerController[this].run {
                val headers = buildHeaders(session)
                // Loading only when the URI differs keeps the current playback across repeated
                // session emissions and onResume calls; every fresh load starts muted.
                if (!isSameUri(Uri.parse(url))) {
                    load(url, null, headers)
                    setMuted(true)
                }
                // The controller is attached on every call because onStop detaches it from the
                // view.
                _binding.livePlayerView.setController(this)
            }
        } else {
            if (!thirdPartyOpened.getAndSet(true)) {
                findNavController().navigate(R.id.to_custom_tab, UriNavigation.createUriBundle(url), null, null)
            }
        }
    }


    // Only for STREAMLESS sessions: the player, countdown and unmute prompt are hidden and the
    // interactive area is anchored directly under the toolbar, which becomes a Q&A title bar.
    private fun setupStreamLessQna() {
        viewModel.sessionLiveData.value
            ?.takeIf { VirtualSession.Provider.STREAMLESS == it.provider }
            ?.also {
                _binding.apply {
                    tapToUnmute.visibility = View.GONE
                    countdownTimerView.visibility = View.GONE
                    livePlayerView.visibility = View.GONE
                    (interactiveContainer.layoutParams as? ConstraintLayout.LayoutParams)
                        ?.let { lp ->
                            lp.topToBottom = _binding.toolbar.id
                        }
                    toolbar.title = getTrHelper().getString("qna.title")
                    setupToolbarColor(
                        toolbar
                    )
                }
            }
    }


    // Joins every cookie as key=value followed by "; " into one cookie header; for {a=1, b=2} it
    // yields "a=1; b=2; ". Null or empty cookies give an empty string, which takeIf turns into
    // null, so no header map is returned.
    fun buildHeaders(session: VirtualSession): Map<String, String>? {
        val headers: String =
            session.cookies?.let { cookies ->
                val sb = StringBuilder()
                cookies.entries.forEach {
                    sb.append("${it.key}=${it.value}; ")
                }
                sb.toString()
            }.takeIf { !it.isNullOrEmpty() }
                ?: return null
        return mapOf("cookie" to headers)
    }

    override fun onStart() {
        super.onStart()

        // The view model is started on every start; its emissions are delivered through the
        // observers registered in subscribe.
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onStop: the player and listener are attached again to the view, and play
        // skips reloading if the URI is unchanged.
        viewModel.sessionLiveData.value?.let(::play)
        _binding.livePlayerView.setListener(playerListener)
    }

    override fun onStop() {
        super.onStop()

        // Clapping, the controller and the listener are stopped or detached while the fragment is
        // not visible; onResume and later session emissions restore them.
        _binding.clappingView.stop()

        _binding.livePlayerView.setController(null)
        _binding.livePlayerView.setListener(null)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        _binding.apply {
            TransitionManager.beginDelayedTransition(root)
            // The player is told about the mode so the session-ended observer can choose between
            // closing the task and showing the countdown.
            PlayerController[this].isInPictureInPicture = isInPictureInPictureMode
            countdownTimerView.run {
                ViewUtils.setVisible(pipTitleView, isInPictureInPictureMode)
                ViewUtils.setVisible(pipBackgroundView, isInPictureInPictureMode)
            }

            // A published (recorded) session never shows the countdown, even when the window grows
            // back.
            if (viewModel.sessionLiveData.value?.isPublished == true) {
                countdownTimerView.visibility = View.GONE
            }
            livePlayerView.setShowControls(!isInPictureInPictureMode)
            ViewUtils.setVisible(toolbar, !isInPictureInPictureMode)
            ViewUtils.setVisible(
                tapToUnmute,
                !isInPictureInPictureMode && !viewModel.unmuted
            )
            ViewUtils.setVisible(interactiveContainer, !isInPictureInPictureMode)

            // Entering hides every interactive extra and the open poll dialog; leaving restores
            // each extra from the latest session and question values rather than from its state
            // before the change.
            if (isInPictureInPictureMode) {
                clappingView.stop()
                clappingView.visibility = View.GONE
                highlightedQuestionCard.visibility = View.GONE
                whoIsWatchingTv.visibility = View.GONE
                pollDialog?.hide()
            } else {
                pollDialog?.show()
                ViewUtils.setVisible(
                    highlightedQuestionCard,
                    viewModel.highlightedQuestionLiveData.value != null &&
                            viewModel.sessionLiveData.value?.isLive == true
                )

                if (viewModel.sessionLiveData.value?.whoIsWatching == true) {
                    whoIsWatchingTv.visibility = View.VISIBLE
                }
                if (viewModel.sessionLiveData.value?.clapping == true) {
                    clappingView.start()
                    clappingView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        navDoc?.also { outState.putSerializable("nav_doc", it) }
        outState.putString(LIVE_STREAM_ID_KEY, liveStreamId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        applyOrientation(newConfig.orientation)
    }

    // Inflates the chosen layout only to copy its constraints, then applies them to the existing
    // root, so views and their listeners are kept. Picture-in-picture always uses the portrait
    // constraints and skips the transition.
    private fun applyOrientation(orientation: Int) {
        val layout = when {
            isInPictureInPicture ->
                R.layout.fragment_virtual_session_interactive_portrait

            orientation == Configuration.ORIENTATION_PORTRAIT -> {
                TransitionManager.beginDelayedTransition(_binding.root)
                R.layout.fragment_virtual_session_interactive_portrait
            }

            else -> {
                TransitionManager.beginDelayedTransition(_binding.root)
                R.layout.fragment_virtual_session_interactive_landscape
            }
        }
        ConstraintSet().apply {
            clone(LayoutInflater.from(requireContext()).inflate(layout, null) as ConstraintLayout)
        }.applyTo(_binding.root)
    }

    // STREAMLESS and THIRD_PARTY sessions have no embedded video to keep on screen, so the task is
    // closed; before the first session arrives the check is false and picture-in-picture is
    // entered.
    private fun enterPipMode() {
        if (is3rdPartyOrNullStream()) {
            activity?.finishAndRemoveTask()
        } else {
            activity?.enterPictureInPictureMode(updatePictureInPictureParams())
        }
    }

    // Aspect ratio and source hint come from the player view's current size and on-screen bounds;
    // for a 1080 by 608 view the ratio is 1080/608. The params are also pushed to the activity
    // before being returned.
    fun updatePictureInPictureParams(): PictureInPictureParams {
        val rect = Rect()
        _binding.livePlayerView.getGlobalVisibleRect(rect)
        val pipParams = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(_binding.livePlayerView.width, _binding.livePlayerView.height))
            .setSourceRectHint(rect)
            .build()
        activity?.setPictureInPictureParams(pipParams)
        return pipParams
    }

    // Set in onCreate before the view model lookup; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var liveStreamId: String

    fun is3rdPartyOrNullStream(): Boolean =
        viewModel.sessionLiveData.value?.provider?.let {
            listOf(VirtualSession.Provider.STREAMLESS, VirtualSession.Provider.THIRD_PARTY).contains(
                it
            )
        } ?: false

    // Dialogs, the snackbar, the pager adapter and all view listeners are released before binding
    // is nulled, so none of them keep the destroyed view alive; any later _binding access throws.
    override fun onDestroyView() {
        super.onDestroyView()

        pollDialog?.close()
        pollDialog = null

        snackbar?.dismiss()
        snackbar = null

        _binding.run {
            clappingView.stop()
            tabLayout.setupWithViewPager(null)
            viewPager.adapter = null
            textInput.setOnFocusChangeListener(null)
            buttonSendQuestion.setOnClickListener(null)
            tapToUnmute.setOnClickListener(null)
            toolbar.setNavigationOnClickListener(null)
            livePlayerView.setListener(null)
        }
        binding = null
    }
}
