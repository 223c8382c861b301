/*
 * Carries string attributes for a page and, in its second group, the fields of one unit, as a bean
 * that fastjson fills and writes through its accessors. Every field is a public String, so callers
 * may also read or write the fields directly. The alias accessors share storage with unitName and
 * totalCount, and two setters accept values without keeping them.
 */
package app.pagecache.model;

import com.alibaba.fastjson.annotation.JSONField;

public class PageAttributes {

    public String tag;
    public String scope;
    public String alias;
    public String meta;
    public String group;
    public String kind;

    public String getAlias() {
        return alias;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Discards the value: no field changes, so data arriving under this name is dropped on each
     * call.
     */
    public void setIgnored(String ignored) {
    }

    /**
     * Same as setIgnored: the argument is thrown away and nothing is stored.
     */
    public void setNote(String note) {
    }

    public String getScope() {
        return scope;
    }

    public String getGroup() {
        return group;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getMeta() {
        return meta;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getTag() {
        return tag;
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

    /*
     * Unit members (the units reply and the unit screens). Other names the callers use for one
     * value are accessors of its field.
     */
    public String unitId;
    public String bookId;
    public String userId;
    public String unitName;
    public String shortName;
    public String title;
    public String extra;
    public String index;
    public String totalCount;
    public String learnedCount;
    public String icon;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * serialize = false keeps this out of fastjson output, so the value is written once, under the
     * unitName key.
     */
    @JSONField(serialize = false)
    public String getName() {
        return unitName;
    }

    /**
     * deserialize = false stops fastjson from binding a "name" key here, so from JSON only
     * unitName fills the field; Java callers may still use this setter.
     */
    @JSONField(deserialize = false)
    public void setName(String unitName) {
        this.unitName = unitName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Reads totalCount under a second name. It is hidden from output, so JSON carries the count
     * only as totalCount.
     */
    @JSONField(serialize = false)
    public String getWordCount() {
        return totalCount;
    }

    public String getLearnedCount() {
        return learnedCount;
    }

    public void setLearnedCount(String learnedCount) {
        this.learnedCount = learnedCount;
    }

    public String getIcon() {
        return icon;
    }
}
