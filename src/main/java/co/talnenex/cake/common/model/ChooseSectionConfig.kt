package co.talnenex.cake.common.model

/**
 * Plain holder; the SeldaRa flag is off unless the server turns it on.
 */
class ChooseSectionConfig(val enableSeldaRa: Boolean = false) {
    override fun toString(): String {
        return "ChooseSectionConfig(" +
                "enableSeldara = $enableSeldaRa)"
    }
}
