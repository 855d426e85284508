/*
 * Listens for incoming SMS broadcasts, joins the message parts into one body, takes the last
 * four-digit run as a code, and, when the sender and body pass a filter, relays the code through a
 * local broadcast with action "otp" and extra "message".
 */
package ir.brivania.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncomingSms extends BroadcastReceiver {

    /**
     * Matches any four consecutive digits, including inside longer digit runs.
     */
    public static final String OTP_REGEX = "(\\d{4})";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                // A missing pdus extra or a malformed part throws here or below and ends up in the
                // catch block, so nothing is broadcast.
                final Object[] pdus = (Object[]) bundle.get("pdus");
                final SmsMessage[] messages = new SmsMessage[pdus.length];
                String body = "";
                String num = "";

                for (int i = 0; i < pdus.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    // Parts are appended in arrival order to rebuild a multipart message.
                    body += messages[i].getDisplayMessageBody();
                }
                // The sender is read from the first part only.
                num += SmsMessage.createFromPdu((byte[]) pdus[0]).getDisplayOriginatingAddress();
                String smsMessageStr = body;
                String mobile = num;

                // the last 4-digit group in the message is taken as the code
                Pattern pattern = Pattern.compile(OTP_REGEX);
                Matcher matcher = pattern.matcher(smsMessageStr);
                String value = "";
                // Keeps overwriting, so "12345678" yields "1234" then "5678" and value ends as
                // "5678"; with no match value stays empty and is still sent.
                while (matcher.find()) {
                    value = matcher.group();
                }

                // only forward codes from the expected sender and with the app keyword
                if (mobile.contains("555000") && smsMessageStr.contains("استار")) {
                    // Local broadcast reaches only receivers registered in this app process.
                    Intent pushNotification = new Intent("otp");
                    pushNotification.putExtra("message", value);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(pushNotification);

                }
            } catch (Exception e) {
                Log.e("SmsReceiver", "Exception smsReceiver" + e);

            }
        }

    }
}
