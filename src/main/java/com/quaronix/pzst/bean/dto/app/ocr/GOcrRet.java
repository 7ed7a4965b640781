/*
 * Holds a status code and message, several int fields, a log string and two lists, one of GParaIdx
 * and one of GWord, in a plain mutable bean. Each accessor is independent, so nothing checks code
 * before paras or results are read.
 */
package com.quaronix.pzst.bean.dto.app.ocr;

import java.util.List;

public class GOcrRet {

    /**
     * The fields keep their underscore names, so the bean properties are contain_location, log_id
     * and words_num as spelled, reached through accessors such as getLog_id.
     */
    private boolean contain_location;

    private int code;
    private int direction;
    private int language;
    private int t;
    /**
     * words_num is stored separately from results and is never compared with its size.
     */
    private int words_num;

    private String log_id;
    private String msg;

    /**
     * Both lists are null until set and are returned by reference, not copied.
     */
    private List<GParaIdx> paras;
    private List<GWord> results;

    public int getCode() {
        return code;
    }

    public int getDirection() {
        return direction;
    }

    public int getLanguage() {
        return language;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getMsg() {
        return msg;
    }

    public List<GParaIdx> getParas() {
        return paras;
    }

    public List<GWord> getResults() {
        return results;
    }

    public int getT() {
        return t;
    }

    public int getWords_num() {
        return words_num;
    }

    public boolean isContain_location() {
        return contain_location;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContain_location(boolean contain_location) {
        this.contain_location = contain_location;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setParas(List<GParaIdx> paras) {
        this.paras = paras;
    }

    public void setResults(List<GWord> results) {
        this.results = results;
    }

    public void setT(int t) {
        this.t = t;
    }

    public void setWords_num(int words_num) {
        this.words_num = words_num;
    }
}
