package app

import core.PrireRoRepository
import o.Injection

/** The session of the event that is open: the event repository, under the name that the web socket and the locks give it. */
typealias EventSession = PrireRoRepository

fun defaultSession(): EventSession = Injection.getPrireRoRepository()
