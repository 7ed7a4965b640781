/*
 * Converts a raw OCR response of BD types into the app's G result model, and then turns that model
 * into plain text. convertResult copies each word with its confidence, box, character boxes and
 * paragraph indexes, and records whether any word had a box. extractText builds text in one of
 * three ways: from paragraph index lists, from box geometry through layoutText, or one word per
 * line. The mapper keeps no state apart from its lazily created single instance.
 */
package com.quaronix.pzst.common.image;

import com.quaronix.pzst.bean.dto.app.ocr.GChar;
import com.quaronix.pzst.bean.dto.app.ocr.GLocation;
import com.quaronix.pzst.bean.dto.app.ocr.GOcrRet;
import com.quaronix.pzst.bean.dto.app.ocr.GParaIdx;
import com.quaronix.pzst.bean.dto.app.ocr.GProb;
import com.quaronix.pzst.bean.dto.app.ocr.GWord;
import com.quaronix.pzst.bean.dto.bd.ocr.BDChar;
import com.quaronix.pzst.bean.dto.bd.ocr.BDLocation;
import com.quaronix.pzst.bean.dto.bd.ocr.BDOcrRet;
import com.quaronix.pzst.bean.dto.bd.ocr.BDParaIdx;
import com.quaronix.pzst.bean.dto.bd.ocr.BDProb;
import com.quaronix.pzst.bean.dto.bd.ocr.BDWord;

import java.util.ArrayList;
import java.util.List;

public class OcrResultMapper {

    private static OcrResultMapper instance;

    private OcrResultMapper() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static OcrResultMapper getInstance() {
        if (null == instance) {
            instance = new OcrResultMapper();
        }
        return instance;
    }

    /**
     * With error_code 0, the whole result is copied, code is 0 and msg is empty. Any other
     * error_code copies only code and msg, so results and paras stay unset. t is always 0, and
     * log_id is stored as a string.
     */
    public GOcrRet convertResult(BDOcrRet bdOcrRet) {
        GOcrRet ret = new GOcrRet();
        ret.setT(0);
        ret.setLog_id(String.valueOf(bdOcrRet.getLog_id()));
        if (bdOcrRet.getError_code() == 0) {
            ret.setCode(0);
            ret.setMsg("");
            ret.setWords_num(bdOcrRet.getWords_result_num());
            ret.setLanguage(bdOcrRet.getLanguage());
            ret.setDirection(bdOcrRet.getDirection());
            List<BDWord> bdWords = bdOcrRet.getWords_result();
            List<GWord> gWords = new ArrayList<>();
            // Turns true as soon as one word has a location, even if other words have none, so
            // contain_location does not promise that every word has a box.
            boolean containsLocation = false;
            for (BDWord bdWord : bdWords) {
                BDProb bdProb = bdWord.getProbability();
                BDLocation bdL = bdWord.getLocation();
                List<BDChar> bdChars = bdWord.getChars();
                GWord gWord = new GWord();
                gWord.setW(bdWord.getWords());
                if (null != bdProb) {
                    GProb gProb = new GProb();
                    gProb.setP(bdProb.getAverage());
                    gWord.setP(gProb);
                }
                if (null != bdL) {
                    GLocation gL = new GLocation();
                    gL.setW(bdL.getWidth());
                    gL.setH(bdL.getHeight());
                    gL.setL(bdL.getLeft());
                    gL.setT(bdL.getTop());
                    gWord.setL(gL);
                    containsLocation = true;
                }
                // chs is left unset for a word whose character list is missing or empty;
                // hasLayoutData tests for exactly this later.
                if (null != bdChars && bdChars.size() > 0) {
                    List<GChar> gChars = new ArrayList<>();
                    for (BDChar bdChar : bdChars) {
                        BDLocation charLoc = bdChar.getLocation();
                        GChar gChar = new GChar();
                        gChar.setC(bdChar.getChr());
                        if (null != charLoc) {
                            GLocation gL = new GLocation();
                            gL.setW(charLoc.getWidth());
                            gL.setH(charLoc.getHeight());
                            gL.setL(charLoc.getLeft());
                            gL.setT(charLoc.getTop());
                            gChar.setL(gL);
                        }
                        gChars.add(gChar);
                    }
                    gWord.setChs(gChars);
                }
                gWords.add(gWord);
            }
            ret.setResults(gWords);
            ret.setContain_location(containsLocation);

            List<BDParaIdx> bdParagraph = bdOcrRet.getParagraphs_result();
            // paras is set only when at least one paragraph exists, which lets extractText fall
            // back to its other paths.
            if (null != bdParagraph && bdParagraph.size() > 0) {
                List<GParaIdx> gParagraph = new ArrayList<>();
                for (BDParaIdx bdParaIdx : bdParagraph) {
                    int[] wrIndexes = bdParaIdx.getWords_result_idx();
                    GParaIdx gParaIdx = new GParaIdx();
                    gParaIdx.setIdxs(wrIndexes);
                    gParagraph.add(gParaIdx);
                }
                ret.setParas(gParagraph);
            }
        } else {
            ret.setCode(bdOcrRet.getError_code());
            ret.setMsg(bdOcrRet.getError_msg());
        }
        return ret;
    }

