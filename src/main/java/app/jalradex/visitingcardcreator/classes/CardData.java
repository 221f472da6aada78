/*
 * Holds one profile's text fields and the file paths of its photo and logo as a plain bean, with
 * one getter and one setter per field. getName is the only derived value: it joins the first and
 * last name with a single space. Nothing is checked on set, so any field may be null or empty.
 */
package app.jalradex.visitingcardcreator.classes;

/**
 * A profile: the person and business details a card is filled from, with the paths of the
 * profile photo and the company logo. ProfileDatabase stores it; id is its row id there.
 */
public class CardData {
    /**
     * Starts at 0 on a new object until setId gives it its row id.
     */
    private long id;
    private String firstName;
    private String lastName;
    private String post;
    private String businessTitle;
    private String businessDescription;
    private String phone;
    private String email;
    private String website;
    private String address;
    /**
     * A file path to the photo, not the image data; null until set.
     */
    private String userPicPath;
    /**
     * A file path to the logo image, null until set, like userPicPath.
     */
    private String companyLogoPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** The first and last name, as printed on a card. */
    public String getName() {
        // Plain string concatenation: a null part prints as the text "null", so first "Ada" with
        // no last name gives "Ada null", and an empty last name leaves a trailing space.
        return firstName + " " + lastName;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public String getBusinessDescription() {
        return businessDescription;
    }

    public void setBusinessDescription(String businessDescription) {
        this.businessDescription = businessDescription;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserPicPath() {
        return userPicPath;
    }

    public void setUserPicPath(String userPicPath) {
        this.userPicPath = userPicPath;
    }

    public String getCompanyLogoPath() {
        return companyLogoPath;
    }

    public void setCompanyLogoPath(String companyLogoPath) {
        this.companyLogoPath = companyLogoPath;
    }
}
