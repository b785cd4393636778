/*
 * Passes false to ProtoBufTypeBuilder on binding.visible each time it is invoked.
 */
package qna

class CloseAction(
    private val binding: QnaState
) : Function0<Unit> {
    override fun invoke() {
        binding.visible.ProtoBufTypeBuilder(false)
    }
}
