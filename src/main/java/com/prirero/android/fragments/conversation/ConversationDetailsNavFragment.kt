/*
 * Hosts the conversation details sheet and a toolbar Save action for renaming the chat.
 * onCreateView builds the ConversationDetailsSheet, lets its focus listener show or hide Save, and
 * starts loading participants. setNavMenu builds the Save button, which reads the rename field,
 * stores the name on the nav doc and runs the doc's rename action. Participants load again
 * whenever a reload is triggered.
 */
package com.prirero.android.fragments.conversation

import o.PrireRoApplication
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.launch
import app.ConversationDetailsSheet
import o.DeviceUtils
import o.Injection

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationDetailsSheet>() {
    private lateinit var saveDetailsMenuItem: MenuItem
    private val contrastModeHelper = Injection.contrastModeHelper

    override fun setTitle() {
        setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun setNavMenu() {
        // Save is drawn by a custom action view, and taps are handled by that view's click
        // listener set below.
        saveDetailsMenuItem = toolbar!!.menu.add(0, 0, 0, "Save")
        val inflater = LayoutInflater.from(context)
        val saveDetailsButton = inflater.inflate(R.layout.navigation_menu_item, null)
        val saveDetailsIcon = saveDetailsButton.findViewById<ImageView>(R.id.navIcon)

        val value = TypedValue()
        // The borderless ripple is resolved from the application theme and used as the button's
        // background resource.
        PrireRoApplication.instance.theme
                .resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
        saveDetailsButton.setBackgroundResource(value.resourceId)

        // With any contrast appearance other than Default, the contrast primary colour tints the
        // icon. Otherwise the nav theme's navigation_bar title font_color is used, with
        // Color.WHITE passed as the default.
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
            contrastModeHelper.colorOrDefault(ContrastModeColor.Primary)
        else
            ThemeHelper.getInstance().parseColor(navThemeDirectives
                    .path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
        saveDetailsIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        saveDetailsIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))

        saveDetailsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveDetailsMenuItem.actionView = saveDetailsButton
        saveDetailsMenuItem.actionView?.setOnClickListener {
            val newChatName = navView.holder.renameField.editText.text.toString()
            // A blank title is not saved: the chat keeps its name.
            if (newChatName.isBlank()) return@setOnClickListener
            // The nav doc is updated before the rename action runs, and the new name is passed to
            // that action as chat_name.
            navView.navDoc!!.chatName = newChatName
            val action = navView.navDoc!!.actions.renameChatRoom
            navView.runAppScript(action, "chat_name", newChatName)
            // Writing the saved name back, hiding the keyboard and clearing focus end the edit.
            navView.holder.renameField.setText(newChatName)
            DeviceUtils.hideSoftInput(navView.holder.renameField.context, navView.holder.renameField)
            navView.holder.renameField.clearFocus()
        }
        // Save stays hidden until the sheet reports a changed title through its focus listener.
        saveDetailsMenuItem.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentRoot = inflateFragmentView(inflater, container, R.layout.fragment_conversation_details_nav) as ViewGroup

        navView = ConversationDetailsSheet(this, navDoc, fragmentRoot)
        navView.focusListener = object : ConversationDetailsSheet.FocusListener {
            override fun onFocusChanged(hasChanges: Boolean) {
                // The details can arrive before the menu is built (setNavMenu); Save then starts hidden. Save
                // is shown only while the title differs from the saved one.
                if (this@ConversationDetailsNavFragment::saveDetailsMenuItem.isInitialized) saveDetailsMenuItem.isVisible = hasChanges
            }
        }

        // Loading runs in the view's lifecycle scope, so it is tied to this view rather than to
        // the fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            navView.loadParticipants()
        }

        return fragmentRoot
    }

    override fun getViewName(): String {
        // Appends /details to the parent's view name, so "X" becomes "X/details".
        return super.getViewName() + "/details"
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onReloadTriggered() {
        navView.loadParticipants()
    }

    companion object {
        private val EXTRA_NAV_DOC = "${ConversationDetailsNavFragment::class.java.simpleName}#NavDoc"
    }
}
