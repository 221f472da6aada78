/*
 * Gson model of a JSON object whose "data" array becomes a list of this package's Datum entries.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Applist {
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }
}
