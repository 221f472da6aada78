package app.card;

/**
 * Holds a single shared instance and has no other state.
 */
public final class CardHolder
{
    /* Singleton */

    /* Self instance */

    public static final CardHolder instance = new CardHolder();

    /* Avoid instantiation from outside */

    private CardHolder() { }
}
