/*
 * Shows the question list for one live stream, plus an "answering now" banner. The stream id comes
 * from the fragment arguments and selects a QnaViewModel scoped to the activity. Once the view
 * exists, the UI is themed for the normal theme or for contrast mode, and then two LiveData
 * streams are observed. The questions stream fills the adapter, dropping highlighted questions
 * when the session provider is STREAMLESS. The answering-now stream animates the banner in or out,
 * and the banner is filled only for STREAMLESS sessions.
 */
package com.prirero.android.ui.virtualsessions.qna

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Slide
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration

import com.ey.eyvirtualevents.R
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.databinding.FragmentQnaBinding
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.domain.model.livestream.LiveStream as VirtualSession
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.utils.ObjectMapperFactory

import java.text.DateFormat
import java.util.Date

import o.AvatarDrawables
import o.DrawableLoader
import o.QnaAdapter
import o.QnaViewModel
import common.TemplateRenderer
import o.TextFieldValueSaverListener
import o.Injection
import o.visible

/**
 * Builds its view from R.layout.fragment_qna, and the binding is attached in onViewCreated.
 */
class QnaFragment : Fragment(R.layout.fragment_qna), TextFieldValueSaverListener {
    companion object {
        const val LIVE_STREAM_ID_KEY = "QnaFragment.LIVE_STREAM_ID_KEY"
        const val QNA_EMPTY_KEY = "qna.empty"

        fun newInstance(liveStreamId: String): QnaFragment {
            return QnaFragment().apply {
                arguments = bundleOf(LIVE_STREAM_ID_KEY to liveStreamId)
            }
        }
    }

    private lateinit var liveStreamId: String
    private val adapter: QnaAdapter by lazy { QnaAdapter() }
    private lateinit var viewModel: QnaViewModel

    private val contrastModeHelper = Injection.contrastModeHelper

