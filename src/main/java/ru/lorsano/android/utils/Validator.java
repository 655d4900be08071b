/*
 * Checks phone numbers with libphonenumber and tests whether a code string is one of a fixed list
 * of three-digit Kazakhstan sub-codes.
 */
package ru.lorsano.android.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

public class Validator {

    public static boolean isValidPhoneNumber(String number) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // With no default region, only numbers in international form with a leading '+' can be
            // parsed; anything else throws NumberParseException and the method returns false.
            PhoneNumber phoneNumber = phoneNumberUtil.parse(number, null);
            return phoneNumberUtil.isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            return false;
        }
    }

    private static final String[] kzSubCodes = {"317", "329", "313", "327", "330", "717", "312", "321", "314", "324", "336" , "318", "315", "322", "325", "328", "311", "323", "326",
                                 "310", "710", "711", "712", "713", "714", "715", "716", "717", "718", "721", "722", "723", "728"};

    /**
     * Linear scan with exact string matching. A null or unlisted code returns false, and the
     * repeated "717" in the list does not change any result.
     */
    public static boolean isKazakhstanSubCode(String subCode) {
        for (String kzSubCode : kzSubCodes) {
            if (kzSubCode.equals(subCode)) {
                return true;
            }
        }
        return false;
    }

}
