/*
 * Checks that a TalkingData event reaches the TDGA log under the set account, and that a non-JSON
 * event records nothing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataTest {
    @Test
    public void eventIsRecordedForAccount() {
        TalkingData.setAccount("player42");
        TalkingData.onTalkingEvent("{\"id\":\"level_up\",\"desc\":\"reached level 3\"}");
        // Index 1, after setAccount's own line; the event's id is not repeated in its data.
        assertEquals("account=player42 event=level_up data={desc=reached level 3}", Game.logs("TDGA").get(1));
    }

    @Test
    public void nonJsonEventIsNotRecorded() {
        TalkingData.onTalkingEvent("not json");
        assertEquals(List.of(), Game.logs("TDGA"));
    }
}
