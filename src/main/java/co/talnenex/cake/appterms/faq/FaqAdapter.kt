/*
 * Turns a list of AppTermHeader sections into a flat RecyclerView list of question/answer rows
 * built once at construction. A section header is shown only above the first row of its section.
 * Each row inflates item_faqs, and every text is set through setTextFromHtml.
 */
package co.talnenex.cake.appterms.faq

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.appterms.model.AppTermHeader
import co.talnenex.cake.extensions.setTextFromHtml

class FaqAdapter(
        private val context: Context,
        private val appTermHeaders: List<AppTermHeader>
): RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    /**
     * Computed once in init from the constructor list, so a new list of sections needs a new
     * adapter.
     */
    private var items: List<AppTermsAdapterModel> = listOf()

    init {
        this.items = buildItems()
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        val item = items[position]
        holder.setQuestion(item.question)
        holder.setAnswer(item.answer)
        holder.bindHeader(item.header)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_faqs, parent, false)
        return FaqViewHolder(view)
    }

    /**
     * For example, section A with two terms and section B with one yields three rows: row 0 shows
     * A's header, row 1 shows none, and row 2 shows B's header. A section with no terms adds no
     * rows, so its header never appears.
     */
    private fun buildItems(): List<AppTermsAdapterModel> {
        return appTermHeaders.flatMap { appTermHeader ->
            appTermHeader.data.mapIndexed { index, term ->
                AppTermsAdapterModel(
                        question = term.question,
                        answer = term.answer,
                        // Only the first term of each section carries the section header
                        header = if (index == 0) appTermHeader.header else null
                )
            }
        }
    }

    class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val questionView: TextView = view.findViewById(R.id.question)
        private val answerView: TextView = view.findViewById(R.id.answer)
        private val headerView: TextView = view.findViewById(R.id.header_text)
        private val headerPanel: View = view.findViewById(R.id.headerPanel)

        fun setAnswer(answerText: String) {
            answerView.setTextFromHtml(answerText)
        }

        /**
         * Visibility is set in both branches because holders are reused. A null or empty header
         * hides the whole panel, not just the text.
         */
        fun bindHeader(header: String?) {
            if (header.isNullOrEmpty()) {
                headerPanel.visibility = View.GONE
            } else {
                headerPanel.visibility = View.VISIBLE
                headerView.setTextFromHtml(header)
            }
        }

        fun setQuestion(questionText: String) {
            questionView.setTextFromHtml(questionText)
        }
    }


    /**
     * One row of the flattened list; header is non-null only on the first row of a section.
     */
    data class AppTermsAdapterModel(
            val question: String,
            val answer: String,
            val header: String?
    )
}
