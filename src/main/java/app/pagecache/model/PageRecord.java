package app.pagecache.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder for one cached page. Every field is public, so code can read or write any of them
 * directly without the setters, and no setter checks or converts its input.
 */
public class PageRecord {

    public String title;
    public String caption;
    public String slug;
    public String description;
    public String draft;
    public String pageType;
    public String section;
    public String comment;
    public String indexPath;

    /**
     * These are Boolean wrappers, not primitives. Each of visible and pinned, like cached below,
     * starts as null and stays null until assigned. Unboxing one into a boolean before then throws
     * a NullPointerException.
     */
    public Boolean visible;
    public Boolean pinned;

    public String layout;



    public String pageKey;
    public String heading;
    public String modifiedBy;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing it changes this record.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public String pageId;
    public String createdAt;
    public String pageUrl;
    public String keywords;
    public String tagline;
    public String category;
    public String footer;
    public String status;
    public String excerpt;

    /**
     * May return null. See the note on the Boolean fields.
     */
    public Boolean getVisible() {
        return visible;
    }

    public String getHeading() {
        return heading;
    }

    /**
     * Null until assigned directly. The class has a getter but no setter for this field.
     */
    public LinkSlots linkSlots;
    public String theme;
    public String breadcrumb;
    public String archivePath;
    public String summary;
    public String parentId;
    public String locale;
    public String notes;
    public String mode;

    public String getPageType() {
        return pageType;
    }



    public String author;
    /**
     * Starts empty rather than null, so callers can add without a null check as long as nothing
     * assigns null to the public field.
     */
    public ArrayList<String> tags = new ArrayList<>();

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBreadcrumb() {
        return breadcrumb;
    }

    /**
     * Null until setCached is called, with the same three states as visible and pinned.
     */
    public Boolean cached;

    public String getPageUrl() {
        return pageUrl;
    }

    public String sourceUrl;
    public String revisionNote;
    /**
     * Held as a single String. Nothing here splits or checks its contents.
     */
    public String attrIdsSetA;
    /**
     * pageCount and sortOrder have no getter or setter and are reached only through the fields.
     * Like the other ints, they start at 0.
     */
    public int pageCount;
    public int sortOrder;
    /**
     * The explicit 0 matches Java's default for int fields. The setters accept any int, negative
     * values included.
     */
    public int progress = 0;
    public int score = 0;
    public int rank = 0;
    public int total = 0;

    public void setCached(Boolean cached) {
        this.cached = cached;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Starts empty, like tags, and getWordMeanings hands out this same list.
     */
    public ArrayList<WordMeaning> wordMeanings = new ArrayList<>();
    public int wordCount = 0;
    public int readCount = 0;
    public int viewCount = 0;

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getTitle() {
        return title;
    }

    public String getAttrIdsSetA() {
        return attrIdsSetA;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setNote(String note) {
    }

    public String getPageId() {
        return pageId;
    }

    public int getScore() {
        return score;
    }

    public String getSummary() {
        return summary;
    }

    public String getMode() {
        return mode;
    }

    public String getParentId() {
        return parentId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getIndexPath() {
        return indexPath;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public String getRevision() {
        return revision;
    }

    public String revision;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setIgnored(String ignored) {
    }

    public String getDraft() {
        return draft;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setAttrIdsSetA(String attrIdsSetA) {
        this.attrIdsSetA = attrIdsSetA;
    }

    public int getTotal() {
        return total;
    }

    public String getLocale() {
        return locale;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLayout() {
        return layout;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getRevisionNote() {
        return revisionNote;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getProgress() {
        return progress;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class LinkSlots {
        public SlotIndex getIndex() {
            throw null;
        }

        public FooterLink getFooter() {
            throw null;
        }

        public MetaLink getMeta() {
            throw null;
        }

        public BodyLink getBody() {
            throw null;
        }

        public PageRefLink getPageRef() {
            throw null;
        }

        public static class SlotIndex {
        }

        public static class FooterLink {
        }

        public static class MetaLink {
        }

        public static class BodyLink {
        }

        public static class PageRefLink {
        }

        public HeaderLink getHeader() {
            throw null;
        }

        public static class HeaderLink {
        }
    }

    /**
     * Returns null unless the linkSlots field was assigned.
     */
    public LinkSlots getLinkSlots() {
        return linkSlots;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * Null, not empty, until setPageRefs or a direct assignment runs, so callers iterating it must
     * check for null first.
     */
    public List<PageRef> pageRefs;

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this record.
     */
    public void setPageRefs(List<PageRef> pageRefs) {
        this.pageRefs = pageRefs;
    }

    /**
     * Entry type held in pageRefs. Its fields are public and null until set.
     */
    public static class PageRef {
        public String id;
        public String path;
        public String title;
        public String caption;
        public String fragment;
        public String note;
        public String label;
        public String sortKey;
        public String extra;
        public String target;

        public String getLabel() {
            return label;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getFragment() {
            return fragment;
        }

        public void setFragment(String fragment) {
            this.fragment = fragment;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        public void setHint(String hint) {
        }

        public String getSortKey() {
            return sortKey;
        }

        public void setAlias(String alias) {
        }

        public void setExtra(String extra) {
        }

        public String getId() {
            return id;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCaption() {
            return caption;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getTarget() {
            return target;
        }
    }

    public String editor;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Live list, as with getTags.
     */
    public ArrayList<WordMeaning> getWordMeanings() {
        return wordMeanings;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getEditor() {
        return editor;
    }

    public int getRank() {
        return rank;
    }

    public String getDescription() {
        return description;
    }

    public String getComment() {
        return comment;
    }

    public void setRevisionNote(String revisionNote) {
        this.revisionNote = revisionNote;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public String getTheme() {
        return theme;
    }

    public List<PageRef> getPageRefs() {
        return pageRefs;
    }

    public String getSection() {
        return section;
    }

    public void setBreadcrumb(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    public void setIndexPath(String indexPath) {
        this.indexPath = indexPath;
    }

    public String getSlug() {
        return slug;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public Boolean getCached() {
        return cached;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getCategory() {
        return category;
    }
}
