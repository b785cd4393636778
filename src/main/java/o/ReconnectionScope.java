package o;

public interface ReconnectionScope extends CoroutineScope {
}
