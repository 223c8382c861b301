/*
 * Holds one cached page together with the word and exercise data the pages share, as one mutable
 * bean that fastjson reads and writes. Each stored value has one field, and extra getters and
 * setters under other names read or write that same field. Their JSONField flags keep them out of
 * the JSON, so each value keeps one key. Nested PageRef carries per-entry link and exercise data
 * the same way, and LocalCache is an interface for device-kept media held in a field kept out of
 * both JSON and Java serialization. Because aliases share storage, the last write through any name
 * wins.
 */
package app.pagecache.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder for one cached page. Every field is public, so code can read or write any of them
 * directly without the setters, and no setter checks its input; only setScore(String) converts it,
 * parsing the text into the int score.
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
     * Boxed Booleans, so visible and pinned each have three states: true, false, and null when
     * never set. getVisible and getPinned return null as is, and unboxing that null would throw
     * NullPointerException.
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

    public Boolean getVisible() {
        return visible;
    }

    public String getHeading() {
        return heading;
    }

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
     * Starts as an empty list, so callers can add to it at once. getTags hands back this same
     * list, so changes made through it show up here.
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
     * Like visible and pinned, this is null until setCached is called.
     */
    public Boolean cached;

    public String getPageUrl() {
        return pageUrl;
    }

    public String sourceUrl;
    public String revisionNote;
    public String attrIdsSetA;
    public int pageCount;
    public int sortOrder;
    /**
     * These four counters start at 0. setProgress, setScore(int), setScore(String), setRank and
     * setTotal overwrite them without range checks, so negative values are kept as given.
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
     * Created empty, so getWordMeanings returns a usable list unless code assigns null to the
     * public field. The getter returns this list itself, not a copy.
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
        this.note = note;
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

    /**
     * Accepts and discards the value; no field is written.
     */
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
     * Returns the field as stored. linkSlots has no initializer and no setter in this class, so it
     * stays null until code assigns the public field.
     */
    public LinkSlots getLinkSlots() {
        return linkSlots;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * No initializer, so pageRefs is null until setPageRefs, setExercises or a direct assignment
     * stores a list. getPageRefs and getExercises then return that same list object.
     */
    public List<PageRef> pageRefs;

    public void setPageRefs(List<PageRef> pageRefs) {
        this.pageRefs = pageRefs;
    }

    /**
     * One linked entry or exercise row. The first ten fields hold link data and the second group
     * holds exercise text. The alias setters below map other key names onto question, answer,
     * options and analysis.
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

        /*
         * Exercise members. The word-list parsers and the exercise reply fill them; the exercise
         * pages read them. Other names the callers use for one value are accessors of its field.
         */
        public String wordId;
        public String type;
        public String question;
        public String answer;
        public String options;
        public String analysis;
        public String explain;
        public String hint;
        public String index;

        public String getWordId() {
            return wordId;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }

        /**
         * Returns wordId, not a field of its own. serialize = false keeps it from adding a second
         * key that holds the same value.
         */
        @JSONField(serialize = false)
        public String getUnitId() {
            return wordId;
        }

        /**
         * Writes wordId. With deserialize = false a JSON "unitId" key is not bound here, so only a
         * "wordId" key fills the field from JSON.
         */
        @JSONField(deserialize = false)
        public void setUnitId(String wordId) {
            this.wordId = wordId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        /**
         * Stores into question. Because of deserialize = false, a JSON "content" key leaves
         * question untouched, but Java code calling setContent("x") makes getQuestion() return
         * "x".
         */
        @JSONField(deserialize = false)
        public void setContent(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        /**
         * Stores into answer, the same field setAnswer writes; whichever of the two runs last
         * decides what getAnswer returns.
         */
        @JSONField(deserialize = false)
        public void setTranslation(String answer) {
            this.answer = answer;
        }

        public String getOptions() {
            return options;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        /**
         * Stores into options: setOptions("A|B") followed by setSubtitle("C") leaves getOptions()
         * returning "C".
         */
        @JSONField(deserialize = false)
        public void setSubtitle(String options) {
            this.options = options;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        /**
         * Stores into analysis, not into any audio field, and is kept out of JSON binding like the
         * other alias setters here.
         */
        @JSONField(deserialize = false)
        public void setAudio(String analysis) {
            this.analysis = analysis;
        }

        public String getExplain() {
            return explain;
        }

        public void setIndex(String index) {
            this.index = index;
        }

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
            this.hint = hint;
        }

        public String getSortKey() {
            return sortKey;
        }

        /**
         * Discards the value; PageRef has no alias field, so nothing is kept.
         */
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

    /*
     * Word members. One field per value; the other names the callers use for the same value are
     * accessors of that field, left out of the JSON so each value travels under one key. The texts
     * that the word pages split or show unchecked start as the parsers give an empty column: "",
     * and favorite "0".
     */
    public String wordId;
    public String bookId;
    public String unitId;
    public String unitName;
    public String courseId;
    public String word;
    public String meaning;
    public String phonetic;
    public String phoneticUk;
    public String pos;
    public String audioName;
    public String audioUk;
    public String audioUrl;
    public String audioUrl2;
    public String imageName;
    public String imageUrl;
    public String videoName;
    public String videoProxyUrl;
    public String sentence;
    /**
     * Because these start as "" rather than null, splitting an unset value works: "".split(",")
     * yields one empty element, so a loop over the parts of an unset sentenceAudio sees one empty
     * name instead of throwing NullPointerException.
     */
    public String sentenceAudio = "";
    public String sentenceAudioNames = "";
    public String sentenceProxyUrl;
    public String sentenceTranslation;
    public String sentenceEn;
    public String sentenceCn;
    public String example;
    public String exampleAudio = "";
    public String exampleTranslation;
    public String exampleCn;
    public String exampleEn;
    public String synonyms = "";
    public String antonym;
    public String root;
    public String tip;
    public String detailHtml;
    public String meaningParts;
    public String similarWords;
    public String discrimination;
    public String collocation;
    public String translationWord;
    public String pinyin;
    public String forms;
    public String favorite = "0";
    public String errorFlag;
    public String newFlag;
    public String canListen;
    public String canRead;
    public String canWrite;
    public String finished;
    public String count;
    public String mark;
    public String pattern;
    public String sound;
    public String extra;
    public String tag;
    public String studyCount;
    public String reviewCount;
    public String level;
    public String source;
    public String symbol;
    public String syllable;
    public String phrase;
    public String remark;
    public String note;
    public String sourceCn;
    public String updateTime;
    public String stage;
    public String hint;
    public String explanation;
    /**
     * Primitive ints start at 0 and booleans at false, so unlike the String members they are never
     * null. star and practiceState are separate fields, and getStars/setStars reach practiceState,
     * not star.
     */
    public int star;
    public int practiceState;
    public int analysisCount;
    public int similarGroupId;
    public int exampleId;
    public int unitOrder;
    public int orderIndex;
    public int kind;
    public int flag;
    public int pageNo;
    public int sortNo;
    public boolean readable;
    public boolean writable;
    public boolean checked;

    public String getWordId() {
        return wordId;
    }

    /**
     * getWordKey and getUnitKey both return wordId. serialize = false keeps them out of output, so
     * JSON holds the id once, under wordId.
     */
    @JSONField(serialize = false)
    public String getWordKey() {
        return wordId;
    }

    @JSONField(serialize = false)
    public String getUnitKey() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    /**
     * setRecordId and setId both overwrite wordId. With deserialize = false, the JSON keys
     * "recordId" and "id" are not bound to them, so only "wordId" sets the id from JSON.
     */
    @JSONField(deserialize = false)
    public void setRecordId(String wordId) {
        this.wordId = wordId;
    }

    @JSONField(deserialize = false)
    public void setId(String wordId) {
        this.wordId = wordId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUnitId() {
        return unitId;
    }

    /**
     * Returns unitId, the same value getUnitId gives. It is hidden from output, so no "type" key
     * is written.
     */
    @JSONField(serialize = false)
    public String getType() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    /**
     * getText, getDisplayMeaning and getTranslation all return meaning, and the setters below all
     * write it. For example, setMeaningCn("a") then setText("b") leaves getMeaning() returning
     * "b", since the last write through any name wins.
     */
    @JSONField(serialize = false)
    public String getText() {
        return meaning;
    }

    @JSONField(serialize = false)
    public String getDisplayMeaning() {
        return meaning;
    }

    @JSONField(serialize = false)
    public String getTranslation() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    @JSONField(deserialize = false)
    public void setMeaningCn(String meaning) {
        this.meaning = meaning;
    }

    @JSONField(deserialize = false)
    public void setText(String meaning) {
        this.meaning = meaning;
    }

    @JSONField(deserialize = false)
    public void setDisplayMeaning(String meaning) {
        this.meaning = meaning;
    }

    @JSONField(deserialize = false)
    public void setTranslation(String meaning) {
        this.meaning = meaning;
    }

    public String getPhonetic() {
        return phonetic;
    }

    /**
     * Reads phonetic. The separate phoneticUk field is reached through setPhoneticUk or
     * setPronunciation.
     */
    @JSONField(serialize = false)
    public String getPhoneticUs() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    @JSONField(deserialize = false)
    public void setPhoneticUs(String phonetic) {
        this.phonetic = phonetic;
    }

    /**
     * setPhoneticUk and setPronunciation both store phoneticUk, which is kept apart from phonetic.
     */
    public void setPhoneticUk(String phoneticUk) {
        this.phoneticUk = phoneticUk;
    }

    @JSONField(deserialize = false)
    public void setPronunciation(String phoneticUk) {
        this.phoneticUk = phoneticUk;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getAudioName() {
        return audioName;
    }

    /**
     * getFirstAudio and getAudio1 read audioName, which setAudioUs writes; the five getters after
     * them read audioUk instead.
     */
    @JSONField(serialize = false)
    public String getFirstAudio() {
        return audioName;
    }

    @JSONField(serialize = false)
    public String getAudio1() {
        return audioName;
    }

    @JSONField(deserialize = false)
    public void setAudioUs(String audioName) {
        this.audioName = audioName;
    }

    /**
     * Five names that all return audioUk, each hidden from output so the JSON keeps only the
     * audioUk key.
     */
    @JSONField(serialize = false)
    public String getAudioName2() {
        return audioUk;
    }

    @JSONField(serialize = false)
    public String getSecondAudio() {
        return audioUk;
    }

    @JSONField(serialize = false)
    public String getAudio2() {
        return audioUk;
    }

    @JSONField(serialize = false)
    public String getAltAudioName() {
        return audioUk;
    }

    @JSONField(serialize = false)
    public String getAudioFileName() {
        return audioUk;
    }

    /**
     * Fills audioUk, the value the five alternate audio getters above return.
     */
    public void setAudioUk(String audioUk) {
        this.audioUk = audioUk;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * Writes videoName, not a URL field: setVideoUrl("v.mp4") makes getVideoName() return "v.mp4".
     */
    @JSONField(deserialize = false)
    public void setVideoUrl(String videoName) {
        this.videoName = videoName;
    }

    public String getSentence() {
        return sentence;
    }

    @JSONField(serialize = false)
    public String getSentences() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    /**
     * Writes sentence, the same field setSentence and getSentences use, and is kept out of JSON
     * binding.
     */
    @JSONField(deserialize = false)
    public void setExplain(String sentence) {
        this.sentence = sentence;
    }

    public String getSentenceAudio() {
        return sentenceAudio;
    }

    public void setSentenceAudio(String sentenceAudio) {
        this.sentenceAudio = sentenceAudio;
    }

    public void setSentenceTranslation(String sentenceTranslation) {
        this.sentenceTranslation = sentenceTranslation;
    }

    public void setSentenceEn(String sentenceEn) {
        this.sentenceEn = sentenceEn;
    }

    public void setSentenceCn(String sentenceCn) {
        this.sentenceCn = sentenceCn;
    }

    @JSONField(serialize = false)
    public String getExamples() {
        return example;
    }

    /**
     * example is read back through getExamples, a hidden getter, so a caller asking for examples
     * gets this single string.
     */
    public void setExample(String example) {
        this.example = example;
    }

    public String getExampleAudio() {
        return exampleAudio;
    }

    public void setExampleAudio(String exampleAudio) {
        this.exampleAudio = exampleAudio;
    }

    /**
     * Writes exampleTranslation. deserialize = false keeps fastjson from binding an "exampleTrans"
     * key here.
     */
    @JSONField(deserialize = false)
    public void setExampleTrans(String exampleTranslation) {
        this.exampleTranslation = exampleTranslation;
    }

    public void setExampleCn(String exampleCn) {
        this.exampleCn = exampleCn;
    }

    public void setExampleEn(String exampleEn) {
        this.exampleEn = exampleEn;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    /**
     * setSynonym writes synonyms as well. Because the field starts as "", getSynonyms returns ""
     * rather than null until either setter runs.
     */
    @JSONField(deserialize = false)
    public void setSynonym(String synonyms) {
        this.synonyms = synonyms;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    @JSONField(deserialize = false)
    public void setRootWord(String root) {
        this.root = root;
    }

    /**
     * getMnemonic reads tip, which setTip and setMemoryTip both write.
     */
    @JSONField(serialize = false)
    public String getMnemonic() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @JSONField(deserialize = false)
    public void setMemoryTip(String tip) {
        this.tip = tip;
    }

    public String getDetailHtml() {
        return detailHtml;
    }

    public void setDetailHtml(String detailHtml) {
        this.detailHtml = detailHtml;
    }

    /**
     * Writes detailHtml, the same field setDetailHtml fills.
     */
    @JSONField(deserialize = false)
    public void setDetail(String detailHtml) {
        this.detailHtml = detailHtml;
    }

    public String getMeaningParts() {
        return meaningParts;
    }

    public String getSimilarWords() {
        return similarWords;
    }

    public String getDiscrimination() {
        return discrimination;
    }

    public String getCollocation() {
        return collocation;
    }

    public void setCollocation(String collocation) {
        this.collocation = collocation;
    }

    public String getTranslationWord() {
        return translationWord;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setForms(String forms) {
        this.forms = forms;
    }

    public String getFavorite() {
        return favorite;
    }

    /**
     * getCollectFlag and getCollected both return favorite, and setFavFlag and setCollectFlag
     * write it, so all five names share one value.
     */
    @JSONField(serialize = false)
    public String getCollectFlag() {
        return favorite;
    }

    @JSONField(serialize = false)
    public String getCollected() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    @JSONField(deserialize = false)
    public void setFavFlag(String favorite) {
        this.favorite = favorite;
    }

    @JSONField(deserialize = false)
    public void setCollectFlag(String favorite) {
        this.favorite = favorite;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    public void setNewFlag(String newFlag) {
        this.newFlag = newFlag;
    }

    public String getCanListen() {
        return canListen;
    }

    /**
     * canListen, canRead and canWrite each hold a level as text under several alias names. Here
     * getModeC and getStarText read canListen, and setReadLevel, setDifficultyText and setStarText
     * write it.
     */
    @JSONField(serialize = false)
    public String getModeC() {
        return canListen;
    }

    @JSONField(serialize = false)
    public String getStarText() {
        return canListen;
    }

    @JSONField(deserialize = false)
    public void setReadLevel(String canListen) {
        this.canListen = canListen;
    }

    @JSONField(deserialize = false)
    public void setDifficultyText(String canListen) {
        this.canListen = canListen;
    }

    @JSONField(deserialize = false)
    public void setStarText(String canListen) {
        this.canListen = canListen;
    }

    public String getCanRead() {
        return canRead;
    }

    /**
     * getModeA, getOldStar and getReadText return canRead, which setSpeakLevel, setOldStar,
     * setSpeakLevelValue and setCountInt all write.
     */
    @JSONField(serialize = false)
    public String getModeA() {
        return canRead;
    }

    @JSONField(serialize = false)
    public String getOldStar() {
        return canRead;
    }

    @JSONField(serialize = false)
    public String getReadText() {
        return canRead;
    }

    @JSONField(deserialize = false)
    public void setSpeakLevel(String canRead) {
        this.canRead = canRead;
    }

    @JSONField(deserialize = false)
    public void setOldStar(String canRead) {
        this.canRead = canRead;
    }

    public String getCanWrite() {
        return canWrite;
    }

    /**
     * getModeB, getRemoteStars and getPracticeText return canWrite; setWriteLevel, setRemoteStars,
     * setWriteLevelValue and setScoreInt write it.
     */
    @JSONField(serialize = false)
    public String getModeB() {
        return canWrite;
    }

    @JSONField(serialize = false)
    public String getRemoteStars() {
        return canWrite;
    }

    @JSONField(serialize = false)
    public String getPracticeText() {
        return canWrite;
    }

    @JSONField(deserialize = false)
    public void setWriteLevel(String canWrite) {
        this.canWrite = canWrite;
    }

    @JSONField(deserialize = false)
    public void setRemoteStars(String canWrite) {
        this.canWrite = canWrite;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    /**
     * setLearned and setDone overwrite finished, the field setFinished fills.
     */
    @JSONField(deserialize = false)
    public void setLearned(String finished) {
        this.finished = finished;
    }

    @JSONField(deserialize = false)
    public void setDone(String finished) {
        this.finished = finished;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSyllable(String syllable) {
        this.syllable = syllable;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * star is its own int, separate from practiceState and from the text levels in canListen,
     * canRead and canWrite. It stays 0 until setStar runs.
     */
    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getPracticeState() {
        return practiceState;
    }

    /**
     * Reads practiceState, not star: after setStar(5) and setPracticeState(2), getStars() returns
     * 2.
     */
    @JSONField(serialize = false)
    public int getStars() {
        return practiceState;
    }

    public void setPracticeState(int practiceState) {
        this.practiceState = practiceState;
    }

    @JSONField(deserialize = false)
    public void setStars(int practiceState) {
        this.practiceState = practiceState;
    }

    public boolean isReadable() {
        return readable;
    }

    /**
     * getHasSpeak mirrors isReadable and setHasSpeak writes readable. The getter is hidden from
     * output, so the flag travels once.
     */
    @JSONField(serialize = false)
    public boolean getHasSpeak() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }

    @JSONField(deserialize = false)
    public void setHasSpeak(boolean readable) {
        this.readable = readable;
    }

    public boolean isWritable() {
        return writable;
    }

    /**
     * The same pairing for writable: getHasWrite and setHasWrite reach the writable field.
     */
    @JSONField(serialize = false)
    public boolean getHasWrite() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    @JSONField(deserialize = false)
    public void setHasWrite(boolean writable) {
        this.writable = writable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Writes checked, the field setChecked fills.
     */
    @JSONField(deserialize = false)
    public void setFlagged(boolean checked) {
        this.checked = checked;
    }

    /**
     * Tick state in the list screens' selection mode; null counts as unticked.
     */
    public Boolean selected;

    /**
     * Returns the boxed value unchanged, so it is null until setSelected runs. A caller that
     * unboxes it, as in if (r.isSelected()), throws NullPointerException in that case.
     */
    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Parses the text with Integer.parseInt into score. "85" gives 85 and "-3" gives -3, while
     * null, "" or "8.5" throw NumberFormatException and leave score unchanged.
     */
    @JSONField(deserialize = false)
    public void setScore(String score) {
        this.score = Integer.parseInt(score);
    }

    /** Star levels of the three tasks as numbers: listen (detail), read, write (spell). */
    @JSONField(deserialize = false)
    public void setReadLevelValue(int v) {
        // String.valueOf turns the int into text: setReadLevelValue(3) stores "3", so
        // getCanListen() and getStarText() both return "3".
        canListen = String.valueOf(v);
    }

    @JSONField(deserialize = false)
    public void setDifficulty(int v) {
        // Writes canListen exactly as setReadLevelValue does; the later of the two calls wins.
        canListen = String.valueOf(v);
    }

    @JSONField(deserialize = false)
    public void setSpeakLevelValue(int v) {
        canRead = String.valueOf(v);
    }

    @JSONField(deserialize = false)
    public void setCountInt(int v) {
        // Writes canRead, not a count field: setCountInt(4) makes getCanRead() return "4".
        canRead = String.valueOf(v);
    }

    @JSONField(deserialize = false)
    public void setWriteLevelValue(int v) {
        canWrite = String.valueOf(v);
    }

    @JSONField(deserialize = false)
    public void setScoreInt(int v) {
        // Writes canWrite, not score: setScoreInt(2) leaves score as it was and makes
        // getCanWrite() return "2".
        canWrite = String.valueOf(v);
    }

    /**
     * Meaning parts of the word, filled by the detail page from getMeaningParts; not sent on.
     */
    @JSONField(serialize = false, deserialize = false)
    public ArrayList<String> synonymList = new ArrayList<>();

    /**
     * Returns the live list, so entries the caller adds land in synonymList itself. The list
     * starts empty and is non-null unless reassigned.
     */
    @JSONField(serialize = false)
    public ArrayList<String> getSynonymList() {
        return synonymList;
    }

    /**
     * The same list as getPageRefs under a second name, hidden from output; it is null until a
     * list is stored.
     */
    @JSONField(serialize = false)
    public List<PageRef> getExercises() {
        return pageRefs;
    }

    /**
     * Replaces pageRefs with the given list by plain assignment, so later changes to that list
     * show through getPageRefs.
     */
    @JSONField(deserialize = false)
    public void setExercises(ArrayList<PageRef> exercises) {
        this.pageRefs = exercises;
    }

    /**
     * A word's media kept on the device for offline use. This build keeps none, so every getter
     * below returns null and the pages load the media from the server.
     */
    public interface LocalCache {
        void playAudio();
        void playAudioAlt();
        void showImage();
        void handleFirstAudio();
        void handleSecondAudio();
        void handleImage();
        void handleVideo();
        void handleSentence();
        void handleExample();
        void playFirst();
        void playSecond();
        void play();
        void release();
    }

    /**
     * transient keeps it out of Java serialization, and both JSONField flags keep fastjson from
     * reading or writing it, so a record rebuilt from either form starts with localCache null.
     */
    @JSONField(serialize = false, deserialize = false)
    public transient LocalCache localCache;

    /**
     * This getter and the five after it all return the same localCache field, each hidden from
     * output.
     */
    @JSONField(serialize = false)
    public LocalCache getLocalCache() {
        return localCache;
    }

    @JSONField(serialize = false)
    public LocalCache getOfflineHandler() {
        return localCache;
    }

    @JSONField(serialize = false)
    public LocalCache getLocalAudio() {
        return localCache;
    }

    @JSONField(serialize = false)
    public LocalCache getAudio() {
        return localCache;
    }

    @JSONField(serialize = false)
    public LocalCache getMedia() {
        return localCache;
    }

    @JSONField(serialize = false)
    public LocalCache getImageInfo() {
        return localCache;
    }
}
