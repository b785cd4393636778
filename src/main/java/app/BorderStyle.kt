package app

/** The ring that ImageLoader draws around a circle image: its colour and its width in pixels. */
class BorderStyle(val color: Int, val width: Float)
