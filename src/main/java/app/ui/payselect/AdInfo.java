/*
 * A plain holder for one ad's fields, read through getters and setters.
 */
package app.ui.payselect;

/**
 * An ad: its image file name, the page a tap opens, its type ("b" = banner) and the media base url.
 */
public class AdInfo {
    /**
     * The media base url is a public field without accessors.
     */
    public String url;
    private String type;
    private String imageName;
    private String link;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
