/*
 * Holds two stored composable lambdas, each drawing one Dividers.Divider.
 */
package o

import androidx.compose.runtime.Composable

object ComposableSingletons {

    val `lambda-1`: @Composable () -> Unit = { Dividers.Divider() }
    val `lambda-2`: @Composable () -> Unit = { Dividers.Divider() }
}
