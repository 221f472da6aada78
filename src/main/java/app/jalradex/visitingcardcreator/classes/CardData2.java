/*
 * Pairs a card's element list with its settings; the getters hand back the same objects that were
 * set, without copying.
 */
package app.jalradex.visitingcardcreator.classes;

import java.util.ArrayList;

public class CardData2 {
    ArrayList<CardElement> elements;
    CardSettings settings;

    public ArrayList<CardElement> getElements() {
        return elements;
    }

    public CardSettings getSettings() {
        return settings;
    }

    public void setElements(ArrayList<CardElement> elements) {
        this.elements = elements;
    }

    public void setSettings(CardSettings settings) {
        this.settings = settings;
    }
}
