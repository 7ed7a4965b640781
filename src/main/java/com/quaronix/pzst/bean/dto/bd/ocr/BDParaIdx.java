/*
 * Holds the int indices of the words that form one group; the getter returns the stored array
 * itself rather than a copy.
 */
package com.quaronix.pzst.bean.dto.bd.ocr;

public class BDParaIdx {
    private int[] words_result_idx;

    public int[] getWords_result_idx() {
        return words_result_idx;
    }

    public void setWords_result_idx(int[] words_result_idx) {
        this.words_result_idx = words_result_idx;
    }
}
