/*
 * Exposes shared dependencies as top-level c3 values, each built by handing a factory lambda to
 * RecomposereffectJob1111.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper

/**
 * MissingNode.getInstance() returns Jackson's shared placeholder node for absent JSON paths.
 */
val missingNode: c3<JsonNode> = RecomposereffectJob1111<JsonNode> { MissingNode.getInstance() }

/**
 * The Injection call sits inside a lambda, so it runs only when RecomposereffectJob1111
 * invokes it.
 */
val roots: c3<Roots> = RecomposereffectJob1111<Roots> { Injection.roots }

/**
 * Calls a function on Injection, while roots and contrastModeHelper read properties.
 */
val serializedIrArgumentVisitor: c3<SerializedIrArgumentVisitor> =
    RecomposereffectJob1111<SerializedIrArgumentVisitor> { Injection.serializedIrArgumentVisitor() }

val contrastModeHelper: c3<ContrastModeHelper> =
    RecomposereffectJob1111<ContrastModeHelper> { Injection.contrastModeHelper }

/**
 * Sourced from ThemeHelper's companion instead of Injection.
 */
val themeHelper: c3<ThemeHelper> = RecomposereffectJob1111<ThemeHelper> { ThemeHelper.Companion.getInstance() }
