/*
 * Holds a token and a user account, both required to be non-null, and the constructor throws a
 * RuntimeException for either null.
 */
package o;

public final class Credentials {
    private String token;
    private String userAccount;

    public Credentials(String token, String userAccount) {
        if(token == null) {
            throw new RuntimeException("Token is NUll!");
        }
        if(userAccount != null) {
            this.token = token;
            this.userAccount = userAccount;
            return;
        }
        throw new RuntimeException("UserAccount is NULL!");
    }

    @Override
    public final String toString() {
        // For token "abc" and account "u1" this yields "abc;u1".
        return this.token + ';' + this.userAccount;
    }
}
