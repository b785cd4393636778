package o;

/**
 * Extends {@link Payload}.
 * Additionally, it has {@link String} text message.
 */
public class TextPayload extends Payload {

    private String text;

    public TextPayload() {
        super();
    }

    public TextPayload(String text) {
        super();
        this.text = text;
    }

    @Override
    public final void accept(PayloadVisitor listener) {
        listener.visit(this);
    }
}
