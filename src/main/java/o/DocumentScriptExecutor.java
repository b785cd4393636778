/*
 * A BaseScriptExecutor subclass that adds only updateHead, an atomic counter starting at zero.
 */
package o;

import java.util.concurrent.atomic.AtomicInteger;

public class DocumentScriptExecutor extends BaseScriptExecutor {
    public final AtomicInteger updateHead = new AtomicInteger();

    DocumentScriptExecutor() {
    }
}
