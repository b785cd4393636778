/*
 * Declares ChannelFlows, a class with no members, constructor parameters or behaviour.
 */
package o

class ChannelFlows
