/*
 * One entry of versionModel's "data" array, holding name, size and description strings read from
 * keys with the package_version_ prefix. The size is kept as raw text, so any arithmetic or
 * comparison on it must parse it first and handle null.
 */
package app.jalradex.visitingcardcreator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class versionData {
    @SerializedName("package_version_name")
    @Expose
    private String versionName;

    @SerializedName("package_version_size")
    @Expose
    private String versionSize;

    @SerializedName("package_version_description")
    @Expose
    private String versionDes;

    public String getVersionDes() {
        return versionDes;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }
}
