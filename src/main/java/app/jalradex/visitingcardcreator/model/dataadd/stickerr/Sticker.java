/*
 * Gson model whose "data" array maps to the stickerr package's Datum list; the list is null until
 * Gson fills it.
 */
package app.jalradex.visitingcardcreator.model.dataadd.stickerr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sticker {
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }
}
