/*
 * Work request whose Builder stores OverwritingInputMerger's class name in b.d at creation and
 * builds the request from the builder's a, b and c.
 */
package app.futures

import androidx.work.OverwritingInputMerger
import androidx.work.c_2
import app.futures.s_2

class OneTimeWorkRequest(builder: Builder) : s_2(builder.a, builder.b, builder.c) {

    class Builder(workerClass: Class<out c_2>) : s_2.a_2<Builder, OneTimeWorkRequest>(workerClass) {

        init {
            b.d = OverwritingInputMerger::class.java.name
        }

        override fun b(): OneTimeWorkRequest = OneTimeWorkRequest(this)
        /**
         * Returning this keeps chained builder calls typed as this Builder.
         */
        override fun c(): Builder = this
    }

}
