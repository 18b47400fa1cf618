/*
 * Calls ComposePanel.Content for owner with the captured changedBits and bit 0 forced on, so 6
 * becomes 7.
 */
package app.product

class ComposePanelRecomposeLambda(private val owner: ComposePanel, private val changedBits: Int) : Function2<s0.j_2?, Int, Unit> {
    override fun invoke(composer: s0.j_2?, changed: Int): Unit {
        ComposePanel.Content(owner, composer, changedBits or 1)
        return Unit
    }
}
