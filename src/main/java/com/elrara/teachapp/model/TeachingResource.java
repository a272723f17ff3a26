/*
 * One resource entry from all.json, built by ResourceJsonParser. Its category is used for
 * filtering, and AudioVisualActivity loads its path as a URL. No setters exist, so its values are
 * fixed at construction.
 */
package com.elrara.teachapp.model;

public class TeachingResource {
    private String title;
    private String category;
    private String file;
    private String path;

    public TeachingResource(String title, String category, String file, String path) {
        this.title = title;
        this.category = category;
        this.file = file;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }
}
