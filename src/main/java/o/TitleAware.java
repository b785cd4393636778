/*
 * Package-private interface extending BaseTitleAware without adding members.
 */
package o;

interface TitleAware extends BaseTitleAware {
}
