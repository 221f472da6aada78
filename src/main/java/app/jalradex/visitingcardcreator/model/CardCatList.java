package app.jalradex.visitingcardcreator.model;

import app.card.gw0;
import app.card.iw0;

import java.util.ArrayList;

/**
 * Category entry holding a list of CategoryList items; every field is null until set.
 */
public class CardCatList {

    @iw0("category_id")
    @gw0
    private String categoryId;
    @iw0("category_name")
    @gw0
    private String categoryName;
    @iw0("status")
    @gw0
    private String status;
    @iw0("category_list")
    @gw0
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
