/*
 * Acts as the ImageLoader callback for one navigation bar action. When the icon load completes, it
 * adds a menu item at the action's index, tints the icon with the given colors, and routes taps to
 * the fragment's handleNavigationAction.
 */
package com.prirero.android.fragments.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import com.prirero.android.models.actions.NavigationBarAction
import app.ImageLoader

class NavMenuItemTarget(private val menu: Menu,
                        private val index: Int,
                        private val action: NavigationBarAction,
                        private val colorList: ColorStateList,
                        private val frg: NavFrg<*>) : ImageLoader.Callback() {

    override fun onLoadingComplete(drawable: Drawable?) {
        val menuItem = menu.add(0, Menu.NONE, index, action.title)
        menuItem.iconTintList = colorList
        menuItem.icon = drawable

        // An action with no title uses its path as the item title.
        if (action.title == null) {
            menuItem.title = action.path
        } else {
            menuItem.title = action.title
        }

        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menuItem.setOnMenuItemClickListener {
            frg.handleNavigationAction(action)
            true
        }
    }
}
