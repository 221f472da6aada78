/*
 * Gson model whose "data" array maps to this package's Datum list; the list is null until Gson
 * fills it.
 */
package app.jalradex.visitingcardcreator.model.dataadd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TempCard {
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }
}
