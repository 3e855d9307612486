/*
 * Converts each API problem into a Problem with the same id and text, keeping list order and size.
 */
package co.talnenex.cake.feedback.mapper

import co.talnenex.cake.api.feedback.model.ApiProblem
import co.talnenex.cake.feedback.model.Problem

import javax.inject.Inject

class ProblemsMapper @Inject constructor() {
    fun mapProblem(rest: ApiProblem): Problem {
        return Problem(rest.id, rest.problem)
    }

    fun mapProblems(listRest: List<ApiProblem>): List<Problem> {
        return listRest.map {
            mapProblem(it)
        }.toList()
    }
}
