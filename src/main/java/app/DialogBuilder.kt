/*
 * Makes common.DialogBuilder available under the app package.
 */
package app

typealias DialogBuilder = common.DialogBuilder
