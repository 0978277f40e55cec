/*
 * Mutable holder for one survey question: its id, code, title, hint, type and option text, plus
 * flags for whether an answer is required and whether an other choice is allowed. The accessors
 * store and return values unchanged, with no checks, so String members stay null and both flags
 * stay false until set.
 */
package com.fenrevo.www.eventvisitor.models;

public class ItemSurveyQuestion {
    private String question_id;
    private String question_code;
    private String hint;
    /**
     * This is a single String, so any set of choices has to be packed into this one value by
     * whoever calls setOption.
     */
    private String option;
    private String question_type;
    private boolean is_required;
    private String questionTitle;
    private boolean allow_other;

    public boolean isAllow_other() {
        return allow_other;
    }

    public void setAllow_other(boolean allow_other) {
        this.allow_other = allow_other;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_code() {
        return question_code;
    }

    public void setQuestion_code(String question_code) {
        this.question_code = question_code;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Because this getter keeps the field's underscore, the derived bean property is _required;
     * isAllow_other likewise yields allow_other.
     */
    public boolean is_required() {
        return is_required;
    }

    public void setIs_required(boolean is_required) {
        this.is_required = is_required;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String options) {
        this.option = options;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }
}
