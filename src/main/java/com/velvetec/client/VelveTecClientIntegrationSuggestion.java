/*
 * A mutable value holder pairing a numeric code, a REQUIRED or OPTIONAL level and a message; the
 * constructor and setters store values without checks, so nulls are kept as given.
 */
package com.velvetec.client;

public class VelveTecClientIntegrationSuggestion {

    public enum Level {
        REQUIRED, OPTIONAL
    }

    private int code;
    private Level level;
    private String suggestionMessage;

    public VelveTecClientIntegrationSuggestion(int code, Level level, String suggestionMessage) {
        this.code = code;
        this.level = level;
        this.suggestionMessage = suggestionMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public String getSuggestionMessage() {
        return suggestionMessage;
    }

    public void setSuggestionMessage(String suggestionMessage) {
        this.suggestionMessage = suggestionMessage;
    }
}
