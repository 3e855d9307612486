/*
 * Abstracts starting, stopping and checking a single service, for use by ServiceManager.
 */
package co.talnenex.cake.servicies

interface ServiceProvider{
    fun start()
    fun stop()
    fun isRunning(): Boolean
}
