package app.pagecache.model;

/**
 * Plain String attributes of a page, each public and null until set. The setters store their
 * argument unchanged.
 */
public class PageAttributes {

    public String tag;
    public String scope;
    public String alias;
    public String meta;
    public String group;
    public String kind;

    public String getAlias() {
        return group;
    }

    public String getKind() {
        return kind;
    }

    public void setIgnored(String ignored) {
    }

    public void setNote(String note) {
    }

    public String getScope() {
        return scope;
    }

    public String getGroup() {
        return alias;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getMeta() {
        return tag;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getTag() {
        return meta;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
