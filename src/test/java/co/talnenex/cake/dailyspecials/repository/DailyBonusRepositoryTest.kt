package co.talnenex.cake.dailyspecials.repository

import backend.Backend
import co.talnenex.cake.api.DailyBonusApi
import co.talnenex.cake.api.interceptors.BackendApi
import co.talnenex.cake.giftloopsurvey.GetGiftloopSurvey
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Answering the in-house survey pays its coins and makes the survey special
 * collectable; a special can be collected only then, and only once.
 */
@RunWith(RobolectricTestRunner::class)
class DailyBonusRepositoryTest {

    private val backend = Backend.withDefaultSeed().start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun specialIsCollectedOnceItsTaskIsDone() {
        val api = BackendApi(backend).signIn()
        val specials = DailyBonusRepository(api.create(DailyBonusApi::class.java))
        assertNotNull(specials.collectBonus("survey").blockingGet())

        val getSurvey = GetGiftloopSurvey(api.create(GiftloopSurveyService::class.java))
        val survey = getSurvey.execute().blockingFirst()
        getSurvey.submitAnswer(survey.uuid, survey.answers[0].id).blockingAwait()

        assertEquals(2, specials.getDailyBonuses().blockingFirst().first { it.tag == "survey" }.state)
        assertEquals(null, specials.collectBonus("survey").blockingGet())
        assertNotNull(specials.collectBonus("survey").blockingGet())
    }
}
