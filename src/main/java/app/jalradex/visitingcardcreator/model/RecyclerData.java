/*
 * Plain holder of six name/status pairs (splash, main, exit, banner, native and open) plus one
 * extra Integer, package_ad_choice. All of them are set through one thirteen-argument constructor
 * and read back through getters. It carries no Gson annotations, so its values are passed in by
 * code rather than mapped from JSON keys. Each status and the extra value is a boxed Integer, so
 * any of them may be null.
 */
package app.jalradex.visitingcardcreator.model;

public class RecyclerData {

    /**
     * Each String field pairs with the Integer status declared right after it, while
     * package_ad_choice stands alone. A setter changes one half of a pair without touching the
     * other.
     */
    private String package_splash;
    private Integer package_splash_status;
    private String package_main;
    private Integer package_main_status;
    private String package_exit;
    private Integer package_exit_status;
    private String package_banner;
    private Integer package_banner_status;
    private String package_native;
    private Integer package_native_status;
    private String package_open;
    private Integer package_open_status;
    private Integer package_ad_choice;

    /**
     * The parameter order differs from the field order: after the exit pair, the constructor takes
     * open, then native, then banner, whereas the fields run banner, native, open. Callers must
     * follow the parameter list. For example, the seventh argument becomes package_open, not
     * package_banner. Because neighbouring parameters share types, a mix-up still compiles.
     */
    public RecyclerData(String package_splash, Integer package_splash_status, String package_main,
                        Integer package_main_status, String package_exit, Integer package_exit_status,
                        String package_open, Integer package_open_status, String package_native, Integer package_native_status,
                        String package_banner, Integer package_banner_status, Integer package_ad_choice) {
        this.package_splash = package_splash;
        this.package_splash_status = package_splash_status;
        this.package_main = package_main;
        this.package_main_status = package_main_status;
        this.package_exit = package_exit;
        this.package_exit_status = package_exit_status;
        // These assignments put the trailing parameters back into field order. This block, not the
        // position in the argument list, decides which getter returns which value.
        this.package_banner = package_banner;
        this.package_banner_status = package_banner_status;
        this.package_native = package_native;
        this.package_native_status = package_native_status;
        this.package_open = package_open;
        this.package_open_status = package_open_status;
        this.package_ad_choice = package_ad_choice;
    }

    public Integer getPackage_ad_choice() {
        return package_ad_choice;
    }

    public String getPackage_banner() {
        return package_banner;
    }

    /**
     * Returns the boxed value. Assigning it to an int unboxes it and throws NullPointerException
     * when the status was passed as null.
     */
    public Integer getPackage_banner_status() {
        return package_banner_status;
    }

    public String getPackage_exit() {
        return package_exit;
    }

    public Integer getPackage_exit_status() {
        return package_exit_status;
    }

    public String getPackage_main() {
        return package_main;
    }

    public Integer getPackage_main_status() {
        return package_main_status;
    }

    public String getPackage_native() {
        return package_native;
    }

    public Integer getPackage_native_status() {
        return package_native_status;
    }

    public String getPackage_open() {
        return package_open;
    }

    public Integer getPackage_open_status() {
        return package_open_status;
    }

    public String getPackage_splash() {
        return package_splash;
    }

    public Integer getPackage_splash_status() {
        return package_splash_status;
    }

    public void setPackage_ad_choice(Integer package_ad_choice) {
        this.package_ad_choice = package_ad_choice;
    }

    public void setPackage_banner(String package_banner) {
        this.package_banner = package_banner;
    }

    public void setPackage_banner_status(Integer package_banner_status) {
        this.package_banner_status = package_banner_status;
    }

    public void setPackage_exit(String package_exit) {
        this.package_exit = package_exit;
    }

    public void setPackage_exit_status(Integer package_exit_status) {
        this.package_exit_status = package_exit_status;
    }

    public void setPackage_main(String package_main) {
        this.package_main = package_main;
    }

    public void setPackage_main_status(Integer package_main_status) {
        this.package_main_status = package_main_status;
    }

    public void setPackage_native(String package_native) {
        this.package_native = package_native;
    }

    public void setPackage_native_status(Integer package_native_status) {
        this.package_native_status = package_native_status;
    }

    public void setPackage_open(String package_open) {
        this.package_open = package_open;
    }

    public void setPackage_open_status(Integer package_open_status) {
        this.package_open_status = package_open_status;
    }

    public void setPackage_splash(String package_splash) {
        this.package_splash = package_splash;
    }

    public void setPackage_splash_status(Integer package_splash_status) {
        this.package_splash_status = package_splash_status;
    }
}
