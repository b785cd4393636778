/*
 * Casts each item to Question and returns its id; other types throw.
 */
package qna

import com.prirero.android.ui.livestream.model.Question

object QuestionKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?) = (item as Question).id
}
