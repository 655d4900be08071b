/*
 * Lists selectable languages in item_language rows. Unlike the plain adapters it overrides bind,
 * so each LanguageHolder also learns whether it is the last row, and a tap returns the whole
 * Language with its locale.
 */
package ru.lorsano.android.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Locale;

import ru.lorsano.android.R;
import ru.lorsano.android.ui.holder.LanguageHolder;

public class LanguageAdapter extends AbstractRecyclerAdapter<LanguageAdapter.Language, LanguageHolder> {

    public LanguageAdapter(OnItemClickListener<Language> listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_language;
    }

    @Override
    protected LanguageHolder createHolder(View view) {
        return new LanguageHolder(view);
    }

    @Override
    protected void bind(LanguageHolder holder, Language item, int position) {
        // count() is read at bind time, so with three languages only position 2 gets true; add()
        // redraws every row, so the previous last row loses the flag.
        holder.fill(item, position == count() - 1);
    }

    /**
     * A language with its name and flag in that language.
     */
    public static class Language {
        private final String name;
        private final Drawable flag;
        private final Locale locale;

        public Language(String name, Drawable flag, Locale locale) {
            this.name = name;
            this.flag = flag;
            this.locale = locale;
        }

        public String getName() {
            return name;
        }

        public Drawable getFlag() {
            return flag;
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
