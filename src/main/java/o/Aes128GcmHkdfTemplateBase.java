/*
 * Package-private subclass of BaseProvider that adds no members or behavior.
 */
package o;

class Aes128GcmHkdfTemplateBase extends BaseProvider {
}
