/*
 * Holds one immutable context value that is passed to plugin code.
 */
package client.plugin

class PluginContext(val context: oj.e_2)
