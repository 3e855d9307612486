package co.talnenex.cake.chargingscreen.contract

/**
 * The screen that hosts the charging-screen views; a view asks it to close through this.
 */
interface ChargingScreenHost {
    fun requestClose()
}
