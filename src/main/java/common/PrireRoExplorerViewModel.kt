package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.prirero.android.domain.data.model.PrireRoEvent
import core.PrireRoRepository

/** The app shown with its event: observers of [liveData] hear, each time they start observing, that it is shown. */
class PrireRoExplorerViewModel(private val repository: PrireRoRepository) {
    val liveData: LiveData<Boolean> = MutableLiveData(true)

    val activeEvent: PrireRoEvent? get() = repository.event
}
