package com.prirero.android.fragments

/**
 * Triggers the display of the slides.
 */
private class SlidesConsumer(private val fragment: CarouselNavFragment) : (List<Map<String, Any>>) -> Unit {
    override fun invoke(slides: List<Map<String, Any>>) {
        // Hands each decoded list to the fragment unchanged, with no filtering here.
        fragment.displaySlides(slides)
    }
}
