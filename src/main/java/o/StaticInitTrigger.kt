/*
 * When the interface's companion object is loaded, its initializer makes four static calls once,
 * in the listed order. The interface itself declares no members.
 */
package o

public interface StaticInitTrigger
{
    public companion object
    {
        init
        {
            r8lambda6viRYwDYZw13DX4zGi0Ermrq74Y.native_onBookmarkMouseUpEvent()
            r8lambda6viRYwDYZw13DX4zGi0Ermrq74Y.ProtoBufTypeBuilder()
            r8lambda6viRYwDYZw13DX4zGi0Ermrq74Y.effectTypeIsVoIP()
            r8lambda6viRYwDYZw13DX4zGi0Ermrq74Y.BuiltInFictitiousFunctionClassFactory()
        }
    }
}
