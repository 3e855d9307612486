package co.talnenex.cake.api.card

import co.talnenex.cake.cardstack.repository.CardsRepository
import io.reactivex.Observable

/**
 * Hands out the cards of one placement's stack in order. The cards not shown yet are the buffer:
 * kept here and in the repository (so a restart goes on where it stopped), and a new stack is
 * fetched only once the buffer is used up.
 */
class GetCard @JvmOverloads constructor(
    private val service: CardStackService,
    private val repository: CardsRepository,
    private val placement: CardStackServicePlacement = CardStackServicePlacement.WATCH
) {
    private val buffer = ArrayDeque<Card>()
    private var stackSize = 0

    /**
     * Errors with NoSuchElementException when the server's stack is empty.
     */
    fun getCard(): Observable<Card> = Observable.defer {
        if (buffer.isEmpty()) repository.getCards()?.let { buffer.addAll(it.cards) }
        if (buffer.isNotEmpty()) {
            Observable.just(nextCard())
        } else {
            service.getCardStack(placement.state).map { stack ->
                stackSize = stack.cards.size
                buffer.addAll(stack.cards)
                nextCard()
            }
        }
    }

    private fun nextCard(): Card {
        val card = buffer.removeFirst()
        repository.setCards(CardStack(buffer.toList()))
        return card
    }

    /**
     * A card of a type the stack can't show is shown as a house ad.
     */
    fun getHouseCard(card: Card): CardInterface = HouseAdCard(card)

    /**
     * How many pages the stack loads ahead: as many as the last stack fetched held.
     */
    fun getPreloadingCardsBufferSize() = stackSize
}
