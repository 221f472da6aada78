/*
 * Has the same JSON keys as CardCatList (category_id, category_name, status and a "category_list"
 * array), but the array elements decode into CategoryList1 instead of CategoryList. The two
 * classes are therefore not interchangeable even for identical JSON. It can also be built in code
 * through its constructor.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Datum {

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
     * This field has no initializer. It is still null when the key is absent or when null is
     * passed to the constructor, so check it before iterating.
     */
    @SerializedName("category_list")
    @Expose
    private ArrayList<CategoryList1> categoryList1;

    public Datum(String categoryId, String categoryName, String status, ArrayList<CategoryList1> categoryList1) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.status = status;
        this.categoryList1 = categoryList1;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public ArrayList<CategoryList1> getCategoryList1() {
        return categoryList1;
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

    public void setCategoryList1(ArrayList<CategoryList1> categoryList1) {
        this.categoryList1 = categoryList1;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
