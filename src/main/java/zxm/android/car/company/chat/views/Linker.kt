/*
 * Colours each occurrence of given keywords in a text and puts the result into a TextView. A
 * chained Builder collects the settings, and its apply() builds the spans and sets the text once.
 * Null content becomes an empty string and empty keywords are skipped. Without a TextView the
 * spans are still built, but nothing is shown.
 */
package zxm.android.car.company.chat.views

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 高亮文字中的关键字: Linker.Builder().content(..).textView(..).links(..).linkColor(..).apply()
 */
class Linker private constructor(private val builder: Builder) {

    /**
     * Builds the spans on a fresh copy of content and sets the text on the TextView as the last
     * step.
     */
    private fun show() {
        val content = builder.content ?: ""
        val span = SpannableString(content)
        for (link in builder.links) {
            // An empty keyword matches at every index and would never advance the search, so it is
            // skipped.
            if (link.isEmpty()) continue
            var start = content.indexOf(link)
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(builder.linkColor), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Searching on from the end of each match keeps matches of one keyword from
                // overlapping. Different keywords can still overlap, and then both colour the same
                // characters.
                start = content.indexOf(link, start + link.length)
            }
        }
        builder.textView?.text = span
    }

    class Builder {
        internal var content: String? = null
        internal var textView: TextView? = null
        /**
         * With no keywords the text is shown uncoloured.
         */
        internal var links: List<String> = emptyList()
        internal var linkColor: Int = Color.BLUE

        fun content(content: String?): Builder {
            this.content = content
            return this
        }

        fun textView(textView: TextView): Builder {
            this.textView = textView
            return this
        }

        fun links(vararg links: String): Builder {
            // Replaces, rather than adds to, the keywords of an earlier call.
            this.links = links.toList()
            return this
        }

        fun linkColor(linkColor: Int): Builder {
            this.linkColor = linkColor
            return this
        }

        /**
         * Each apply builds a new Linker from the builder's current values, so the builder can be
         * changed and applied again.
         */
        fun apply() = Linker(this).show()
    }
}
