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
import shared.ContrastModeHelperProvider
import shared.ConversationNavView
import o.DeviceUtils

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationNavView>() {
    private lateinit var saveDetailsMenuItem: MenuItem
    private val contrastModeHelper = ContrastModeHelperProvider.getContrastModeHelper()

    override fun setTitle() {
        setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun setNavMenu() {
        saveDetailsMenuItem = toolbar!!.menu.add(0, 0, 0, "Save")
        val inflater = LayoutInflater.from(context)
        val saveDetailsButton = inflater.inflate(R.layout.navigation_menu_item, null)
        val saveDetailsIcon = saveDetailsButton.findViewById<ImageView>(R.id.navIcon)

        val value = TypedValue()
        // Custom action views get no default press feedback, so the borderless ripple is resolved
        // from the theme and applied to the button.
        PrireRoApplication.instance.theme
                .resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
        saveDetailsButton.setBackgroundResource(value.resourceId)

        // Any non-default contrast appearance overrides the theme's title font colour; otherwise
        // the theme colour is used, with white passed as the default.
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default)
            contrastModeHelper.contrastColorOf(ContrastModeColor.Primary)
        else
            ThemeHelper.getInstance().colorFromTheme(navThemeDirectives
                    .path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
        saveDetailsIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        saveDetailsIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))

        saveDetailsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveDetailsMenuItem.actionView = saveDetailsButton
        // A custom action view does not route clicks to onOptionsItemSelected, so the save handler
        // is attached to the view itself.
        saveDetailsMenuItem.actionView?.setOnClickListener {
            val newChatName = navView.titleSection.titleField.textView.text.toString()
            (navView.navDoc!! as MessageNavDoc).chatName = newChatName
            val action = (navView.navDoc!! as MessageNavDoc).actions.renameChatRoom
            navView.updateAction(action, "chat_name", newChatName)
            navView.titleSection.titleField.text = newChatName
            DeviceUtils.hideSoftInput(navView.titleSection.titleField.context, navView.titleSection.titleField)
            navView.titleSection.titleField.clearFocus()
        }
        // Hidden until the nav view reports a state change.
        saveDetailsMenuItem.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentRoot = inflateFragmentView(inflater, container, R.layout.fragment_conversation_details_nav) as ViewGroup

        navView = ConversationNavView(this, navDoc, fragmentRoot)
        navView.listener = object : ConversationNavView.OnStateChangedListener {
            override fun onStateChanged(hasChanges: Boolean) {
                // Needs setNavMenu to have run first, since saveDetailsMenuItem is lateinit. A
                // non-blank title keeps Save visible even without changes.
                saveDetailsMenuItem.isVisible = hasChanges || navView.titleSection.titleField.textView.text.toString().isNotBlank()
            }
        }

        // The reload is tied to the view lifecycle and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            navView.reload()
        }

        return fragmentRoot
    }

    override fun getViewName(): String {
        return super.getViewName() + "/details"
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onReloadTriggered() {
        navView.reload()
    }

    companion object {
        private val EXTRA_NAV_DOC = "${ConversationDetailsNavFragment::class.java.simpleName}#NavDoc"
    }
}
