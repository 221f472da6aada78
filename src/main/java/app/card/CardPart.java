/*
 * Contract for a labelled card element whose arrange method receives two lists of card parts.
 */
package app.card;

import java.util.List;

public interface CardPart {
    String getLabel();

    void arrange(List<CardPart> firstList, List<CardPart> secondList);
}
