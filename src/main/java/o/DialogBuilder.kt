/*
 * Lets code in this package name common.DialogBuilder without its package.
 */
package o

typealias DialogBuilder = common.DialogBuilder
