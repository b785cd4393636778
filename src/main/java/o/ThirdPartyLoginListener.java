/*
 * Called on login with a token and whether the user is new.
 */
package o;

public interface ThirdPartyLoginListener
{
	public void onLogin(String token, boolean newUser);
}
