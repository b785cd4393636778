package shared

/** Where an entry of NavDirectionsType lives, and the key it is found by there. */
interface Scope {
    interface Key
}
