/*
 * Runs document actions, with or without options, and keeps listeners that can be added and
 * removed.
 */
package o;

public interface DocumentActionController {
    void addDocumentActionListener(DocumentActionListener listener);

    void executeAction(DocumentAction documentAction);

    void executeAction(DocumentAction documentAction, ActionOptions actionOptions);

    void removeDocumentActionListener(DocumentActionListener listener);
}
