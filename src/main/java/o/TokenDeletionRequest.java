/*
 * A plain holder of an id and a token, both package-private strings.
 */
package o;

public class TokenDeletionRequest {
    String id;
    String token;
}
