/*
 * Holds one category record decoded from JSON by Gson: its id, name and status strings, plus the
 * nested "category_list" array, whose elements become CategoryList objects. Model keeps a list of
 * these under its "data" key, so the shape runs Model → CardCatList → CategoryList.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardCatList {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * When the JSON has no "category_list" key, this stays null rather than empty, so callers
     * iterating getCategoryList must check for null first.
     */
    @SerializedName("category_list")
    @Expose
    private ArrayList<CategoryList> categoryList = null;

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<CategoryList> getCategoryList() {
        return categoryList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getStatus() {
        return status;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryList(ArrayList<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
