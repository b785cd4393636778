package o

import common.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

// Reports an upstream flow failure instead of propagating it
internal val errorHandlingLambda: suspend FlowCollector<*>.(Throwable) -> Unit = { error ->
    ErrorLogger.log(error)
}
