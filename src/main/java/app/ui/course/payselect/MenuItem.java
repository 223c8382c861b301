/*
 * A plain holder for one user-centre menu entry: its titles, its description and its target, which
 * is an activity class name or a URL, behind getters and setters.
 */
package app.ui.course.payselect;

/** One entry of the user centre's menu: it opens an activity by class name, else a URL. */
public class MenuItem {
    private String title;
    private String subtitle;
    private String className;
    private String url;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }
}
