/*
 * An immutable pair of strings, the caption and text of one detail row as BaseDetailView shows
 * them.
 */
package com.mitavio.testsuite.internal;

/**
 * What a detail row shows: a caption and its text.
 */
public class ViewConfig {
    public final String caption;
    public final String text;

    public ViewConfig(String caption, String text) {
        this.caption = caption;
        this.text = text;
    }
}
