/*
 * Declares a contract extending DefaultUserAgentPublisher with four accessors returning mapClass,
 * Android10SocketAdapter, String and Integer values, plus two void methods taking an
 * AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1032, one also taking an Executor.
 */
package o;

import java.util.concurrent.Executor;

public interface nativeGetLogData extends DefaultUserAgentPublisher {
    mapClass BuiltInFictitiousFunctionClassFactory();

    Android10SocketAdapter effectTypeIsVoIP();

    String native_onBookmarkMouseUpEvent();

    Integer toViewConnectivity();

    void effectTypeIsVoIP(AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1032 agendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1032);

    void native_onBookmarkMouseUpEvent(Executor executor, AgendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1032 agendaNavFragmentloadFiltersFromDs1invokeSuspendinlinedload1032);
}
