package co.talnenex.cake.feedback.model

/**
 * A feedback problem: its ID and its text.
 */
data class Problem(
        val id: Int,
        val problem: String
) {
    /**
     * Same shape as the default data class toString.
     */
    override fun toString(): String = "Problem(id=$id, problem=$problem)"
}
