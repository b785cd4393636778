package o

/**
 * Ignores the request and always yields the default [Effect].
 */
val ResultMapper: (RequestParam) -> Effect = { requestParam: RequestParam -> Effect.from(Effect.DEFAULT) }