    /**
     * Mean height of a word's character boxes; for example, heights 20, 22 and 24 give 22. It
     * expects a non-empty char list in which each entry has a location.
     */
    private float averageCharHeight(GWord w) {
        float sum = 0;
        for (GChar ch : w.getChs()) {
            sum += ch.getL().getH();
        }
        return sum / (float) w.getChs().size();
    }

    /**
     * Rebuilds paragraphs from line boxes: each word after the first is either appended directly
     * to the previous one or preceded by a blank line. The list must be non-empty, and every word
     * must have a box and characters, which is what hasLayoutData checks before extractText calls
     * this.
     */
    public String layoutText(List<GWord> wordList) {
        StringBuilder ret = new StringBuilder();
        // The widest box stands in for a full line and is the reference for judging whether a line
        // reached the right margin.
        GWord widestLine = wordList.get(0);
        for (int i = 0; i < wordList.size(); i++) {
            if (wordList.get(i).getL().getW() > widestLine.getL().getW()) {
                widestLine = wordList.get(i);
            }
        }
        GWord lastWord = wordList.get(0);
        GLocation widestBox = widestLine.getL();
        ret.append(lastWord.getW());
        for (int i = 1; i < wordList.size(); i++) {
            GWord currentWord = wordList.get(i);
            GLocation lastBox = lastWord.getL();
            GLocation currentBox = currentWord.getL();

            float lastCharHeight = averageCharHeight(lastWord);
            float currentCharHeight = averageCharHeight(currentWord);

            // A character height within 20 percent either way of the previous line's suggests the
            // same font size, so the two lines may belong to one paragraph.
            if (currentCharHeight < lastCharHeight * 1.2f && currentCharHeight > lastCharHeight * 0.8f) {
                // The gap from the last box's bottom to the current box's top must be less than
                // one last-line height. For example, top 100, height 30 and a next top of 140 give
                // a gap of 10, which passes.
                if (currentBox.getT() - (lastBox.getT() + lastBox.getH()) < lastBox.getH()) {
                    float lastCharWidth = lastBox.getW() / (float) lastWord.getChs().size();
                    float avgCharWidth = currentBox.getW() / (float) currentWord.getChs().size();
                    // A line that ends within one character width of the widest line's right edge,
                    // and is nearly as long, counts as wrapped, so the next line follows it with
                    // no separator. For example, with a widest box at left 10 and width 500, and a
                    // last box at left 10 and width 480 holding 12 chars, the char width is 40.
                    // The right edge 490 exceeds 470, and 480 exceeds 450, so the lines are
                    // joined.
                    boolean nearEdge = lastBox.getL() + lastBox.getW() > widestBox.getL() + widestBox.getW() - lastCharWidth;
                    boolean linelength = lastBox.getW() > widestBox.getW() * 0.9f || lastBox.getW() + lastCharWidth * 2f > widestBox.getW() * 0.9f;
                    if ((nearEdge && linelength)) {
                        //pass
                    } else {
                        ret.append("\n\n");
                    }
                } else {
                    ret.append("\n\n");
                }
            } else {
                ret.append("\n\n");
            }
            ret.append(currentWord.getW());
            lastWord = currentWord;
        }
        return ret.toString();
    }

    /**
     * Returns true only when every word has a box and at least one character, which is what
     * layoutText and averageCharHeight read.
     */
    private boolean hasLayoutData(List<GWord> words) {
        for (GWord word : words) {
            if (null == word.getL() || null == word.getChs() || word.getChs().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Paragraph indexes take priority. Each paragraph's words are joined with no space and
     * followed by a blank line, including the last paragraph. Without paragraph indexes, located
     * words that have character data go through layoutText; otherwise each word is written on its
     * own line.
     */
    public String extractText(GOcrRet ocrRet) {
        List<GWord> words = ocrRet.getResults();
        List<GParaIdx> paras = ocrRet.getParas();
        boolean hasParas = paras != null && paras.size() > 0;
        StringBuilder extractedText = new StringBuilder();

        if (hasParas) {
            for (GParaIdx paraIdx : paras) {
                int[] wordIdxs = paraIdx.getIdxs();
                for (int index : wordIdxs) {
                    if (words.get(index) != null) {
                        extractedText.append(words.get(index).getW());
                    }
                }
                extractedText.append("\n\n");
            }
        } else {
            if (ocrRet.isContain_location() && hasLayoutData(words)) {
                return layoutText(words);
            } else {
                for (GWord word : words) {
                    extractedText.append(word.getW());
                    extractedText.append("\n");
                }
            }
        }
        return extractedText.toString();
    }
}
