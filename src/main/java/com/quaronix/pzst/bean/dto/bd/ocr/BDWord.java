/*
 * Holds one text entry: its text, a BDLocation, a BDProb and an optional list of BDChar entries,
 * one per character.
 */
package com.quaronix.pzst.bean.dto.bd.ocr;

import java.util.List;

public class BDWord {
    /**
     * Null unless set; each BDChar carries its own location, separate from the location of the
     * whole entry.
     */
    private List<BDChar> chars;
    private BDLocation location;
    private BDProb probability;
    private String words;

    public List<BDChar> getChars() {
        return chars;
    }

    public BDLocation getLocation() {
        return location;
    }

    public BDProb getProbability() {
        return probability;
    }

    public String getWords() {
        return words;
    }

    public void setChars(List<BDChar> chars) {
        this.chars = chars;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public void setProbability(BDProb probability) {
        this.probability = probability;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
