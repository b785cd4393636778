/*
 * Package-private marker interface with no members.
 */
package app;

interface HintText {}
