/*
 * Builds the toolbar's clear button: a composable block that hands IconButtonComposable.iconButton
 * a CollapsingToolbarResetAction as its click handler and a CollapsingToolbarContent icon, wrapped
 * by ComposableLambdas.composableLambda, as its content. The presenter, holder and nullable
 * callback pass straight through to the reset action, so pressing the button clears the shared
 * search text.
 */
package com.prirero.android.homefeed

import o.ContentScope
import o.ComposableLambdas
import o.Composer
import o.BooleanProvider
import o.IconButtonComposable
import o.KeyboardController
import o.ColorValue
import o.BlocksListPresenter
import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder

internal class CollapsingToolbarBlock(
    private val callback: KeyboardController?,
    private val presenter: BlocksListPresenter,
    private val holder: BlocksListStateHolder,
    private val label: BooleanProvider<ColorValue>,
) :
    (ContentScope, Composer, Int) -> Unit {

    override fun invoke(
        innerPadding: ContentScope,
        composer: Composer,
        i2: Int
    ) {
        IconButtonComposable.iconButton(
            CollapsingToolbarResetAction(callback, presenter, holder),
            null,
            false,
            null,
            ComposableLambdas.composableLambda(
                composer,
                -258031468,
                CollapsingToolbarContent(label)
            ),
            composer,
            24576,
            14
        )
    }
}
