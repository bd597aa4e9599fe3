/*
 * Subclass of the AppCompat edit text that forces single-line input and forwards each text change,
 * as a string, to one optional listener. clear empties the text and then drops focus. Emptying the
 * text itself notifies the listener with an empty query.
 */
package com.jalberix.wialon.presentation.support.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

// A one-line search field that reports every change of its query
public class SearchView extends AppCompatEditText {

    public interface OnSearchQueryListener {
        void onQueryTextChanged(String query);
    }

    private OnSearchQueryListener onSearchQueryListener;

    public SearchView(Context context) {
        // Delegates with null attributes, so both constructors share the same setup.
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including programmatic setText; with no listener set, the
                // change is ignored.
                if (onSearchQueryListener != null) onSearchQueryListener.onQueryTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public OnSearchQueryListener getOnSearchQueryListener() {
        return onSearchQueryListener;
    }

    /**
     * Only one listener is kept, so this replaces any earlier one; passing null stops
     * notifications.
     */
    public void setOnSearchQueryListener(OnSearchQueryListener listener) {
        onSearchQueryListener = listener;
    }

    public void clear() {
        setText("");
        clearFocus();
    }
}
