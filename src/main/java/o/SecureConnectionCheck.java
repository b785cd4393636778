/*
 * Reports, through one boolean method, whether the implementing object is secure.
 */
package o;

public interface SecureConnectionCheck {

    boolean isSecure();

}
