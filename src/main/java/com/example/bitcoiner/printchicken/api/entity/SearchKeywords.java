/*
 * A public-field value holder whose only constructor sets all four fields at once; nothing is
 * checked, so a null keyword or any time is kept as given.
 */
package com.example.bitcoiner.printchicken.api.entity;

/**
 * One search word before it is stored in the history table. value is the count used to order hot
 * words (-1 for a word the user typed), time is when it was searched in milliseconds, and type is
 * the kind of list it belongs to (Constant.SEARCH_KEYWORDS_HISTORY for history).
 */
public class SearchKeywords {

    public String keyword;
    public long value;
    public long time;
    public int type;

    public SearchKeywords(String keyword, long value, long time, int type) {
        this.keyword = keyword;
        this.value = value;
        this.time = time;
        this.type = type;
    }
}
