/*
 * Text field for vehicle registration numbers. An input filter upper-cases each typed character
 * and maps Cyrillic letters to the Latin letter at the same index of a second list. A text watcher
 * shows a flag drawable when a non-strict entry forms a complete number. Three flags steer both.
 * Strict mode enforces a letter, digits, letters, region layout by cursor position; foreign mode
 * accepts only mappable letters and digits; isPassFilter lets setText write text unfiltered.
 * isValidNumber applies the same mode rules to the current text.
 */
package ru.lorsano.android.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import ru.lorsano.android.R;
import ru.lorsano.android.utils.PlatformUtilities;

public class AutoNumberEditText extends FocusLostEditText {

    /**
     * A full number is one letter, three digits, two letters, then a two- or three-digit region,
     * e.g. "A123BC77" or "A123BC777"; its letters must be the Latin ones held in latin.
     */
    private final Pattern numberFullPattern = Pattern.compile("([ABEKMHOPCTYX][0-9]{3}[ABEKMHOPCTYX]{2}[0-9]{2,3})");
    /**
     * The same index in rus and latin pairs a letter with its Latin counterpart, so translate
     * relies on both lists having equal length and order.
     */
    private final List<Character> rus = Arrays.asList('А', 'В', 'Е', 'К', 'М', 'Н', 'О', 'Р', 'С', 'Т', 'У', 'Х');
    private final List<Character> latin = Arrays.asList('A', 'B', 'E', 'K', 'M', 'H', 'O', 'P', 'C', 'T', 'Y', 'X');
    /**
     * True only while setText runs, so text set from code skips the filter.
     */
    private boolean isPassFilter;
    private boolean isForeign;
    private boolean isStrict = true;

    public AutoNumberEditText(Context context) {
        super(context);
        init();
    }

    public AutoNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    if (source.length() > 0 && !isPassFilter) {
                        source = source.toString().toUpperCase();
                        // In non-strict or foreign mode, and at letter positions, only this first
                        // inserted character survives, mapped by translate. At digit positions the
                        // whole inserted text is returned.
                        final char sym = source.charAt(0);
                        if (!isStrict || isForeign) {
                            source = translate(sym);
                        } else {
                            // Letter positions: first symbol and the two after the three digits
                            if (dend == 0 || dend > 3 && dend < 6) {
                                return (Character.isDigit(sym))
                                        ? ""
                                        : translate(sym);
                            }

                            // Digit positions: accept digits unless the number is already full
                            if (Character.isDigit(sym) && dest.length() != 9) {
                                // Inside the three-digit block of an already longer text, a digit
                                // is accepted only while the block still holds a non-digit. For
                                // example, with dest "A123BC77" and the cursor at 2, chars 1 to 3
                                // are "123", so typing '5' is rejected.
                                if (dend > 0 && dend < 4 && dest.length() > 4) {
                                    boolean areDigits = true;
                                    for (int i = 1; i < 4; i++) {
                                        areDigits &= Character.isDigit(dest.charAt(i));
                                    }

                                    if (!areDigits) {
                                        return source;
                                    }
                                } else {
                                    return source;
                                }
                            }
                            // Letters at digit slots, digits once the text is full, and any
                            // non-digit after index 5 end here as an empty result, which drops the
                            // input.
                            return "";
                        }
                    }
                    return source;
                }, new InputFilter.LengthFilter(20)});

        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In strict or foreign mode the flag is set by setStrict and setForeign; here it
                // only tracks completeness when neither applies.
                if (!isStrict && !isForeign) {
                    if (numberFullPattern
                            .matcher(s)
                            .matches()) {
                        showFlag();
                    } else {
                        hideFlag();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        isPassFilter = true;
        super.setText(text, type);
        isPassFilter = false;
    }

    /**
     * Cyrillic letters from rus become their Latin pair, and Latin letters from latin and digits
     * pass unchanged. Anything else yields an empty string, which the filter then inserts as
     * nothing.
     */
    private String translate(char sym) {
        final int pos = rus.indexOf(sym);
        if (pos > -1) {
            return Character.toString(latin.get(pos));
        }
        return (latin.contains(sym)
                || Character.isDigit(sym))
                ? Character.toString(sym).toUpperCase()
                : "";
    }

    private void showFlag() {
        // 10 dp converted to pixels serves both as the gap between text and flag and as the right
        // padding.
        final int pad = PlatformUtilities.dpToPx(10, getContext());
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.flag_rus, 0);
        setCompoundDrawablePadding(pad);
        setPadding(getPaddingLeft(), getPaddingTop(), pad, getPaddingBottom());
    }

    private void hideFlag() {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), getPaddingBottom());
    }

    public boolean isValidNumber() {
        CharSequence text = getText();
        if (text == null) {
            return false;
        }

        // Non-strict or foreign numbers only need more than two characters; strict ones must match
        // numberFullPattern as a whole.
        return (!isStrict || isForeign)
                ? text.length() > 2
                : numberFullPattern
                .matcher(text)
                .matches();
    }

    public void setStrict(boolean strict) {
        isStrict = strict;
        if (strict) {
            setHint("А000АА00");
            showFlag();
        }
    }

    public void setForeign(boolean foreign) {
        // The text is cleared first, through the unfiltered setText, so text typed under the old
        // mode cannot remain.
        setText("");
        isForeign = foreign;
        if (foreign) {
            setHint("XXX");
            hideFlag();
        } else {
            setHint("А000АА00");
            showFlag();
        }
    }

    public boolean isForeign() {
        return isForeign;
    }
}
