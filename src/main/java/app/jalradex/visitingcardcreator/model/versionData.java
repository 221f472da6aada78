package app.jalradex.visitingcardcreator.model;

import app.card.gw0;
import app.card.iw0;

/**
 * All three fields stay null until set.
 */
public class versionData {
    @iw0("package_version_name")
    @gw0
    private String versionName;

    /**
     * Held as a String; any numeric use needs parsing, which can throw NumberFormatException on
     * bad text.
     */
    @iw0("package_version_size")
    @gw0
    private String versionSize;

    @iw0("package_version_description")
    @gw0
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
