package host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Android hands an ordered broadcast to its receiver only after the one before it finished.
 * Robolectric gives the receiver its pending result at once, on the thread that sends, so two
 * broadcasts that the socket thread sends back to back to the app's one notify receiver both
 * end with the second's result, and the second delivery fails on finishing it again. Here that
 * second finish is let pass; each delivery itself runs as before.
 */
@Implements(BroadcastReceiver.class)
public class OrderedBroadcastReceiver extends ShadowBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        try {
            // The delivery itself runs first; the exception comes from finishing the result again
            // afterwards.
            super.onReceive(context, intent, abort);
        } catch (IllegalStateException e) {
            // Only that message is let pass; any other IllegalStateException still propagates.
            if (!"Broadcast already finished".equals(e.getMessage())) {
                throw e;
            }
        }
    }
}
