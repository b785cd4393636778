/*
 * Holds a mutable set of layer properties (scale, alpha, translation, rotation, shadow, clip,
 * shape and compositing) that start at fixed defaults. resetState puts those defaults back, so one
 * instance can be reused. Density and font scale are read from screenDensity.
 */
package app

class LayerScopeState : LayerScope {

    override var scaleX: Float = 1f
    override var scaleY: Float = 1f
    override var alpha: Float = 1f
    override var translationX: Float = 0f
    override var translationY: Float = 0f
    override var shadowElevation: Float = 0f
    override var rotationX: Float = 0f
    override var rotationY: Float = 0f
    override var rotationZ: Float = 0f
    override var cameraDistance: Float = 8f
    override var transformOrigin: Long = LayerOrigin.defaultOrigin()

    /**
     * Set when the instance is created; resetState leaves it as is.
     */
    private var lastUpdateTime = TimeoutHolder.now()

    override var renderEffect: ParagraphFactory? = null

    override var clip = false
    override var shape: LayerShape = LayerShapes.defaultShape()

    override var compositingStrategy: Int = CompositingStrategies.defaultStrategy()

    override var ambientShadowColor: Long = ShadowDefaults.defaultColor()
    override var spotShadowColor: Long = ShadowDefaults.defaultColor()

    /**
     * resetState does not restore this; density and fontScale read through it on every access.
     */
    var screenDensity: ScreenDensity = ScreenDensityImpl(1f, 1f)

    override val density: Float
        get() = screenDensity.density

    override val fontScale: Float
        get() = screenDensity.fontScale

    /**
     * Restores each overridden var to the value of its initializer, for example cameraDistance
     * back to 8 and alpha to 1.
     */
    fun resetState() {
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
        translationX = 0f
        translationY = 0f
        shadowElevation = 0f
        rotationY = 0f
        rotationZ = 0f

        cameraDistance = 8f
        rotationX = 0f
        transformOrigin = LayerOrigin.defaultOrigin()

        renderEffect = null

        clip = false
        shape = LayerShapes.defaultShape()

        compositingStrategy = CompositingStrategies.defaultStrategy()

        ambientShadowColor = ShadowDefaults.defaultColor()
        spotShadowColor = ShadowDefaults.defaultColor()

        // The result is not stored; lastUpdateTime keeps its value.
        TimeoutHolder.now()
    }
}