    private var _binding: FragmentQnaBinding? = null
    /**
     * Only valid between onViewCreated and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentQnaBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the id from saved state first, then from the arguments, and falls back to "" when
        // neither holds it.
        liveStreamId = (savedInstanceState?.getString(LIVE_STREAM_ID_KEY) ?: arguments?.getString(LIVE_STREAM_ID_KEY)) ?: ""
        val factory = QnaViewModel.Factory(liveStreamId)
        // The store belongs to the activity and the key contains the stream id, so fragments for
        // the same stream share one view model and different streams get separate ones.
        viewModel = ViewModelProvider(requireActivity(), factory).get("qna.$liveStreamId", QnaViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentQnaBinding.bind(view)

        initUI()
        themeUIForContrastMode()
        subscribe()
    }

    private fun initUI() = with(binding) {
        recyclerView.adapter = adapter
        emptyView.text = generateEmptyViewText(Injection.eventRepository().activeEvent)
        // Adds the divider only when the list has none yet, so a repeated call does not stack
        // dividers.
        if (recyclerView.itemDecorationCount == 0) {
            val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            DrawableLoader.load(requireContext(), R.drawable.divider_line_agenda)?.let { divider.setDrawable(it) }
            recyclerView.addItemDecoration(divider)
        }

        // Converts 8 dp to pixels and truncates the result; for example, density 2.75 gives 22.0.
        answeringNow.root.elevation = (Resources.getSystem().displayMetrics.density * 8).toInt().toFloat()
        answeringNow.answeringNowText.isGone = false
        answeringNow.answeringNowText.text = Injection.trHelper().getString("qna.answering_now")

        val themeHelper = ThemeHelper.getInstance()
        val contrastModeHelper = Injection.contrastModeHelper
        // Every appearance other than Default counts as contrast mode.
        val isContrastMode = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default
        val navigationBarJson = themeHelper.theme.default.path("navigation_bar")
        // In contrast mode the color comes from the contrast palette; otherwise it comes from the
        // theme's navigation_bar JSON. Both fall back to white.
        val backgroundColor = when {
            isContrastMode -> contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE)
            else -> themeHelper.parseColor(navigationBarJson.path("background_color").asText(), Color.WHITE)
        }
        answeringNow.answeringNowText.backgroundTintList = ColorStateList.valueOf(backgroundColor)

        val fontColor = when {
            isContrastMode -> contrastModeHelper.getColor(ContrastModeColor.Primary, Color.BLACK)
            else -> themeHelper.parseColor(navigationBarJson.path("title").path("font_color").asText(), Color.WHITE)
        }
        answeringNow.answeringNowText.setTextColor(fontColor)

        // These overrides are applied only in contrast mode, so the layout's own colors stay in
        // place otherwise.
        if (isContrastMode) {
            answeringNow.root.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2))
            answeringNow.participantName.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            answeringNow.questionText.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            answeringNow.questionTime.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2))
        }
    }

    private fun themeUIForContrastMode() {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) return

        binding.emptyView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
    }

    private fun generateEmptyViewText(event: PrireRoEvent): String {
        val textValue = Injection.trHelper().getString(QNA_EMPTY_KEY)
        // Turns the active event's user into a key/value map whose entries fill the placeholders
        // in the translated template; a null render result becomes "".
        val userMap = ObjectMapperFactory.getMapper().convertValue(event.user, object : TypeReference<Map<String, Any?>>() {})
        return TemplateRenderer.render(textValue, userMap).orEmpty()
    }

    private fun subscribe() {
        viewModel.questions.observe(viewLifecycleOwner, ::onQuestionsChanged)
        viewModel.answeringNowQuestion.observe(viewLifecycleOwner, ::onAnsweringNowChanged)
    }

    private fun onQuestionsChanged(questions: List<Question>) {
        // Visibility depends on the list before filtering.
        binding.recyclerView.visible = questions.isNotEmpty()
        binding.emptyView.visible = questions.isEmpty()

        // A missing session has a null provider, which is not STREAMLESS, so the list passes
        // through unfiltered.
        val filteredQuestions = when {
            // no filtering required
            VirtualSession.Provider.STREAMLESS != viewModel.sessionHolder.current()?.provider -> questions
            // filtering out #highlighted questions from streamless session QnA
            else -> questions.filterNot { question -> Question.Status.highlighted == question.safeStatus }
        }
        adapter.submitList(filteredQuestions)
    }

    private fun onAnsweringNowChanged(question: Question?) = with(binding) {
        // The banner slides from the top while its bounds change, and the list's bounds animate at
        // the same moment. Starting the delayed transition before any view changes is what lets
        // the visibility change below animate.
        val transition = TransitionSet()
            .addTransition(Slide(Gravity.TOP))
            .addTransition(ChangeBounds())
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTarget(answeringNow.root)

        val changeBounds = ChangeBounds().apply { addTarget(recyclerView) }
        val transitionSet = TransitionSet().addTransition(transition).addTransition(changeBounds).setOrdering(TransitionSet.ORDERING_TOGETHER)
        TransitionManager.beginDelayedTransition(root, transitionSet)

        var hasQuestion = false
        // A non-null question on a session that is not STREAMLESS still hides the banner.
        if (question != null && VirtualSession.Provider.STREAMLESS == viewModel.sessionHolder.current()?.provider) {
            hasQuestion = true
            answeringNow.participantImage.background = AvatarDrawables.forQuestion(question)
            answeringNow.participantName.text = question.participant ?: Injection.trHelper().getString("qna.input.anonymous")
            answeringNow.questionText.text = question.question
            // The approved time is treated as seconds and scaled to milliseconds; for example, 90
            // becomes 90000.
            val questionTime = Date(question.safeApprovedTime * 1000L)
            answeringNow.questionTime.text = DateFormat.getDateTimeInstance().format(questionTime)
        }

        answeringNow.root.visible = hasQuestion
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a lazy field that outlives each view, so it is detached from the
        // RecyclerView before the binding is dropped.
        binding.recyclerView.adapter = null
        _binding = null
    }
}
