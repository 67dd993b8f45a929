/*
 * Jackson bean for the function-word index answer from getEmptyWords: a list of Character entries,
 * each with the character text, its spell and an identifier. Unknown JSON fields are skipped at
 * both levels.
 */
package com.soldedor.android.classical.dao.http.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The function-word (虚词) index: one item per character and reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmptyWordEntity {

    /**
     * Stays null when the answer has no items field, so callers must check it before iterating.
     */
    private List<Character> items;

    public EmptyWordEntity() {
    }

    public List<Character> getItems() {
        return items;
    }

    public void setItems(List<Character> items) {
        this.items = items;
    }

    /**
     * Because it is named Character, this class shadows java.lang.Character throughout this file,
     * so the boxed char type has to be written with its full name here.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Character {

        private String character;
        private String spell;
        private String identifier;

        public Character() {
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }
    }
}
