/*
 * Fills a language-picker row with a flag, a name, a marker for the language now in use and a
 * divider. The inherited single-argument fill does nothing, so callers must use fill(item, isLast)
 * for the row to show anything.
 */
package ru.lorsano.android.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import ru.lorsano.android.R;
import ru.lorsano.android.adapter.AbstractRecyclerAdapter;
import ru.lorsano.android.adapter.LanguageAdapter;

public class LanguageHolder extends AbstractRecyclerAdapter.BaseViewHolder<LanguageAdapter.Language> {

    @BindView(R.id.flag)
    ImageView vImage;
    @BindView(R.id.language)
    TextView vLanguage;
    @BindView(R.id.current_language)
    View vIsCurrentLanguage;
    @BindView(R.id.container)
    ViewGroup vContainer;

    public LanguageHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(LanguageAdapter.Language item) { }

    public void fill(LanguageAdapter.Language item, boolean isLast) {
        vImage.setImageDrawable(item.getFlag());
        vLanguage.setText(item.getName());
        // Compares only the language codes of the resources' configuration locale and the item's
        // locale, so region variants of the current language are also marked.
        if (itemView.getResources().getConfiguration().locale.getLanguage()
                .equals(item.getLocale().getLanguage()))
            vIsCurrentLanguage.setVisibility(View.VISIBLE);
        else
            vIsCurrentLanguage.setVisibility(View.GONE);

        // The last row gets a transparent background instead of the line drawable, so no divider
        // follows the final entry.
        vContainer.setBackgroundResource(isLast ? android.R.color.transparent : R.drawable.line);
    }
}
