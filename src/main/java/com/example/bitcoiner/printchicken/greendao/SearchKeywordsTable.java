/*
 * A plain row object for SEARCH_KEYWORDS_TABLE. SearchKeywordsTableDao fills it through the full
 * constructor or the setters and reads it through the getters. Every field is boxed, so each one
 * may be null, matching a NULL column. id stays null until insert, when the DAO sets it to the new
 * row id.
 */
package com.example.bitcoiner.printchicken.greendao;

/**
 * One stored search keyword. type tells history rows from hot-word rows (Constant.SEARCH_KEYWORDS_*);
 * count orders hot words, time (milliseconds) orders history.
 */
public class SearchKeywordsTable {

    private Long id;
    private String keyword;
    private Long count;
    private Long time;
    private Integer type;

    public SearchKeywordsTable() {
    }

    /**
     * Builds a row that holds only its key, with every other field null.
     */
    public SearchKeywordsTable(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order the DAO reads: id, keyword, count, time, type.
     */
    public SearchKeywordsTable(Long id, String keyword, Long count, Long time, Integer type) {
        this.id = id;
        this.keyword = keyword;
        this.count = count;
        this.time = time;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
