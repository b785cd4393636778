package app

import o.FormBody

object FormBodyProvider : Function0<FormBody> {

    override fun invoke(): FormBody {
        // Four ServiceLocator dependencies are passed positionally; keep the constructor order
        // when changing this.
        return FormBody(
            ServiceLocator.appScriptsExecutor,
            ServiceLocator.jsonSerializer,
            ServiceLocator.appScriptsBridge,
            ServiceLocator.coroutineScope
        )
    }
}
