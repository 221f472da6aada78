/*
 * Holds one sticker category as Gson reads it from JSON. It uses the same keys as the template
 * category model, but its list holds this package's sticker entries.
 */
package app.jalradex.visitingcardcreator.model.dataadd.stickerr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_list")
    @Expose
    private List<CategoryList> categoryList = null;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getCategoryId() {
        return this.categoryId;
    }

    public List<CategoryList> getCategoryList() {
        return this.categoryList;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryId(String str) {
        this.categoryId = str;
    }

    public void setCategoryList(List<CategoryList> list) {
        this.categoryList = list;
    }

    public void setCategoryName(String str) {
        this.categoryName = str;
    }
}
