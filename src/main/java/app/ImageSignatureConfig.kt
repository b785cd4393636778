package app

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import o.Injection

/** What image URLs are resolved against when a request is built: the event the app is in now. */
class SignatureInfo(val event: PrireRoEvent?)

object ImageSignatureConfig {
    /** The scope on which ImageLoader hands fetched drawables to their listeners. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun currentSignature() = SignatureInfo(Injection.getPrireRoRepository().event)
}
