/*
 * Declares the compiler diagnostic factories used here, each fixed to ERROR or WARNING severity
 * and to the PSI element type and argument types it carries. Every factory is a field of one
 * object, and once all are built, the last init block gives each its name and default message.
 */
package o

import org.jetbrains.kotlin.com.intellij.psi.PsiElement
import org.jetbrains.kotlin.descriptors.CallableDescriptor
import org.jetbrains.kotlin.descriptors.DeclarationDescriptor
import org.jetbrains.kotlin.descriptors.ValueParameterDescriptor
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory0
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory1
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory2
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory3
import org.jetbrains.kotlin.diagnostics.Errors
import org.jetbrains.kotlin.diagnostics.PositioningStrategies
import org.jetbrains.kotlin.diagnostics.Severity.ERROR
import org.jetbrains.kotlin.diagnostics.Severity.WARNING
import org.jetbrains.kotlin.psi.KtCallableReferenceExpression
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.types.KotlinType

object DiagnosticFactories {
    @JvmField
    val invalidElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    @JvmField
    val illegalElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    @JvmField
    val callableReferenceError = DiagnosticFactory0.create<KtCallableReferenceExpression>(ERROR)

    @JvmField
    val unsupportedElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    @JvmField
    val misplacedElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    @JvmField
    val forbiddenElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    @JvmField
    val unexpectedElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    @JvmField
    val disallowedElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    @JvmField
    val declarationPairError =
        DiagnosticFactory2.create<PsiElement, DeclarationDescriptor, DeclarationDescriptor>(ERROR)

    /**
     * Carries three message arguments: two value parameter descriptors and the callable descriptor
     * they relate to.
     */
    @JvmField
    val valueParameterPairError =
        DiagnosticFactory3.create<PsiElement, ValueParameterDescriptor, ValueParameterDescriptor, CallableDescriptor>(
            ERROR
        )

    @JvmField
    val classifierError = DiagnosticFactory0.create<PsiElement>(ERROR)

    /**
     * The positioning strategy marks the declaration's signature when the element has one,
     * otherwise the default range.
     */
    @JvmField
    var conflictingDeclarations =
        DiagnosticFactory1.create<PsiElement, Collection<DeclarationDescriptor>>(
            ERROR,
            PositioningStrategies.DECLARATION_SIGNATURE_OR_DEFAULT
        )

    @JvmField
    val unresolvedElement = DiagnosticFactory0.create<PsiElement>(ERROR)

    /**
     * Attaches only to expressions and carries two types for the message.
     */
    @JvmField
    val kotlinTypeMismatchError = DiagnosticFactory2.create<KtExpression, KotlinType, KotlinType>(
        ERROR
    )
    /**
     * This and the next factory carry two strings each and are reported as warnings rather than
     * errors.
     */
    @JvmField
    val stringMismatchWarning = DiagnosticFactory2.create<PsiElement, String, String>(WARNING)

    @JvmField
    val stringReplacementWarning = DiagnosticFactory2.create<PsiElement, String, String>(WARNING)

    @JvmField
    val elementWarning = DiagnosticFactory0.create<PsiElement>(WARNING)

    init {
        DiagnosticFactory1.create<PsiElement, String?>(ERROR)
    }

    /**
     * Must stay after every field: object initializers run in textual order, so all factories
     * above are already set when the initializer assigns each its field name and the default
     * messages from DefaultErrorMessagesExtension.
     */
    init {
        Errors.Initializer.initializeFactoryNamesAndDefaultErrorMessages(
            DiagnosticFactories::class.java,
            DefaultErrorMessagesExtension()
        )
    }
}
