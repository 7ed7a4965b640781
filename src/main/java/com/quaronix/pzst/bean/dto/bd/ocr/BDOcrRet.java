/*
 * Extends BaseRet with text results: a list of BDWord entries, a list of BDParaIdx groups, a count
 * for each list, and integer direction and language values. Each paragraph refers to words by
 * index, so the two lists must be read together.
 */
package com.quaronix.pzst.bean.dto.bd.ocr;

import com.quaronix.pzst.bean.dto.bd.base.BaseRet;

import java.util.List;

public class BDOcrRet extends BaseRet {

    private int direction;
    private int language;
    /**
     * Each BDParaIdx holds positions in words_result, so its indices only mean something against
     * the word list of the same object.
     */
    private List<BDParaIdx> paragraphs_result;
    /**
     * Stored apart from the list, and setting one does not update the other, so this count and the
     * list size can differ.
     */
    private int paragraphs_result_num;
    private List<BDWord> words_result;
    private int words_result_num;

    public int getDirection() {
        return direction;
    }

    public int getLanguage() {
        return language;
    }

    public List<BDParaIdx> getParagraphs_result() {
        return paragraphs_result;
    }

    public int getParagraphs_result_num() {
        return paragraphs_result_num;
    }

    public List<BDWord> getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setParagraphs_result(List<BDParaIdx> paragraphs_result) {
        this.paragraphs_result = paragraphs_result;
    }

    public void setParagraphs_result_num(int paragraphs_result_num) {
        this.paragraphs_result_num = paragraphs_result_num;
    }

    public void setWords_result(List<BDWord> words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }
}
