package app

import o.Injection
import o.FormBody

object FormBodyProvider : Function0<FormBody> {

    override fun invoke(): FormBody {
        // Four Injection dependencies are passed positionally; keep the constructor order
        // when changing this.
        return FormBody(
            Injection.appScriptsExecutor,
            Injection.jsonSerializer,
            Injection.appScriptsBridge,
            Injection.coroutineScope
        )
    }
}
