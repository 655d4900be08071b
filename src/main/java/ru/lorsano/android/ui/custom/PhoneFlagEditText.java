/*
 * Phone input that keeps a leading "+" and shows, as its left compound drawable, the flag of the
 * country the typed number points to. init loads a country table from assets into an ordered map,
 * picks a default region from the app or system locale, prefills that region's calling code, adds
 * a formatting watcher and raises the soft keyboard after a short delay. Each text change maps the
 * digits after "+" to a table key through getCountryCodeByPhone, falling back to the default
 * region. setFlag then turns that key's position in the table into a flag asset name. getPhone and
 * isValidPhone read the text with dashes and whitespace removed.
 */
package ru.lorsano.android.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.os.ConfigurationCompat;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import ru.lorsano.android.utils.PlatformUtilities;
import ru.lorsano.android.utils.Validator;

/**
 * This class describes behavior editable view for input user phone number.
 * It finds the country of the entered phone number by its country code and shows that country's flag left of editable view
 */

public class PhoneFlagEditText extends AppCompatEditText {
    /**
     * Keys come from column 1 of countries.dat and values from column 2, kept in file order.
     * setFlag relies on that order, because a key's position is its flag file number.
     */
    private LinkedHashMap<String, String> countries = new LinkedHashMap<>();
    private String phone;

    public PhoneFlagEditText(Context context) {
        super(context);
        init();
    }

    public PhoneFlagEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneFlagEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        /**
         * Load country codes and country names from file
         */


        BufferedReader in = null;
        try {
            // Each line is split on "," and needs at least three fields. A shorter line throws,
            // the catch returns, and init then ends with no listeners, no prefill and no keyboard.
            // A repeated key keeps its first position but takes the later value.
            InputStream is = getContext().getAssets().open("countries.dat");
            in = new BufferedReader(new InputStreamReader(is));

            String line;
            do {
                line = in.readLine();
                if (line != null) {
                    String[] parts = line.split(",");
                    countries.put(parts[1], parts[2]);
                }
            }
            while (line != null);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Default country code from the current locale
         */
        Locale locale = getResources().getConfiguration().locale;
        // Uses the country of the app's configured locale, or the first system locale's country
        // when that is empty. The result can still be empty, and then the prefill below is
        // skipped.
        String code = locale.getCountry().isEmpty()
                ? ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry()
                : locale.getCountry();


        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText calls this listener again. The nested call sees the leading "+", so the
                // recursion stops after one level, and it sets the flag from the new text.
                if (!s.toString().startsWith("+")) {
                    setText("+" + s);
                    setSelection(getText().length());
                    return;
                }
                // newCode is null when the text is only "+" or no table value matches, and the
                // default region is used instead.
                String newCode = getCountryCodeByPhone(s.toString(), code);
                if (newCode == null) newCode = code;
                setFlag(newCode);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The prefill is the numeric calling code without "+", so the listener above rewrites it
        // to "+" plus the digits and sets the first flag.
        if (!code.isEmpty()) {
            setText(Integer.toString(PhoneNumberUtil.getInstance().getCountryCodeForRegion(code)));
        }
        // Added after the prefill, so the formatter does not see the prefill. Later edits pass
        // through both watchers, the flag watcher first.
        addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // Asks for the soft keyboard 300 ms later. new Handler() binds to the calling thread's
        // looper, so init must run on a thread that has one.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(PhoneFlagEditText.this, InputMethodManager.SHOW_IMPLICIT);
        }, 300);

    }

    /**
     * @param phone Phone number
     * @param code  Default country code
     * @return Country code of phone number
     */
    private String getCountryCodeByPhone(String phone, String code) {
        // phoneCode is the text between "+" and the first space, or a single digit when there is
        // no space after it: "+44 20" gives "44" and "+4420" gives "4". The first entry in file
        // order whose lowercased value starts with phoneCode supplies the key.
        if (phone.length() > 1) {
            int index = phone.indexOf(" ");
            String phoneCode = phone.substring(1, index > 1 ? index : 2);
            for (Map.Entry<String, String> entry : countries.entrySet()) {
                if (entry.getValue().toLowerCase().startsWith(phoneCode)) {
                    String countryCode = entry.getKey();

                    // Code 7 overrides the table match. With default "ru" and fewer than 6
                    // characters the result is "ru". From 6 characters on, characters 3 to 5
                    // decide: "+7 701…" passes "701" to Validator.isKazakhstanSubCode, giving "kz"
                    // when it returns true and "ru" otherwise. Shorter text with any other default
                    // also gives "ru".
                    if (phoneCode.equals("7")) {
                        if (code.toLowerCase().equals("ru") && phone.length() < 6) {
                            return "ru";
                        }
                        if (phone.length() >= 6 && Validator.isKazakhstanSubCode(phone.substring(3, 6))) {
                            return "kz";
                        } else {
                            return "ru";
                        }
                    }
                    return countryCode;
                }
            }
        }
        // Reached for text of at most one character or when no value matches.
        return null;
    }

    /**
     * @param code Country code
     */
    private void setFlag(String code) {
        // The lookup uses the lowercased code, so only lower-case keys can match. An unknown code
        // leaves the current flag in place.
        if (code != null && countries != null && countries.containsKey(code.toLowerCase())) {
            // index is the key's 0-based position in file order, so a key on the fourth line loads
            // flags/f3.png.
            int index = 0;
            for (String country : countries.keySet()) {
                if (country.equals(code.toLowerCase())) {
                    break;
                }
                index++;
            }

            // The stream is closed by try-with-resources. The flag is sized 25 by 17 dp and
            // replaces only the left drawable; the top, right and bottom drawables are kept.
            try (InputStream flag = getContext().getAssets().open(String.format("flags/f%d.png", index))) {
                Drawable d = Drawable.createFromStream(flag, null);
                d.setBounds(0, 0, PlatformUtilities.dpToPx(25, getContext()),
                        PlatformUtilities.dpToPx(17, getContext()));
                setCompoundDrawables(d, getCompoundDrawables()[1], getCompoundDrawables()[2],
                        getCompoundDrawables()[3]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the stripped text from getPhone, not the displayed text.
     */
    public boolean isValidPhone() {
        return Validator.isValidPhoneNumber(getPhone());
    }

    /**
     * @return phone number in format without "-" and whitespaces
     */
    public String getPhone() {
        // For example, "+7 701-234 56" becomes "+770123456".
        return getText().toString().replaceAll("-|\\s", "");
    }
}
