/*
 * Lays out vote-weighted words as a cloud. Each word becomes a tinted, padded Text whose font size
 * scales linearly from 12 to 24 sp between the lowest and highest vote counts in the list, and
 * whose color is picked from a parsed palette. A custom measure policy measures every word with no
 * minimum size. It then places the words in list order, walking each along one shared, growing
 * spiral from the center until its box sits inside the bounds and clear of every box already
 * placed, so earlier words get the central spots.
 */
package wordcloud

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.WordCloudEntry
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun WordCloud(
    words: List<WordCloudEntry> = emptyList(),
    colorCodes: List<String>
) {
    // An empty code list falls back to a single black entry, so the modulo in WordCloudText never
    // divides by zero.
    val colors = remember(colorCodes) {
        colorCodes.takeIf { it.isNotEmpty() }?.map { Color(ThemeHelper.getInstance().parseColor(it, android.graphics.Color.BLACK)) } ?: listOf(Color.Black)
    }
    // With no words both extremes stay 0.
    val maxWordFrequency = remember(words) { words.maxOfOrNull { it.votes } ?: 0 }
    val minWordFrequency = remember(words) { words.minOfOrNull { it.votes } ?: 0 }

    Layout(
        content = {
            words.forEach { wordCloudEntry ->
                WordCloudText(
                    wordCloudEntry,
                    colors,
                    24.0,
                    12.0,
                    maxWordFrequency.toDouble(),
                    minWordFrequency.toDouble()
                )
            }
        },
        measurePolicy = wordCloudMeasurePolicy
    )
}

@Composable
fun WordCloudText(
    wordCloudEntry: WordCloudEntry,
    colors: List<Color>,
    fontSizeSpMax: Double,
    fontSizeSpMin: Double,
    maxWordFrequency: Double,
    minWordFrequency: Double
) {
    // Gives a 0..1 weight; the floor of 1.0 avoids dividing by zero when all votes are equal,
    // which sends every word to the minimum size. Example: votes 5 with min 2 and max 8 gives 3 /
    // 6 = 0.5, so 12 + 0.5 * 12 = 18 sp.
    val frequencyWeightRatio = (wordCloudEntry.votes - minWordFrequency) / Math.max(1.0, maxWordFrequency - minWordFrequency)
    // Color depends only on text length, so words of equal length share a color; length 7 with 3
    // colors picks index 1.
    val color = remember(wordCloudEntry.text.length, colors) { colors[wordCloudEntry.text.length % colors.size] }

    val fontSize = (fontSizeSpMin + frequencyWeightRatio * (fontSizeSpMax - fontSizeSpMin))
        .sp

    Text(
        text = wordCloudEntry.text,
        color = color,
        fontSize = fontSize,
        maxLines = 1,
        modifier = Modifier
            .padding(4.dp)
            .background(color.copy(alpha = 0.2f), RoundedCornerShape(4.dp))
            .padding(4.dp)
    )
}

private val wordCloudMeasurePolicy = MeasurePolicy { measurables, constraints ->
    val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)

    val width = looseConstraints.maxWidth // real width available
    val height = looseConstraints.maxHeight // real height available

    // Stretches the spiral horizontally by the aspect ratio; 600 by 300 gives 3.0.
    val spiralDensity = width * 1.5 / height
    // Shared across all words and never reset, so each word resumes the spiral where the previous
    // one stopped.
    var addAngle = 0.0

    val placeablesList = measurables.map { measurable ->
        measurable.measure(looseConstraints)
    }
    val usedSpaceList = ArrayList<Rect>()
    layout(width, height) {
        // each word walks outwards along a spiral until it fits inside the bounds without overlapping placed words,
        // or until it has left twice the available area
        placeablesList.forEach { placeable ->
            var offsetX = ((width - placeable.width) / 2 + spiralDensity * addAngle * cos(addAngle)).toInt()
            var offsetY = ((height - placeable.height) / 2 + addAngle * sin(addAngle)).toInt()

            var boundingBox = Rect(
                Offset(offsetX.toFloat(), offsetY.toFloat()),
                Offset((offsetX + placeable.width).toFloat(), (offsetY + placeable.height).toFloat())
            )

            do {
                if (
                    boundingBox.top < 0 ||
                    boundingBox.bottom > height ||
                    boundingBox.left < 0 ||
                    boundingBox.right > width ||
                    usedSpaceList.any { usedSpace -> usedSpace.overlaps(boundingBox) }
                ) {
                    // Steps 0.1 radians; the radius grows with the angle, so positions move
                    // steadily outward.
                    addAngle += 0.1
                    offsetX = ((width - placeable.width) / 2 + spiralDensity * addAngle * cos(addAngle)).toInt()
                    offsetY = ((height - placeable.height) / 2 + addAngle * sin(addAngle)).toInt()

                    boundingBox = Rect(
                        Offset(offsetX.toFloat(), offsetY.toFloat()),
                        Offset((offsetX + placeable.width).toFloat(), (offsetY + placeable.height).toFloat())
                    )
                } else {
                    break
                }
            } while (boundingBox.left >= -2 * width && boundingBox.right <= width * 2 && boundingBox.top >= -2 * height && boundingBox.bottom <= height * 2)


            // If the loop ended by leaving the outer limit, this last box is still recorded and
            // used.
            usedSpaceList.add(boundingBox)

            placeable.place(offsetX, offsetY)
        }
    }
}
