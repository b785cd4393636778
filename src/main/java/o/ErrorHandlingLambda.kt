package o

import common.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

// Reports an upstream flow failure instead of propagating it
internal val errorHandlingLambda: suspend FlowCollector<*>.(Throwable) -> Unit = { error ->
    ErrorReporter.log(error)
}
