/*
 * Holds a display title and a file name, which are set only in the constructor.
 * SecondaryTextAdapter shows the title.
 */
package com.elrara.teachapp.model;

public class CpdFileItem {
    private String title;
    private String fileName;

    public CpdFileItem(String title, String fileName) {
        this.title = title;
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }
}
