/*
 * Adds the node to its requester's item list on attach and takes it out again on detach.
 */
package app

// Stays registered with its focus requester only while attached.
class FocusRequesterNodeImpl(var focusRequester: FocusRequester) : Modifier.Node(), FocusRequesterNode {

    override fun onAttach() {
        super.onAttach()
        focusRequester.itemList.add(this)
    }

    override fun onDetach() {
        focusRequester.itemList.apply {
            val indexOf = indexOf(this@FocusRequesterNodeImpl)
            // Index -1 means the node is absent, so nothing is removed; only the first match goes.
            if (indexOf >= 0) {
                removeAt(indexOf)
            }
        }
        super.onDetach()
    }
}
