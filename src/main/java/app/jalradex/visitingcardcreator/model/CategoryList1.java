/*
 * Describes one listed item with an id, a name, a description and two URL strings, and is the
 * element type of Datum's "category_list" array. Gson can fill it from JSON, or code can build it
 * through the five-argument constructor.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryList1 {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("appName")
    @Expose
    private String appName;
    /**
     * The JSON key must be spelled "appDecription" exactly, and the getter and setter keep that
     * spelling; a feed using any other spelling leaves this field null.
     */
    @SerializedName("appDecription")
    @Expose
    private String appDecription;
    @SerializedName("iconURL")
    @Expose
    private String iconURL;
    @SerializedName("appURL")
    @Expose
    private String appURL;

    /**
     * Arguments come in field order: id, name, description, icon URL, app URL. All five are
     * Strings, so swapping two of them still compiles.
     */
    public CategoryList1(String id, String appName, String appDecription, String iconURL, String appURL) {
        this.id = id;
        this.appName = appName;
        this.appDecription = appDecription;
        this.iconURL = iconURL;
        this.appURL = appURL;
    }

    public String getAppDecription() {
        return appDecription;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppURL() {
        return appURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getId() {
        return id;
    }

    public void setAppDecription(String appDecription) {
        this.appDecription = appDecription;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setId(String id) {
        this.id = id;
    }

}
