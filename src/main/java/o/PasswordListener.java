package o;

/** A password that the user entered, handed to the lock to be saved. */
public final class PasswordListener {
    public final String password;

    public PasswordListener(String password) {
        this.password = password;
    }
}
