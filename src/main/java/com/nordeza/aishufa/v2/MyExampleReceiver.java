/*
 * Broadcast receiver that answers every intent delivered to it with a short "Got it" toast and
 * does not read the intent's action or extras.
 */
package com.nordeza.aishufa.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyExampleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
          Toast.makeText(context,"Got it",Toast.LENGTH_SHORT).show();
    }
}
