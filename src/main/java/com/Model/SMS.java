/*
 * Opens the messaging app with the number and message body filled in, using an ACTION_SENDTO
 * intent on an smsto: URI, rather than sending directly.
 */
package com.Model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SMS {
    private Context context;

    public SMS(Context context) {
        this.context = context;
    }

    public void sendSMS(String _Number, String _Msg) {
        Uri smsUri = Uri.parse("smsto:" + _Number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", _Msg);
        context.startActivity(intent);
    }
}
