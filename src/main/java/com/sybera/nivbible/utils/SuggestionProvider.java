/*
 * Stores recent search queries under this authority for search suggestions; DATABASE_MODE_QUERIES
 * records only the query text, with no second line.
 */
package com.sybera.nivbible.utils;

import android.content.SearchRecentSuggestionsProvider;

public class SuggestionProvider extends SearchRecentSuggestionsProvider {
    static final String AUTHORITY ="com.sybera.nivbible.utils.SuggestionProvider";

    static final int MODE = DATABASE_MODE_QUERIES;

    public SuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
