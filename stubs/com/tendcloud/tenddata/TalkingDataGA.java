// Small replacement for the TalkingData SDK (see TDGAAccount).
package com.tendcloud.tenddata;

import java.util.Map;

public class TalkingDataGA {
    public static void onEvent(String eventId, Map<String, Object> data) {
        TDGAAccount.record("event=" + eventId + " data=" + data);
    }
}
