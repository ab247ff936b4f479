/*
 * The outer class only scopes ResultBean, which has no no-argument constructor, so each tag is
 * built directly from its three values.
 */
package com.talvalor.office.entity;

/** The notepad's note tags (AudioNoteActivity, listed by TagAdapter). */
public class TagEntity {

    /** A tag: its id, its name and its colour ("0".."6" a colour, "7" none). */
    public static class ResultBean {
        /**
         * The fields are private with getters only, so a tag is fixed once built; colour is text,
         * not an int, so the "7" for none is compared as a string.
         */
        private String id, label, colour;

        public ResultBean(String id, String label, String colour) {
            this.id = id;
            this.label = label;
            this.colour = colour;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getColour() {
            return colour;
        }
    }
}
