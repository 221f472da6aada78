/*
 * Top-level wrapper for a JSON response whose "data" array decodes into CardCatList objects,
 * exposed under the name suit; it is null when "data" is missing.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Model {

    @SerializedName("data")
    @Expose
    private List<CardCatList> suit = null;

    public List<CardCatList> getSuit() {
        return suit;
    }

    public void setSuit(List<CardCatList> suit) {
        this.suit = suit;
    }

}
