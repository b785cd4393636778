/*
 * Declares a top-level remoteCreator, built from SignaturePropagatorLambda.value when the class is
 * initialized and exposed under the JVM class name AnnotationTriggerEvent.
 */
@file:JvmName("AnnotationTriggerEvent")

package o

val remoteCreator: c3<RemoteCreator> = RecomposereffectJob1111(SignaturePropagatorLambda.value)
