/*
 * Empty package-private class with no members.
 */
package app;

final class Placeholder {
}
