/*
 * Handles broadcasts from the SMS retriever. It drops other actions and empty intents, reads the
 * status and message from the extras, and only on a success status searches the text. The first
 * run of 4 to 8 digits is posted on the default EventBus for any subscriber.
 */
package ru.lorsano.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the code out of an SMS that the SMS retriever hands over and posts it as an SMSCode.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * A greedy find: in "code 123456" it matches 123456, and a run of ten digits yields its first
     * eight.
     */
    private static final Pattern CODE = Pattern.compile("\\d{4,8}");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Any other action, or an intent without extras, is dropped silently.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS && message != null) {
            Matcher matcher = CODE.matcher(message);
            // A message with fewer than four digits in a row posts nothing.
            if (matcher.find()) {
                EventBus.getDefault().post(new SMSCode(matcher.group()));
            }
        }
    }

    public static class SMSCode {
        private final String sms;

        public SMSCode(String sms) {
            this.sms = sms;
        }

        public String getSms() {
            return sms;
        }
    }
}
