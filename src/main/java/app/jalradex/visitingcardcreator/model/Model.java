package app.jalradex.visitingcardcreator.model;

import app.card.gw0;
import app.card.iw0;

import java.util.List;

public class Model {

    @iw0("data")
    @gw0
    private List<CardCatList> suit = null;

    public List<CardCatList> getSuit() {
        return suit;
    }

    public void setSuit(List<CardCatList> suit) {
        this.suit = suit;
    }

}
