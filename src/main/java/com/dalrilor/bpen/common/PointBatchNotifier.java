/*
 * Holds at most one listener in a static field and passes each batch of decoded records to it;
 * batches are dropped while none is set.
 */
package com.dalrilor.bpen.common;

import com.dalrilor.bpen.model.PenStatus2;

import java.util.List;

/**
 * Hands the raw records decoded in ackmode 2 (BBBType.ACKMODE_STORELOCAL) to whoever listens.
 */
public class PointBatchNotifier {
    public interface Listener {
        void onBatch(List<PenStatus2> records);
    }

    static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void notifyBatch(List<PenStatus2> records) {
        // Reading the field once means a setListener(null) between the check and the call can't
        // cause a NullPointerException.
        Listener l = listener;
        if (l != null) {
            l.onBatch(records);
        }
    }
}
